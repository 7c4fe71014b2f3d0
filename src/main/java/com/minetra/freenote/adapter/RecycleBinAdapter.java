/*
 * Shows notes from the recycle bin as card rows. Each row carries a title, optional content, up to
 * three images and three labels, its creation time, the remind time for 待办 notes, the first
 * audio's duration, and a colour and icon that depend on the category. onCreateViewHolder inflates
 * a row and the holder binds its views through ButterKnife. onBindViewHolder resets every optional
 * view first and then shows only what the note contains, because rows are reused for other notes.
 * The shared selectedPosition marks the single row whose restore/delete/cancel panel is open, and
 * resetItemState clears it. Click handling is handed to listener objects built on each bind, and
 * outside code registers restore and delete callbacks through the setters.
 */
package com.minetra.freenote.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dallara.ad.sd.download.AdUtils;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.support.ImageFileUtils;
import com.sf.jiduoduo.R;

import java.util.List;

public class RecycleBinAdapter extends RecyclerView.Adapter
{
    Context context;
    /**
     * Stored as passed in, so the row count and row contents follow the caller's list; it must not
     * be null, or getItemCount throws.
     */
    List<NoteIndex> noteList;
    NoteIndexManager noteManager;
    OnRestoreListener restoreListener;
    OnDeleteListener deleteListener;
    /**
     * Position of the row whose extra-function panel is open; -1 means no row is selected. Only
     * one row can match at a time.
     */
    int selectedPosition = -1;

    public RecycleBinAdapter(Context context, List<NoteIndex> noteList)
    {
        this.context = context;
        this.noteList = noteList;
        this.noteManager = NoteIndexManager.getInstance();
    }

    @Override
    public int getItemCount()
    {
        return noteList.size();
    }

