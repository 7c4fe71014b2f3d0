/*
 * Supplies tag views for a flow layout. Each item is cast to String and shown in a newly inflated
 * search_label view, inflated without attaching it to the parent. An item that isn't a String
 * fails the cast.
 */
package com.minetra.freenote.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sf.jiduoduo.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchLabelAdapter extends TagAdapter {
    public SearchLabelAdapter(List list) {
        super(list);
    }

    @Override
    public View getView(FlowLayout parent, int position, Object model) {
        String label = (String) getItem(position);
        View searchLabel = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_label, parent, false);
        ((TextView) searchLabel.findViewById(R.id.search_label_text)).setText(label);
        return searchLabel;
    }
}
