/*
 * Custom FrameLayout that inflates the background-selection layout into itself and puts a
 * BgColorAdapter, built on a new empty list, into the GridView it contains. Callers register an
 * OnEditBgClickListener through setOnEditBgClickListener, which passes it on to the adapter.
 */
package com.minetra.freenote.view.editbgview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.jiduoduo.R;

import java.util.ArrayList;

public class FnEditBgView extends FrameLayout {
    private BgColorAdapter adapter;
    private GridView gridView;

    public FnEditBgView(@NonNull Context context) {
        this(context, null);
    }

    public FnEditBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FnEditBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any failure while inflating, finding the grid or setting the adapter is only printed.
        // The view may then be left without an adapter, which is why setOnEditBgClickListener
        // checks for null.
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.edit_background_sel, this, true);
            this.gridView = (GridView) findViewById(R.id.eidt_bg_list);
            this.adapter = new BgColorAdapter(new ArrayList<>());
            this.gridView.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A listener set here goes to the adapter, and every later tap on a grid item is reported
     * through it.
     */
    public void setOnEditBgClickListener(OnEditBgClickListener listener) {
        if (this.adapter != null) {
            this.adapter.setClickListener(listener);
        }
    }
}