    @Override
    public long getItemId(int position)
    {
        // Defers to the base class, so rows have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Defers to the base class, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    @RequiresApi(api = 21)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever creates RecycleBinHolder instances.
        RecycleBinHolder cHolder = (RecycleBinHolder) holder;
        // Any exception while binding is printed and swallowed, so the row keeps whatever was set
        // before the failure.
        try
        {
            NoteIndex note = noteList.get(position);
            String categoryName = note.getCategoryName();

            // Must run first. A recycled holder still shows the previous note's images, labels,
            // remind time and audio, and the steps below only turn views on.
            cHolder.resetViews();

            // Reopens the panel when the selected row is bound again, for example after scrolling
            // back into view. The show animation replays on each such bind.
            if (selectedPosition == position)
            {
                showExtraFunctions(cHolder);
            }

            // 如果是待办,显示出提醒时间(若有)
            if ("待办".equals(categoryName) && !TextUtils.isEmpty(note.getRemindTime()))
            {
                cHolder.rybin_item_remind_container.setVisibility(View.VISIBLE);
                cHolder.rybin_item_remind_time_text.setText(note.getRemindTime());
            }
            // 设置监听事件 - 长按/点击监听
            cHolder.itemView.setOnLongClickListener(new RecycleBinLongClickListener(this, position, cHolder));
            // Listeners are rebuilt on every bind, so each one captures the position passed to
            // this call rather than one from an earlier bind of the same holder.
            cHolder.itemView.setOnClickListener(new RecycleBinTipClickListener(this));
            // 设置监听事件 - 恢复/删除/取消
            cHolder.rybin_restore_btn.setOnClickListener(new RestoreClickListener(this, position));
            cHolder.rybin_del_btn.setOnClickListener(new DeleteClickListener(this, position, cHolder, note));
            cHolder.rybin_cancel_btn.setOnClickListener(new LongPressCancelListener(this, cHolder, note));
            // 文本展示
            cHolder.rybin_item_title.setText(note.getTitle());
            // Empty or null content leaves the content view hidden from resetViews, so the row
            // shows no blank line.
            if (!TextUtils.isEmpty(note.getContent()))
            {
                cHolder.rybin_item_content.setText(note.getContent());
                cHolder.rybin_item_content.setVisibility(View.VISIBLE);
            }
            // 图片展示
            List<EditDataBean> imgList = note.getImgList();
            // Only indices 0 to 2 get a slot. A note with five images shows the first three, and a
            // null entry leaves its slot hidden.
            if (imgList != null && imgList.size() > 0)
            {
                for (int j = 0; j < imgList.size(); j++)
                {
                    if (j < 3)
                    {
                        EditDataBean imgBean = imgList.get(j);
                        if (imgBean != null)
                        {
                            switch (j)
                            {
                                case 0:
                                    setImageFromBean(cHolder.rybin_image_1, imgBean);
                                    break;
                                case 1:
                                    setImageFromBean(cHolder.rybin_image_2, imgBean);
                                    break;
                                case 2:
                                    setImageFromBean(cHolder.rybin_image_3, imgBean);
                                    break;
                                default:
                                    setImageFromBean(cHolder.rybin_image_1, imgBean);
                            }
                        }
                    }
                }
            }
            // 展示标签
            List<LabelBean> labelBeanList = note.getLabelBeanList();
            // Labels follow the same three-slot rule. Each label's number is turned into a
            // drawable by AdUtils.getLabelDrawable before it fills the slot.
            if (labelBeanList != null && labelBeanList.size() > 0)
            {
                for (int j = 0; j < labelBeanList.size(); j++)
                {
                    if (j < 3)
                    {
                        LabelBean labelBean = labelBeanList.get(j);
                        if (labelBean != null)
                        {
                            int labelNum = labelBean.labelNum;
                            Drawable labelDrawable = AdUtils.getLabelDrawable(context, labelNum);
                            switch (j)
                            {
                                case 0:
                                    setLabelDrawable(cHolder.rybin_lab_1, labelDrawable);
                                    break;
                                case 1:
                                    setLabelDrawable(cHolder.rybin_lab_2, labelDrawable);
                                    break;
                                case 2:
                                    setLabelDrawable(cHolder.rybin_lab_3, labelDrawable);
                                    break;
                                default:
                                    setLabelDrawable(cHolder.rybin_lab_1, labelDrawable);
                            }
                        }
                    }
                }
            }
            // 展示创建时间
            String makeTime = note.getMakeTime();
            // makeTime is split on a space into date and time. For "D T", the time view shows
            // getWeek() plus "T" and the date view shows "D". A value with no space makes split[1]
            // throw, and the catch below leaves the rest of the row unbound.
            if (!TextUtils.isEmpty(note.getMakeTime()))
            {
                String[] split = makeTime.split(" ");
                cHolder.rybin_item_time_txt.setText(note.getWeek() + split[1]);
                String[] dateSplit = split[0].split("/");
                cHolder.rybin_item_date_txt.setText(split[0]);
            }

            List<EditDataBean> audioBeanList = note.getAudioBeanList();
            // Only the first audio entry is used. Its durationTime is formatted by
            // AdUtils.formatElapsed into the duration text.
            if (audioBeanList != null && audioBeanList.size() > 0)
            {
                EditDataBean audioBean = audioBeanList.get(0);
                cHolder.rybin_record_audio_container.setVisibility(View.VISIBLE);
                cHolder.rybin_audio_duration_text.setText(AdUtils.formatElapsed(audioBean.durationTime));
            }
            // 更改任务类型颜色
            setTaskTypeColor(categoryName, cHolder);
            // 更改Icon
            setTaskTypeIcon(categoryName, cHolder);

            // Done and favour are hidden in every row here, which overrides the VISIBLE state that
            // resetViews gave them.
            cHolder.rybin_done_btn.setVisibility(View.GONE);
            cHolder.rybin_favour_btn.setVisibility(View.GONE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false so the parent's layout params apply while the
        // RecyclerView itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ry_recyclebin_task_list_item, parent, false);
        return new RecycleBinHolder(view);
    }

    /**
     * 改变任务类型view的背景颜色.
     * @param category
     */
    private void setTaskTypeColor(String category, RecycleBinHolder holder)
    {
        // Comparing from the literal means a null category does not throw and falls through to the
        // note colour.
        if ("待办".equals(category))
        {
            holder.rybin_task_type_view.setBackgroundColor(context.getResources().getColor(R.color.todo_color));
        } else if ("工作".equals(category))
        {
            holder.rybin_task_type_view.setBackgroundColor(context.getResources().getColor(R.color.work_color));
        } else
        {
            holder.rybin_task_type_view.setBackgroundColor(context.getResources().getColor(R.color.note_color));
        }
    }

    /**
     * 长按条目,展示额外功能按钮
     * @param rybinHolder
     */
    void showExtraFunctions(@NonNull RecycleBinHolder rybinHolder)
    {
        // The animation is loaded on each call. The container is made visible before the animation
        // starts, and the done button is hidden while the panel is open.
        Animation animShow = AnimationUtils.loadAnimation(context, R.anim.extra_function_anmi_show);
        rybinHolder.rybin_extra_function_container.setVisibility(View.VISIBLE);
        rybinHolder.rybin_extra_function_container.startAnimation(animShow);
        rybinHolder.rybin_done_btn.setVisibility(View.GONE);
    }

    /**
     * 隐藏额外功能按钮,待办时重新显示完成按钮
     * @param rybinHolder
     * @param note
     */
    /**
     * Returns a row to its normal state: no row stays selected and its extra buttons are hidden.
     */
    void resetItemState(@NonNull RecycleBinHolder rybinHolder, NoteIndex note)
    {
        // Clearing the selection first means a later bind of that position will not reopen the
        // panel.
        selectedPosition = -1;
        hideExtraFunctions(rybinHolder, note);
    }

    private void hideExtraFunctions(@NonNull RecycleBinHolder rybinHolder, NoteIndex note)
    {
        Animation animHide = AnimationUtils.loadAnimation(context, R.anim.extra_function_anmi_hide);
        rybinHolder.rybin_extra_function_container.startAnimation(animHide);
        rybinHolder.rybin_extra_function_container.setVisibility(View.GONE);
        // The done button comes back only for 待办 notes, matching the category check used for the
        // remind time.
        if ("待办".equals(note.getCategoryName()))
        {
            rybinHolder.rybin_done_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将rybin_task_type_icon设置成对应的图标
     * @param category
     */
    private void setTaskTypeIcon(String category, RecycleBinHolder holder)
    {
        // Uses the same three-way category split as setTaskTypeColor: 待办, 工作, and everything else,
        // including null.
        if ("待办".equals(category))
        {
            holder.rybin_task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.clock));
        } else if ("工作".equals(category))
        {
            holder.rybin_task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.work));
        } else
        {
            holder.rybin_task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.record));
        }
    }

    /**
     * 将标签设置成展示状态
     *
     * @param labelImg
     * @param drawable
     */
    public void setLabelDrawable(ImageView labelImg, Drawable drawable)
    {
        // Only ever makes the label visible. Hiding unused slots is left to resetViews.
        labelImg.setImageDrawable(drawable);
        if (labelImg.getVisibility() == View.GONE)
        {
            labelImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 为Image设置图片,路径优先取网络,其次Local或cache
     *
     * @param image
     * @param imgBean
     */
    public void setImageFromBean(ImageView image, EditDataBean imgBean)
    {
        // A non-empty netPath always wins. Otherwise localPath is used, then cachePath, each only
        // if ImageFileUtils.isValidUrl accepts it. If neither is accepted, a placeholder is shown.
        // For example, an empty netPath with an invalid localPath and a valid cachePath loads
        // cachePath.
        if (TextUtils.isEmpty(imgBean.netPath))
        {
            if (ImageFileUtils.isValidUrl(imgBean.localPath))
            {
                loadImageFromPath(image, imgBean.localPath);
            } else if (ImageFileUtils.isValidUrl(imgBean.cachePath))
            {
                loadImageFromPath(image, imgBean.cachePath);
            } else
            {
                image.setImageResource(R.drawable.fault_picture);
                if(image.getVisibility() != View.VISIBLE){
                    image.setVisibility(View.VISIBLE);
                }
            }
        } else
        {
            loadImageFromPath(image, imgBean.netPath);
        }
    }

    /**
     * 利用Glide加载图片,填充至相应的Image
     *
     * @param image
     * @param path
     */
    private void loadImageFromPath(ImageView image, String path)
    {
        // Glide loads the path into the ImageView asynchronously with the adapter's context.
        com.bumptech.glide.RequestBuilder<Drawable> drawableRequestBuilder =
                Glide.with(context).asDrawable();
        drawableRequestBuilder.load(path);
        drawableRequestBuilder.into(image);

        // The view is made visible right away, before Glide has finished loading, so the slot
        // shows even while the image is pending.
        if (image.getVisibility() != View.VISIBLE)
        {
            image.setVisibility(View.VISIBLE);
        }
    }

    /**=========================== setter & 事件监听 ===========================*/
    /**
     * 设置恢复监听
     *
     * @param listener
     */
    public void setRestoreListener(OnRestoreListener listener)
    {
        // Only one restore listener is kept; setting another replaces it, and null clears it.
        this.restoreListener = listener;
    }

    public interface OnRestoreListener
    {
        /**
         * Receives the notes taken out of the recycle bin as a list, so one call can report
         * several notes.
         */
        void onRestore(List<NoteIndex> recoveredNotes);
    }

    public void setDeleteListener(OnDeleteListener listener)
    {
        // Only one delete listener is kept; setting another replaces it.
        this.deleteListener = listener;
    }

    public interface OnDeleteListener
    {
        void onDelete(List<NoteIndex> deletedNotes);
    }

    /**=========================== 内部类Holder ===========================*/
    class RecycleBinHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.rybin_task_card)
        CardView rybin_task_card;
        @BindView(R.id.rybin_task_container)
        LinearLayout rybin_task_container;
        @BindView(R.id.rybin_extra_function_container)
        FrameLayout rybin_extra_function_container;
        @BindView(R.id.rybin_item_time_txt)
        TextView rybin_item_time_txt;
        @BindView(R.id.rybin_item_date_txt)
        TextView rybin_item_date_txt;
        @BindView(R.id.rybin_item_title)
        TextView rybin_item_title;
        @BindView(R.id.rybin_item_content)
        TextView rybin_item_content;
        @BindView(R.id.rybin_image_1)
         ImageView rybin_image_1;
        @BindView(R.id.rybin_image_2)
         ImageView rybin_image_2;
        @BindView(R.id.rybin_image_3) ImageView rybin_image_3;
        @BindView(R.id.rybin_lab_1) ImageView rybin_lab_1;
        @BindView(R.id.rybin_lab_2)ImageView rybin_lab_2;
        @BindView(R.id.rybin_lab_3)ImageView rybin_lab_3;
        @BindView(R.id.rybin_task_type_view)View rybin_task_type_view; /*背景色*/
        @BindView(R.id.rybin_task_type_icon)ImageView rybin_task_type_icon; /*任务类型Icon*/
        /* 长按显示参数*/
        @BindView(R.id.rybin_restore_btn)TextView rybin_restore_btn; /*还原按钮*/
        @BindView(R.id.rybin_del_btn)TextView rybin_del_btn;  /*删除按钮*/
        @BindView(R.id.rybin_cancel_btn)TextView rybin_cancel_btn;    /*取消按钮*/
        /* 收藏/完成展示 按钮 */
        @BindView(R.id.rybin_done_btn)CheckBox rybin_done_btn;
        /*收藏按钮*/
        @BindView(R.id.rybin_favour_btn)CheckBox rybin_favour_btn;
        /* 提醒时间 - 展示容器*/
        @BindView(R.id.rybin_item_remind_container)LinearLayout rybin_item_remind_container;
        @BindView(R.id.rybin_item_remind_time_text)TextView rybin_item_remind_time_text;
        /*录制音频 - 展示容器*/
        @BindView(R.id.rybin_record_audio_container)LinearLayout rybin_record_audio_container;
        @BindView(R.id.rybin_audio_duration_text)TextView rybin_audio_duration_text;

        public RecycleBinHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * 重置列表Item相关View
         */
        public void resetViews()
        {
            // Hides every optional part and shows done and favour again. onBindViewHolder then
            // turns on only the parts the current note needs.
            rybin_item_content.setVisibility(View.GONE);
            rybin_image_1.setVisibility(View.GONE);
            rybin_image_2.setVisibility(View.GONE);
            rybin_image_3.setVisibility(View.GONE);
            rybin_lab_1.setVisibility(View.GONE);
            rybin_lab_2.setVisibility(View.GONE);
            rybin_lab_3.setVisibility(View.GONE);
            rybin_done_btn.setVisibility(View.VISIBLE);
            rybin_favour_btn.setVisibility(View.VISIBLE);
            rybin_item_remind_container.setVisibility(View.GONE);
            rybin_record_audio_container.setVisibility(View.GONE);
            rybin_extra_function_container.setVisibility(View.GONE);
        }
    }

}
