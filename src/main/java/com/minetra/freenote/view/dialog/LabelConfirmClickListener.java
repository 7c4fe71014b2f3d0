/*
 * Confirm-button handler for LabelDialog. It validates the typed name, writes it with the selected
 * icon and initial index into labelBean, and hands labelBean to the listener.
 */
package com.minetra.freenote.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class LabelConfirmClickListener implements View.OnClickListener {
    final LabelDialog dialog;

    LabelConfirmClickListener(LabelDialog labelDialog) {
        dialog = labelDialog;
    }

    @Override
    public void onClick(View v) {
        String name = dialog.tag_name_edit.getText().toString();
        // Accepts 1 to 4 characters; for example, "abcde" is rejected and labelBean stays
        // unchanged.
        if(TextUtils.isEmpty(name) || name.length() > 4){
            com.dallara.ad.sd.dl.f_2.a(dialog.getContext(), "名称不能为空或标题过长(最多4个字符)", Toast.LENGTH_SHORT);
        }else{
            dialog.labelBean.title = name;
            dialog.labelBean.labelNum = dialog.selectedIcon;
            dialog.labelBean.index = dialog.initialIndex;
            if(dialog.listener != null){
                dialog.listener.onConfirm(dialog.labelBean);
                dialog.dismiss();
            }
        }
    }
}
