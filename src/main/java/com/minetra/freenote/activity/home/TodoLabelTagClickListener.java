/*
 * Opens LabelActivity to edit the tapped tag, sending its LabelBean and position. It uses request
 * code 3, the same code the add flow uses, so both return through one code.
 */
package com.minetra.freenote.activity.home;

import android.content.Intent;
import android.view.View;

import com.minetra.freenote.bean.LabelBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class TodoLabelTagClickListener implements TagFlowLayout.OnTagClickListener {

    final TodoNoteActivity activity;

    TodoLabelTagClickListener(TodoNoteActivity todoNoteActivity) {
        activity = todoNoteActivity;
    }

    @Override // com.zhy.view.flowlayout.TagFlowLayout.OnTagClickListener
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        // position has to be a valid index into labels; get throws IndexOutOfBoundsException
        // otherwise.
        LabelBean labelBean = activity.labels.get(position);
        Intent intent = new Intent(activity, LabelActivity.class);
        intent.putExtra("label_bean", labelBean);
        intent.putExtra("index", position);
        activity.startActivityForResult(intent, 3);
        return true;
    }
}
