/*
 * Recycler adapter for the VIP product list. Each row is a padded TextView built in code, showing
 * the product name and price, and the row at index selected is highlighted. A tap stores the
 * index, hands the product to the activity's selectGoods and redraws every row. Because selected
 * starts at 0, the first row is highlighted before any tap.
 */
package com.jalbedor.login.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbedor.login.ui.model.AccountInfo;

import java.util.List;

/**
 * The VIP products of the member centre (recycler_view), one box each with its name and price; a
 * tap selects it for the pay button.
 */
class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    private final FreeNoteMemberVipActivity activity;
    private final List<AccountInfo> goods;
    private int selected;

    GoodsAdapter(FreeNoteMemberVipActivity activity, List<AccountInfo> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // Converts 12 dp to pixels, for example 36 px at density 3.0.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        // The size is in sp, the TextView default unit.
        text.setTextSize(15);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        AccountInfo info = goods.get(position);
        // The price is printed as Java prints a double, so 19.9 shows ¥19.9 and 20 shows ¥20.0.
        holder.text.setText(info.getGoodsName() + "\n¥" + info.getMoney());
        holder.text.setTextColor(position == selected ? Color.parseColor("#C6A07A") : Color.parseColor("#333333"));
        holder.text.setBackgroundColor(position == selected ? Color.parseColor("#FFF6EC") : Color.WHITE);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                activity.selectGoods(goods.get(position));
                // A full refresh is needed so the previously highlighted row is rebound in the
                // plain colours.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
