/*
 * Binds NoteIndex rows for a BaseQuickAdapter list. Each row first gets its size and visibility
 * from the note's flags: it shows at 55 dp high and full width only when the note is neither
 * deleted nor locked, and otherwise collapses to 0 by 0 and goes GONE. It then picks the category
 * icon and shows a reminder time for the first checked category when one is set. Last it fills in
 * the title and the creation time as hour:minute.
 */
package com.minetra.freenote.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NoteIndexAdapter extends BaseQuickAdapter {

    public NoteIndexAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, Object item) {
        NoteIndex noteIndex = (NoteIndex) item;
        // A null item binds nothing, so the recycled view keeps whatever size and text it had
        // before.
        if(noteIndex != null){
            String date;
            String time;
            String type;
            View view = baseViewHolder.itemView;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The cast assumes the item view sits in a RecyclerView, so its params are
            // RecyclerView.LayoutParams.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutParams;

            if(!noteIndex.getIsLock()){
                lp.height = AdUtils.dpToPx(getContext(),55.0F);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setVisibility(View.VISIBLE);
            }else {
                view.setVisibility(View.GONE);

                lp.height = 0;
                lp.width = 0;
            }

            // This check runs after the lock check and sets the final size and visibility, so a
            // row shows only when it is neither deleted nor locked.
            if(!noteIndex.getIsDel() && !noteIndex.getIsLock()){
                lp.height = AdUtils.dpToPx(getContext(),55.0F);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setVisibility(View.VISIBLE);
            }else {
                view.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
            }
            // Both branches set every size field on each bind, so a recycled row that was
            // collapsed is restored to full size for a visible note.
            view.setLayoutParams(lp);

            type = noteIndex.getCategoryName();

            ImageView calTypeImg = (ImageView) baseViewHolder.getView(R.id.cal_type_img);
            TextView calRemindText = (TextView) baseViewHolder.getView(R.id.cal_remind_text);
            ImageView calRemindClock = (ImageView) baseViewHolder.getView(R.id.cal_remind_clock);

            // For this category the reminder views show only when a remind time is set. With a
            // null or empty time, the note icon is shown and the reminder views are hidden.
            if("待办".equals(type)){
                // result is true when there is no reminder, so the first branch below runs only
                // for a set time.
                boolean result = noteIndex.getRemindTime() == null ||
                        noteIndex.getRemindTime().toString().length() == 0;
                if(!result) {
                    calTypeImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.calandar_remind));
                    calRemindText.setVisibility(View.VISIBLE);
                    calRemindClock.setVisibility(View.VISIBLE);
                    // The reminder text is the hour and the minute joined by a colon, taken from
                    // AdUtils helpers on the remind time string.
                    String remindTime = AdUtils.getHour(noteIndex.getRemindTime()) + ":" + AdUtils.getMinute(noteIndex.getRemindTime());
                    calRemindText.setText(remindTime);
                }else {
                    calTypeImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.calandar_note));
                    calRemindText.setVisibility(View.GONE);
                    calRemindClock.setVisibility(View.GONE);
                }
            }else if("工作".equals(type)){
                calTypeImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.calandar_work));
                calRemindText.setVisibility(View.GONE);
                calRemindClock.setVisibility(View.GONE);
            }else {
                calTypeImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.calandar_note));
                calRemindText.setVisibility(View.GONE);
                calRemindClock.setVisibility(View.GONE);
            }

            // The displayed time is the creation time as hour:minute; date and time hold the same
            // string.
            date = AdUtils.getHour(noteIndex.getMakeTime())+":"+AdUtils.getMinute(noteIndex.getMakeTime());
            time = date;

            baseViewHolder.setText(R.id.cal_task_text,noteIndex.getTitle());
            baseViewHolder.setText(R.id.cal_date_text,time);

        }
    }
}
