// Stand-in for SmartRefreshLayout's default header: a line of status text shown above the content while pulling and refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.f_2;
import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * The text changes only for three new states and for the finish result, which then asks 500 ms
 * before the header goes away; the other callbacks do nothing, the header moves with the content
 * and refuses horizontal drag.
 */
public class SimpleTextHeader extends TextView implements f_2 {

    public SimpleTextHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF757575);
        setTextSize(14);
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public c_2 getSpinnerStyle() {
        return c_2.a;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void a(h_2 kernel, int height, int maxDragHeight) {
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void b(i layout, int height, int maxDragHeight) {
    }

    @Override
    public void a(i layout, int height, int maxDragHeight) {
    }

    @Override
    public int a(i layout, boolean success) {
        setText(success ? "刷新完成" : "刷新失败");
        return 500;
    }

    @Override
    public void a(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(i layout, b_2 oldState, b_2 newState) {
        switch (newState) {
            case PullDownToRefresh:
                setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                setText("释放立即刷新");
                break;
            case Refreshing:
                setText("正在刷新...");
                break;
            default:
                break;
        }
    }
}
