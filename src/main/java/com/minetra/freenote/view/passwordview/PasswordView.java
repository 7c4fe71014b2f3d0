/*
 * Acts as its own text editor. A touch takes focus and opens the soft keyboard, and the input
 * connection turns committed text and deletes into addDigit and deleteDigit calls; hardware digit
 * and delete keys reach the same methods through onKeyDown. The digits live in one StringBuilder
 * capped at six, and every change redraws the view and calls the listener. onDraw splits the width
 * into six boxes, puts dots in the filled ones and draws a cursor in the next box while
 * cursorVisible is set and the view has focus.
 */
package com.minetra.freenote.view.passwordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;

/**
 * Row of digit boxes for a lock-box password. Digits come from the soft keyboard; each entered
 * digit shows as a dot, and a blinking cursor marks the next box. Every change is reported, and a
 * full row is reported as entered.
 */
public class PasswordView extends View {

    /**
     * This is the number of boxes, the cap on stored digits, and the divisor used to get the box
     * width when measuring and drawing.
     */
    private static final int PASSWORD_LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputListener passwordListener;
    private Timer cursorTimer;
    /**
     * Package-visible; onDraw shows the cursor only while this is true.
     */
    boolean cursorVisible;

    public interface InputListener {
        /** After each change, with the text so far. */
        void onPasswordChanged(String password);

        /** Once all boxes are filled. */
        void onPasswordEntered(String password);

        /** After each key: the text so far and whether the key was a delete. */
        void onPasswordCheck(String password, boolean isDelete);
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#C2C6CC"));
        dotPaint.setColor(Color.parseColor("#333333"));
        cursorPaint.setColor(Color.parseColor("#6296E7"));
        cursorPaint.setStrokeWidth(2 * density);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setPasswordListener(InputListener listener) {
        this.passwordListener = listener;
    }

    public boolean isInputComplete() {
        return password.length() >= PASSWORD_LENGTH;
    }

    public String getPassword() {
        return password.toString();
    }

    public void clearPassword() {
        // Clearing reports only onPasswordChanged with an empty string. It does not call
        // onPasswordCheck.
        password.setLength(0);
        invalidate();
        if (passwordListener != null) {
            passwordListener.onPasswordChanged("");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cursorTimer = new Timer();
        // Runs at once and then every 500 ms. A new Timer is made on each attach and is cancelled
        // and dropped on detach, so its thread ends with the view's window.
        cursorTimer.scheduleAtFixedRate(new CursorBlinkTask(this), 0, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cursorTimer != null) {
            cursorTimer.cancel();
            cursorTimer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Takes focus first so the keyboard opens for this view.
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
            performClick();
        }
        // Consumes every event so the whole gesture, through ACTION_UP, stays with this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting true tells the input method framework that this view accepts text, so
        // onCreateInputConnection gets used.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for a numeric keyboard that hides what is typed.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // The overrides below replace commit and delete, so the stored digits change only through
        // addDigit and deleteDigit.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Each character goes through addDigit, which drops non-digits and anything past
                // the sixth box. Committing "12a34" adds 1, 2, 3 and 4.
                for (int i = 0; i < text.length(); i++) {
                    addDigit(text.charAt(i));
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // At least one digit is removed even when the keyboard asks to delete zero
                // characters. A request of 3 removes up to 3 and stops quietly once the row is
                // empty.
                for (int i = 0; i < Math.max(beforeLength, 1); i++) {
                    deleteDigit();
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteDigit();
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Key codes 0 to 9 are consecutive, so KEYCODE_7 maps to '0' + 7, which is '7'.
            addDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addDigit(char c) {
        if (c < '0' || c > '9' || isInputComplete()) {
            return;
        }
        password.append(c);
        invalidate();
        String text = password.toString();
        // Each add reports onPasswordCheck, then onPasswordChanged, then onPasswordEntered. The
        // last is called only on the add that fills the sixth box.
        if (passwordListener != null) {
            passwordListener.onPasswordCheck(text, false);
            passwordListener.onPasswordChanged(text);
            if (isInputComplete()) {
                passwordListener.onPasswordEntered(text);
            }
        }
    }

    private void deleteDigit() {
        // Deleting from an empty row changes nothing and reports nothing.
        if (password.length() == 0) {
            return;
        }
        password.deleteCharAt(password.length() - 1);
        invalidate();
        String text = password.toString();
        if (passwordListener != null) {
            passwordListener.onPasswordCheck(text, true);
            passwordListener.onPasswordChanged(text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The default height is one box's width, so boxes come out square. A 600 px width gives
        // 100 px, which resolveSize then fits to the parent's limit.
        int boxSize = width / PASSWORD_LENGTH;
        int height = resolveSize(boxSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float boxWidth = (float) getWidth() / PASSWORD_LENGTH;
        float height = getHeight();
        // A tenth of the box width serves as both margin and corner radius. With 100 px boxes,
        // each box is drawn 80 px wide, starting 10 px in.
        float inset = boxWidth * 0.1f;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            float left = i * boxWidth + inset;
            RectF box = new RectF(left, inset, left + boxWidth - 2 * inset, height - inset);
            canvas.drawRoundRect(box, inset, inset, boxPaint);
            if (i < password.length()) {
                canvas.drawCircle(box.centerX(), box.centerY(), Math.min(box.width(), box.height()) / 8, dotPaint);
            } else if (i == password.length() && cursorVisible && hasFocus()) {
                canvas.drawLine(box.centerX(), box.top + box.height() / 4, box.centerX(), box.bottom - box.height() / 4, cursorPaint);
            }
        }
    }
}
