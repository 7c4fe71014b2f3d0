/*
 * A modal prompt for a column name. onCreate inflates the layout, asks for the keyboard once the
 * dialog shows, and mirrors every edit of the text field into name. The sure button rejects blank
 * input with a toast; otherwise it passes the text to the callback, clears the field and
 * dismisses. Both buttons do nothing while no callback is set, and touching outside does not close
 * the dialog, so setCallback should be called before showing it.
 */
package com.minetra.freenote.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.SoftKeyboardHelper;

public class ColumnNameDialog extends Dialog {

    private Button cancelButton, sureButton;

    private EditText nameEdit;

    /**
     * Holds the latest text of the field; it stays null until the first edit.
     */
    private String name;

    private ColumnNameCallback callback;

    public ColumnNameDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        View rootView = View.inflate(getContext(), R.layout.column_dialog, null);
        setContentView(rootView);
        nameEdit = rootView.findViewById(R.id.column_name_edit);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Posting defers the keyboard request until the view has been laid out in the
                // newly shown window.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyboardHelper.showKeyboard(nameEdit);
                    }
                });
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                name = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sureButton = findViewById(R.id.column_name_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (com.blankj.utilcode.util.StringUtils.isSpace(name)){
                    AdUtils.showToast(getContext(), "分类名不能为空", Toast.LENGTH_SHORT);
                } else if (callback != null){
                    // The text is handed over before setText(""), because clearing the field fires
                    // the watcher and resets name to an empty string.
                    String text = name;
                    callback.onConfirm(text);
                    nameEdit.setText("");
                    ColumnNameDialog.this.dismiss();
                }
            }
        });

        cancelButton = findViewById(R.id.column_name_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    nameEdit.setText("");
                    callback.onCancel();
                    ColumnNameDialog.this.dismiss();
                }
            }
        });

    }

    public void show() {
        super.show();
        // The size is applied after super.show() so that it overrides the window's default layout:
        // 250x200 dp, panning rather than resizing for the keyboard, with a transparent frame so
        // that only the layout's own background shows.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DensityUtils.dpToPx(getContext(), 250.0F);
        attributes.height = DensityUtils.dpToPx(getContext(), 200.0F);
        getWindow().setAttributes(attributes);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setCallback(ColumnNameCallback callback) {
        this.callback = callback;
    }

    public interface ColumnNameCallback {
        void onConfirm(String name);
        void onCancel();
    }
}
