/*
 * Shows a list of NoteIndex entries as cards in a RecyclerView. onCreateViewHolder inflates
 * ry_lock_box_task_list_item and wraps it in a TaskItemViewHoler, whose views are bound in its
 * constructor. For a reused card, onBindViewHolder first calls resetViews to return it to a
 * default state. It then fills in the title, content, up to three images and labels, time, audio
 * length, category colour and icon, and the category-dependent done and favourite controls.
 * selectedPosition is shared by all rows: a long click toggles it and calls notifyDataSetChanged,
 * so every visible row is rebound and only the selected row keeps the extra function bar open.
 * Button clicks go to separate listener objects, each created with this adapter and the bound
 * note.
 */
package com.minetra.freenote.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.bumptech.glide.RequestBuilder;
import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.ImageFileUtils;

import java.util.List;

public class LockBoxAdapter extends RecyclerView.Adapter {
    /**
     * A value of -1 means no row is selected. Because this is a single int, at most one row can
     * show the extra function bar at a time.
     */
    int selectedPosition = -1;
    Context context;
    /**
     * The caller's list is stored by reference and not copied. getItemCount and onBindViewHolder
     * read it directly, so changes to it appear on screen only after a notify call.
     */
    List<NoteIndex> noteIndexList;
    NoteIndexManager noteManager;

    public LockBoxAdapter(Context context, List<NoteIndex> noteIndexList) {
        this.context = context;
        this.noteIndexList = noteIndexList;
        noteManager = NoteIndexManager.getInstance();
    }

