/*
 * Base row layout for ad views; it only holds the item callback, set from outside, that subclasses
 * call when their ad reports a click.
 */
package com.sylavex.ad;

import android.content.Context;
import android.widget.LinearLayout;

import app.ui.listener.ItemCallback;

import com.sylavex.cooperativestorelib.main.entity.TaskEntity;

public class AdItemLayout extends LinearLayout {

    public ItemCallback<TaskEntity> itemClickListener;

    public AdItemLayout(Context context) {
        super(context);
    }


    public ItemCallback<TaskEntity> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemCallback<TaskEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
