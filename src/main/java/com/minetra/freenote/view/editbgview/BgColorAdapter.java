/*
 * Drives a GridView of background choices. Position 0 is an add button, position 1 is a text label
 * for the default background, and positions 2 to 7 are color swatches. The constructor appends
 * eight entries to the list it is given, and getCount and getItem read straight from that list.
 * getView reuses rows through a holder kept in the view tag and sets a per-position click
 * listener. That listener forwards to whatever OnEditBgClickListener setClickListener last stored;
 * taps are dropped while none is set.
 */
package com.minetra.freenote.view.editbgview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;

import java.util.List;

public class BgColorAdapter extends BaseAdapter {
    /**
     * The list passed to the constructor, used as is and grown by it, so the adapter and its
     * caller share the same entries.
     */
    private List<String> colorValues;
    private OnEditBgClickListener listener;

    /**
     * The id is just the position, so an id names a slot in the grid rather than a particular
     * color.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public BgColorAdapter(List<String> colorValues) {
        this.colorValues = colorValues;
        // the first two entries are the "add" button and the default background
        colorValues.add("");
        colorValues.add("");
        // These strings are what onColorPicked receives for positions 2 to 7, in order. The swatch
        // drawable for each position is chosen separately in getView's switch, so both places must
        // change together.
        colorValues.add("#C1FFC1");
        colorValues.add("#FFE4E1");
        colorValues.add("#BFEFFF");
        colorValues.add("#FFF68F");
        colorValues.add("#E6E6FA");
        colorValues.add("#EDEDED");
    }

    @Override
    public int getCount() {
        return this.colorValues.size();
    }

    @Override
    public Object getItem(int position) {
        return this.colorValues.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BgItemHolder holder;
        // Inflate and look up the two child views only for a new row; a recycled row already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_bg_item, parent, false);
            holder = new BgItemHolder();
            holder.colorImage = (ImageView) convertView.findViewById(R.id.edit_bg_color_item);
            holder.label = (TextView) convertView.findViewById(R.id.default_bg);
            convertView.setTag(holder);
        } else {
            holder = (BgItemHolder) convertView.getTag();
        }
        final String color = this.colorValues.get(position);
        // Reset both views every time, because a recycled row may last have shown position 1 with
        // the image hidden and the label shown.
        holder.colorImage.setVisibility(View.VISIBLE);
        holder.label.setVisibility(View.GONE);
        if (position == 0) {
            holder.colorImage.setBackgroundResource(R.drawable.jiahao_3);
            holder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BgColorAdapter.this.listener != null) {
                        BgColorAdapter.this.listener.onAddClick();
                    }
                }
            });
        } else if (position == 1 ){
            holder.colorImage.setVisibility(View.GONE);
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BgColorAdapter.this.listener != null) {
                        // The night-mode flag is read when the label is tapped, not when the row
                        // is bound, so a mode change between the two is respected.
                        String color = "#FFFFFF";
                        if(DensityUtils.isNightMode){
                            color = "#656565";
                        }
                        BgColorAdapter.this.listener.onColorPicked(color);
                    }
                }
            });
        } else {
            // White is the fallback drawable for any position the switch does not name.
            int bg_id = R.drawable.bg_ffffff;
            switch (position){
                case 2: bg_id = R.drawable.bg_c1ffc1;break;
                case 3: bg_id = R.drawable.bg_ffe4e1;break;
                case 4: bg_id = R.drawable.bg_bfefff;break;
                case 5: bg_id = R.drawable.bg_fff86f;break;
                case 6: bg_id = R.drawable.bg_e6e6fa;break;
                case 7: bg_id = R.drawable.bg_ededed;break;
            }
            holder.colorImage.setBackgroundResource(bg_id);
            // The captured color is this row's list entry; for example, position 3 sends
            // "#FFE4E1".
            holder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BgColorAdapter.this.listener != null) {
                        BgColorAdapter.this.listener.onColorPicked(color);
                    }
                }
            });
        }
        return convertView;
    }

    public void setClickListener(OnEditBgClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the two child views of a row so recycled rows skip findViewById.
     */
    class BgItemHolder {
        public ImageView colorImage;
        public TextView label;
    }
}
