/*
 * Feeds a FlowLayout tag view with LabelBean items: for each position it inflates the label
 * layout, sets the title text, and sets an icon chosen by the bean's labelNum through AdUtils.
 */
package com.minetra.freenote.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.bean.LabelBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class LabelFlowAdapter extends TagAdapter {

    public LabelFlowAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, Object o) {
        // The raw list must hold only LabelBean objects; any other item type throws
        // ClassCastException here.
        LabelBean planLabel = (LabelBean) getItem(position);
        // Inflating with attachToRoot false lets the FlowLayout attach the view itself while still
        // applying its layout params.
        View view = LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.label_view, flowLayout, false);
        TextView textView = view.findViewById(R.id.label_title);
        textView.setText(planLabel.title);
        ImageView img = view.findViewById(R.id.label_icon);
        Drawable drawable = AdUtils.getLabelDrawable(flowLayout.getContext(), planLabel.labelNum);
        img.setImageDrawable(drawable);
        return view;
    }

}
