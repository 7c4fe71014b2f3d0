/*
 * RecyclerView row holder whose single ImageView field ButterKnife fills from the view with id
 * edit_bg_color_item while the holder is constructed.
 */
package com.minetra.freenote.view.editbgview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sf.jiduoduo.R;

class EditBgAdapter$EditItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.edit_bg_color_item)
    ImageView eidt_bg_color_item;

    protected EditBgAdapter$EditItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
