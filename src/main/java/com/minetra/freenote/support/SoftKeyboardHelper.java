/*
 * Offers static helpers that show and hide the soft keyboard, and a lazily created single instance
 * that watches one activity's window for the keyboard appearing and disappearing. attach stores
 * the listener and adds a global layout listener to the decor view. On each layout pass the
 * visible frame height is compared with the last recorded height: a drop of more than 200 pixels
 * is reported as shown, and a rise of more than 200 as hidden. detach removes the layout listener
 * and resets the baseline.
 */
package com.minetra.freenote.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardHelper {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SoftKeyboardHelper instance;

    private View decorView;
    private KeyboardListener listener;
    /**
     * 0 means no baseline yet; the first layout pass after attach records one without notifying.
     */
    int lastVisibleHeight = 0;

    private SoftKeyboardHelper() {
        instance = instance;
    }

    /**
     * 隐藏输入法
     *
     * @param v 当前焦点的view，用来获取Context与WindowToken
     */
    public static void hideKeyboard(View v) {
        // The window token comes from v, so v must be attached to a window for the hide to take
        // effect.
        InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 单例模式，获得实例
     */
    public static SoftKeyboardHelper getInstance() {
        if (instance == null) {
            synchronized (SoftKeyboardHelper.class) {
                if (instance == null) {
                    instance = new SoftKeyboardHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 注册布局监听，检测输入法弹出与收起
     */
    public void attach(Activity activity, KeyboardListener keyboardListener) {
        this.listener = keyboardListener;
        // Replaces any earlier decor view and listener, so only one activity is watched at a time.
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void showKeyboard(View v) {
        InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Focus is requested first so that v is the view the keyboard is shown for.
            v.requestFocus();
            inputManager.showSoftInput(v, 0);
        }
    }

    public void detach() {
        if (decorView != null) {
            if (listener != null) {
                listener = null;
            }
            // decorView is released and the baseline reset, so the next attach starts fresh.
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            decorView = null;
            lastVisibleHeight = 0;
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    //用来监听输入法弹出情况
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // The visible frame shrinks when the keyboard covers part of the window.
            decorView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            System.out.println(""+visibleHeight);

            //第一次运行
            if (lastVisibleHeight == 0) {
                lastVisibleHeight = visibleHeight;
                return;
            }
            //无变化
            if (lastVisibleHeight == visibleHeight) {
                return;
            }
            //展开事件
            if (lastVisibleHeight - visibleHeight > 200) {
                if (listener != null) {
                    listener.onKeyboardShown();
                }
                lastVisibleHeight = visibleHeight;
                return;
            }
            //收起事件
            if (visibleHeight - lastVisibleHeight > 200) {
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
                lastVisibleHeight = visibleHeight;
                return;
            }

        }
    };
}
