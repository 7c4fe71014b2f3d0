/*
 * Inflates one news tab whose title colour, underline and boldness follow entity.isSelected. A
 * click on an unselected tab goes to an OnTabClickListener together with its entity and position.
 * The caller changes entity.isSelected and then calls refreshSelection to redraw, because the view
 * keeps no selection state of its own.
 */
package com.sylavex.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntity;
import com.sylavex.cooperativestorelib.news.NewsListActivity;

public class NewsTabView extends LinearLayout {

    public NewsTabEntity entity;

    public int position;

    public TextView titleView;

    public TextView lineView;

    public OnTabClickListener tabClickListener;

    public NewsTabView(Context context, NewsTabEntity entity, int position) {
        super(context);
        this.entity = entity;
        this.position = position;
        initView();
    }

    public void refreshSelection() {
        // A selected tab gets the red colour and a visible line. An unselected tab gets grey and
        // an INVISIBLE line, which still takes its space, so the tab height stays the same either
        // way.
        titleView.setTextColor(Color.parseColor(entity.isSelected ? "#D8342D" : "#333333"));
        lineView.setVisibility(entity.isSelected ? VISIBLE : INVISIBLE);
        titleView.getPaint().setFakeBoldText(entity.isSelected);
    }

    public final void initView() {
        // Inflating with this view as parent makes the two views found below children of this tab.
        LayoutInflater.from(this.getContext()).inflate(R.layout.work_time_title_item, this);
        titleView = findViewById(R.id.hh_tab_title_entity);
        lineView = findViewById(R.id.hh_tab_line);

        titleView.setText(entity.name);
        titleView.setTextColor(Color.parseColor(entity.isSelected ? "#D8342D" : "#333333"));
        lineView.setVisibility(entity.isSelected ? VISIBLE : INVISIBLE);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the already selected tab, and clicks made before a listener is set,
                // are ignored.
                if (tabClickListener != null && !entity.isSelected) {
                    tabClickListener.onTabClick(entity, position, v);
                }
            }
        });
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(NewsTabEntity entity, int position, View v);
    }

}
