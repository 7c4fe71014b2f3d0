/*
 * Adapter for a list of news tabs drawn with one layout. Each row shows the tab name in red when
 * selected and in dark grey otherwise.
 */
package app.ui.news;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import app.ui.adapter.MultiTypeAdapter;
import app.ui.holder.BaseViewHolder2;

import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.entity.NewsTabEntity;

import java.util.List;

public class NewsTabAdapter extends MultiTypeAdapter {


    public NewsTabAdapter(Context context, List dataList, boolean hasMore) {
        super(context, dataList, hasMore);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_more_tab_view;
    }

    @Override
    public int getItemType(int position, Object item) {
        // Every item gets type 0, so only one layout is used. The cast still throws for items that
        // are not NewsTabEntity.
        NewsTabEntity entity = (NewsTabEntity) item;
        return 0;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Object item, int position, int viewType) {
        NewsTabEntity entity = (NewsTabEntity) item;
        TextView textView = (TextView) holder.findView(R.id.tv_title);
        textView.setText(entity.name);
        // The color is set on every bind, so a recycled row never keeps the previous tab's color.
        textView.setTextColor(Color.parseColor(entity.isSelected ? "#D8342D" : "#333333"));
    }
}