    @Override
    public int getItemCount() {
        return noteIndexList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * setHighlighted checks the SDK version itself before changing the card elevation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast always succeeds, because onCreateViewHolder only ever creates TaskItemViewHoler
        // instances.
        final com.minetra.freenote.adapter.LockBoxAdapter.TaskItemViewHoler taskHolder = (com.minetra.freenote.adapter.LockBoxAdapter.TaskItemViewHoler) holder;
        // Any exception thrown while binding is printed here, and the remaining steps for that row
        // are skipped, which leaves the card only partly filled. Examples are a makeTime value
        // with no space or a version string that is not numeric.
        try {
            final NoteIndex noteIndex = noteIndexList.get(position);
            String categoryName = noteIndex.getCategoryName();
            // The reset has to happen before the selection check. resetViews hides the extra bar
            // and shows the done button, and showExtraFunctions then reverses both, but only for
            // the selected row.
            taskHolder.resetViews();
            if (selectedPosition == position) {
                showExtraFunctions(taskHolder);
            }
            // The reminder row is shown only for the "待办" category when a remind time is present.
            // In every other case it stays hidden from resetViews.
            if ("待办".equals(categoryName)
                    && !TextUtils.isEmpty(noteIndex.getRemindTime())) {
                taskHolder.rylock_item_remind_container.setVisibility(View.VISIBLE);
                taskHolder.rylock_item_remind_time_text.setText(noteIndex.getRemindTime());
            }

            // The listener keeps the position the row had when it was bound. For example, if
            // selectedPosition is 2, a long press on row 2 sets it to -1, and a long press on row
            // 5 sets it to 5. notifyDataSetChanged rebinds every row, so the check above decides
            // each row's final bar visibility. Returning true consumes the long press, so the
            // click listener does not also fire.
            taskHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (selectedPosition != position) {
                        selectedPosition = position;
                    } else {
                        selectedPosition = -1;
                    }
                    showExtraFunctions(taskHolder);
                    notifyDataSetChanged();
                    return true;
                }
            });

            // A new edit listener, holding this adapter and the note, is attached on every bind,
            // so it always refers to the note currently shown in this card.
            taskHolder.itemView.setOnClickListener(new LockBoxEditListener(this, noteIndex));

            /*删除*/
            taskHolder.rylock_del_btn.setOnClickListener(new LockBoxDeleteListener(this, position, noteIndex));

            // Like the delete and cancel listeners, the unlock listener is created with this
            // adapter and the bound note.
            taskHolder.rylock_unlock_btn.setOnClickListener(new LockBoxUnlockListener(this, noteIndex));

            /*取消*/
            taskHolder.rylock_cancel_btn.setOnClickListener(new LockBoxCancelListener(this, taskHolder, noteIndex));

            // The title is always set. The content line is shown only when it is non-empty;
            // otherwise it stays GONE from resetViews.
            taskHolder.rylock_item_title.setText(noteIndex.getTitle());
            if (!TextUtils.isEmpty(noteIndex.getContent())) {
                taskHolder.rylock_item_content.setText(noteIndex.getContent());
                taskHolder.rylock_item_content.setVisibility(View.VISIBLE);
            }
            List<EditDataBean> imgList = noteIndex.getImgList();
            // Only indices 0 to 2 are used, and each index always fills its own slot. A note with
            // five images shows the first three and ignores the rest. A null entry at index 1
            // leaves image 2 hidden, while index 2 still fills image 3.
            if (imgList != null && imgList.size() > 0) {
                int size = imgList.size();
                for (int i = 0; i < size; i++) {
                    if (i < 3) {
                        EditDataBean editDataBean = imgList.get(i);
                        if (editDataBean != null) {
                            switch (i) {
                                case 0:
                                    setImageFromBean(taskHolder.rylock_image_1, editDataBean);
                                    break;
                                case 1:
                                    setImageFromBean(taskHolder.rylock_image_2, editDataBean);
                                    break;
                                case 2:
                                    setImageFromBean(taskHolder.rylock_image_3, editDataBean);
                                    break;
                                default:
                                    setImageFromBean(taskHolder.rylock_image_1, editDataBean);
                                    break;
                            }
                        }
                    }

                }
            }

            List<LabelBean> labelBeanList = noteIndex.getLabelBeanList();
            if (labelBeanList != null && labelBeanList.size() > 0) {
                int size = labelBeanList.size();
                for (int i = 0; i < size; i++) {
                    if (i < 3) {
                        LabelBean labelBean = labelBeanList.get(i);
                        if (labelBean != null) {
                            int labelNum = labelBean.labelNum;
                            // The label image comes from AdUtils.getLabelDrawable for the label's
                            // number. The slots follow the same index rule as the images.
                            Drawable labelDrawable = AdUtils.getLabelDrawable(context, labelNum);
                            switch (i) {
                                case 0:
                                    setLabelDrawable(taskHolder.rylock_lab_1, labelDrawable);
                                    break;
                                case 1:
                                    setLabelDrawable(taskHolder.rylock_lab_2, labelDrawable);
                                    break;
                                case 2:
                                    setLabelDrawable(taskHolder.rylock_lab_3, labelDrawable);
                                    break;
                                default:
                                    setLabelDrawable(taskHolder.rylock_lab_1, labelDrawable);
                                    break;
                            }
                        }
                    }
                }
            }

            // makeTime is expected to be a date and a time joined by a single space. The time text
            // is getWeek() followed directly by the second part, with no separator, and the date
            // text is the first part. A value without a space throws here and is caught below. An
            // empty value clears both texts, so a recycled card does not keep the previous note's
            // time.
            String makeTime = noteIndex.getMakeTime();
            if (!TextUtils.isEmpty(noteIndex.getMakeTime())) {
                String[] times = makeTime.split(" ");
                String timeTxt = noteIndex.getWeek() + times[1];
                taskHolder.rylock_item_time_txt.setText(timeTxt);
                String[] spdate = times[0].split("/");
                String dateTxt = times[0];
                taskHolder.rylock_item_date_txt.setText(dateTxt);
            } else {
                taskHolder.rylock_item_time_txt.setText("");
                taskHolder.rylock_item_date_txt.setText("");
            }
            List<EditDataBean> audioBeanList = noteIndex.getAudioBeanList();
            // Only the first audio entry is shown. Its durationTime is turned into display text by
            // AdUtils.formatElapsed.
            if (audioBeanList != null && audioBeanList.size() > 0) {
                EditDataBean editDataBean = audioBeanList.get(0);
                taskHolder.rylock_record_audio_container.setVisibility(View.VISIBLE);
                String timeStr = AdUtils.formatElapsed(editDataBean.durationTime);

                taskHolder.rylock_audio_duration_text.setText(timeStr);
            }
            // The colour and icon are both chosen by category: "待办", "工作", and a fallback for any
            // other value, including null.
            setTaskTypeColor(categoryName, taskHolder);
            setTaskTypeIcon(categoryName, taskHolder);
            // For "待办" notes, the done checkbox and the highlight both follow getIsDone(). Other
            // categories explicitly turn the highlight off, because a recycled card may still be
            // grey from an earlier done note.
            if ("待办".equals(noteIndex.getCategoryName())) {
                taskHolder.rylock_done_btn.setChecked(noteIndex.getIsDone());
                taskHolder.setHighlighted(noteIndex.getIsDone());

                taskHolder.rylock_done_btn.setOnClickListener(new LockBoxDoneListener(this, noteIndex, taskHolder));
            } else {
                taskHolder.setHighlighted(false);
                taskHolder.rylock_done_btn.setVisibility(View.GONE);
            }
            // The favourite checkbox is kept only for the "随记" category and is removed from the
            // layout for every other category.
            if ("随记".equals(noteIndex.getCategoryName())) {
                taskHolder.rylock_favour_btn.setChecked(noteIndex.getIsFavourite());

                taskHolder.rylock_favour_btn.setOnClickListener(new FavouriteToggleListener(this, noteIndex));
            } else {
                taskHolder.rylock_favour_btn.setVisibility(View.GONE);
            }
            // Both version strings are parsed as integers. For example, version 5 with lastVersion
            // 3 shows the upload marker, while 3 with 3 hides it and clears the note's loading
            // flag. A null or non-numeric value throws and is caught below.
            if (Integer.parseInt(noteIndex.getVersion()) > Integer.parseInt(noteIndex.getLastVersion())) {
                taskHolder.rylock_upload_img.setVisibility(View.VISIBLE);
            } else {
                taskHolder.rylock_upload_img.setVisibility(View.GONE);
                noteIndex.setIsLoading(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载item布局
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with false gives the item layout parameters from the RecyclerView without
        // attaching it, because the RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.ry_lock_box_task_list_item, parent, false);
        return new com.minetra.freenote.adapter.LockBoxAdapter.TaskItemViewHoler(view);
    }

    private void setTaskTypeColor(String categoryName, TaskItemViewHoler taskHolder) {
        if ("待办".equals(categoryName)) {
            taskHolder.rylock_task_type_view.setBackgroundColor(context.getResources().getColor(R.color.todo_color));
        } else if ("工作".equals(categoryName)) {
            taskHolder.rylock_task_type_view.setBackgroundColor(context.getResources().getColor(R.color.work_color));
        } else {
            taskHolder.rylock_task_type_view.setBackgroundColor(context.getResources().getColor(R.color.note_color));
        }
    }

    /**
     * The show animation is played and the bar is made visible. The done button is hidden so the
     * two never appear together. This runs both from onBindViewHolder for the selected row and
     * from the long-click handler.
     */
    void showExtraFunctions(@NonNull TaskItemViewHoler taskHolder) {
        Animation show00 = AnimationUtils.loadAnimation(context, R.anim.extra_function_anmi_show);
        taskHolder.rylock_extra_function_container.startAnimation(show00);
        taskHolder.rylock_extra_function_container.setVisibility(View.VISIBLE);
        taskHolder.rylock_done_btn.setVisibility(View.GONE);
    }

    // Hides the extra function bar again; todo items get their done button back
    static void hideExtraFunctions(LockBoxAdapter adapter, TaskItemViewHoler taskHolder, NoteIndex noteIndex) {
        // The adapter is passed in so this static method can get the context it needs to load the
        // hide animation.
        Animation hide = AnimationUtils.loadAnimation(adapter.context, R.anim.extra_function_anmi_hide);
        taskHolder.rylock_extra_function_container.startAnimation(hide);
        taskHolder.rylock_extra_function_container.setVisibility(View.GONE);
        // The done button is restored only for "待办" notes, because onBindViewHolder hides it for
        // every other category.
        if ("待办".equals(noteIndex.getCategoryName())) {
            taskHolder.rylock_done_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The icon is chosen with the same three-way category test as setTaskTypeColor, using clock,
     * work or record.
     */
    private void setTaskTypeIcon(String categoryName, TaskItemViewHoler taskHolder) {
        if ("待办".equals(categoryName)) {
            taskHolder.rylock_task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.clock));
        } else if ("工作".equals(categoryName)) {
            taskHolder.rylock_task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.work));
        } else {
            taskHolder.rylock_task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.record));
        }
    }

    class TaskItemViewHoler extends RecyclerView.ViewHolder {

        @BindView(R.id.rylock_task_card)
        CardView rylock_task_card;
        @BindView(R.id.rylock_task_container)
        LinearLayout rylock_task_container;
        @BindView(R.id.rylock_item_time_txt)
        TextView rylock_item_time_txt;
        @BindView(R.id.rylock_item_date_txt)
        TextView rylock_item_date_txt;
        @BindView(R.id.rylock_item_title)
        TextView rylock_item_title;
        @BindView(R.id.rylock_item_content)
        TextView rylock_item_content;
        @BindView(R.id.rylock_image_1)
        ImageView rylock_image_1;
        @BindView(R.id.rylock_image_2)
        ImageView rylock_image_2;
        @BindView(R.id.rylock_image_3)
        ImageView rylock_image_3;
        @BindView(R.id.rylock_lab_1)
        ImageView rylock_lab_1;
        @BindView(R.id.rylock_lab_2)
        ImageView rylock_lab_2;
        @BindView(R.id.rylock_lab_3)
        ImageView rylock_lab_3;
        @BindView(R.id.rylock_task_type_view)
        View rylock_task_type_view;
        @BindView(R.id.rylock_task_type_icon)
        ImageView rylock_task_type_icon;
        @BindView(R.id.rylock_del_btn)
        TextView rylock_del_btn;
        @BindView(R.id.rylock_unlock_btn)
        TextView rylock_unlock_btn;
        @BindView(R.id.rylock_cancel_btn)
        TextView rylock_cancel_btn;
        @BindView(R.id.rylock_done_btn)
        CheckBox rylock_done_btn;
        @BindView(R.id.rylock_favour_btn)
        CheckBox rylock_favour_btn;
        @BindView(R.id.rylock_item_remind_container)
        LinearLayout rylock_item_remind_container;
        @BindView(R.id.rylock_item_remind_time_text)
        TextView rylock_item_remind_time_text;
        @BindView(R.id.rylock_record_audio_container)
        LinearLayout rylock_record_audio_container;
        @BindView(R.id.rylock_audio_duration_text)
        TextView rylock_audio_duration_text;
        @BindView(R.id.rylock_extra_function_container)
        FrameLayout rylock_extra_function_container;
        @BindView(R.id.rylock_upload_img)
        ImageView rylock_upload_img;

        public TaskItemViewHoler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * true gives a grey color_f4f4f4 background and a 1dp card elevation, and false gives
         * white with 3dp. DensityUtils.dpToPx converts the dp values, and the elevation is only
         * changed on API 21 and above.
         */
        public void setHighlighted(boolean b) {
            if (b) {
                rylock_task_container.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_f4f4f4));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rylock_task_card.setElevation(DensityUtils.dpToPx(itemView.getContext(), 1.0f));
                }
            } else {
                rylock_task_container.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    rylock_task_card.setElevation(DensityUtils.dpToPx(itemView.getContext(), 3.0f));
                }

            }
        }

        /**
         * Holders are recycled, so every optional part goes back to its default before each bind.
         * The done and favourite buttons are made visible here so the category checks in
         * onBindViewHolder only ever have to hide them.
         */
        public void resetViews() {
            rylock_item_content.setVisibility(View.GONE);
            rylock_image_1.setVisibility(View.GONE);
            rylock_image_2.setVisibility(View.GONE);
            rylock_image_3.setVisibility(View.GONE);
            rylock_lab_1.setVisibility(View.GONE);
            rylock_lab_2.setVisibility(View.GONE);
            rylock_lab_3.setVisibility(View.GONE);

            rylock_done_btn.setVisibility(View.VISIBLE);
            rylock_favour_btn.setVisibility(View.VISIBLE);

            rylock_item_remind_container.setVisibility(View.GONE);

            rylock_record_audio_container.setVisibility(View.GONE);

            rylock_extra_function_container.setVisibility(View.GONE);

            rylock_upload_img.setVisibility(View.GONE);
        }
    }

    /**
     * The drawable is set first, and then the view is made visible in case resetViews had hidden
     * it.
     */
    public void setLabelDrawable(ImageView labelView, Drawable labelDrawable) {
        labelView.setImageDrawable(labelDrawable);
        if (labelView.getVisibility() == View.GONE) {
            labelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The image source is chosen in this order: a non-empty netPath is used as is; otherwise
     * localPath if ImageFileUtils.isValidUrl accepts it; then cachePath; and finally the
     * fault_picture placeholder. For example, an empty netPath, an invalid localPath and a valid
     * cachePath load cachePath. Every branch leaves the view visible.
     */
    public void setImageFromBean(ImageView imageView, EditDataBean editDataBean) {
        if (TextUtils.isEmpty(editDataBean.netPath)) {

            if (ImageFileUtils.isValidUrl(editDataBean.localPath)) {
                loadImageUrl(imageView, editDataBean.localPath);
            } else if (ImageFileUtils.isValidUrl(editDataBean.cachePath)) {
                loadImageUrl(imageView, editDataBean.cachePath);
            } else {
                imageView.setImageResource(R.drawable.fault_picture);
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }

            }
        } else {
            loadImageUrl(imageView, editDataBean.netPath);
        }
    }

    /**
     * Glide loads the path into the view asynchronously using this adapter's context, and the view
     * is made visible right away, before the load finishes.
     */
    private void loadImageUrl(ImageView imageView, String picturePath) {
        RequestBuilder<Drawable> builder = Glide.with(context).asDrawable();
        builder.load(picturePath);
        builder.into(imageView);
        if (imageView.getVisibility() != View.VISIBLE) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the callback that OnListChangeListener defines. It receives a list of NoteIndex
     * through onListChanged.
     */
    public void setListener(OnListChangeListener listener) {
        this.listener = listener;
    }

    OnListChangeListener listener;

    public interface OnListChangeListener {
        void onListChanged(List<NoteIndex> noteIndexList);
    }
}
