/*
 * Shows a list of note index entries as cards in a RecyclerView. onCreateViewHolder inflates one
 * row layout, and its holder binds the row's views. onBindViewHolder resets the recycled holder
 * and collapses rows for locked notes. For other notes it fills the title, content, up to three
 * attachments and labels, time, audio, the category colour and icon, the done and favourite boxes,
 * and the upload marker. It also attaches click listeners built from this adapter and the row's
 * position, holder or note. selectedPosition names the single row whose extra-function panel is
 * shown. The ConfirmDialog built in the constructor is reused for the lock-box prompt.
 */
package com.minetra.freenote.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.minetra.freenote.activity.my.settings.LockBoxPasswordActivity;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.ImageFileUtils;
import com.minetra.freenote.view.dialog.ConfirmDialog;

import java.util.List;

public class FavouriteListAdapter extends RecyclerView.Adapter {
    Context context;
    List<NoteIndex> noteList;
    NoteIndexManager noteDataManager;
    /**
     * -1 means no row is selected, since adapter positions start at 0.
     */
    int selectedPosition = -1;
    /**
     * Stored only through setDataChangeListener, so it stays null until a listener is set.
     */
    DataChangeListener dataChangeListener;
    private ConfirmDialog lockDialog;

    public FavouriteListAdapter(Context context, List<NoteIndex> noteList) {
        this.context = context;
        this.noteList = noteList;
        noteDataManager = NoteIndexManager.getInstance();
        // The dialog is built once per adapter and reused by showLockDialog and dismissLockDialog;
        // its callback receives this adapter.
        lockDialog = new ConfirmDialog(context);
        lockDialog.setContent("未激活隐私箱，请前往激活：我的-隐私箱");
        lockDialog.setCancelText("前往设置");
        lockDialog.setSureText("确认退出");
        lockDialog.setCallback(new FavouriteMenuListener(this));
    }

    @Override
    public int getItemCount() {
        // Locked notes are counted too; they are bound as zero-size rows instead of being removed
        // from the list.
        return noteList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TaskItemViewHoler.
        TaskItemViewHoler holer = (TaskItemViewHoler) holder;
        // Any exception thrown while binding is printed and swallowed. The row then keeps whatever
        // was set before the throw.
        try {
            NoteIndex index = noteList.get(position);
            String categoryName = index.getCategoryName();
            // Holders are recycled, so optional parts are hidden again first; otherwise a previous
            // note's images, labels or reminder would stay visible.
            holer.resetViews();
            if (index.getIsLock()) {
                holer.setItemVisible(false);
            } else {
                holer.setItemVisible(true);
                if (selectedPosition == position) {
                    showExtraFunctions(holer);
                }
                // A reminder time is shown only for the '待办' category, and only when the remind
                // time is not empty.
                if ("待办".equals(index.getCategoryName()) && !TextUtils.isEmpty(index.getRemindTime())) {
                    holer.item_remind_container.setVisibility(View.VISIBLE);
                    holer.item_remind_time_text.setText(index.getRemindTime());
                }
                // Listeners are rebuilt on every bind, so each one captures the position and note
                // this row currently shows.
                holer.itemView.setOnLongClickListener(new FavouriteLongPressListener(this, position, holer));
                holer.lock_btn.setOnClickListener(new FavouriteLockListener(this, index));
                holer.itemView.setOnClickListener(new FavouriteEditListener(this, index));
                holer.del_btn.setOnClickListener(new FavouriteDeleteListener(this, position, index));
                holer.cancel_btn.setOnClickListener(new FavouriteCancelListener(this, holer, index));
                holer.item_title.setText(index.getTitle());
                if (!TextUtils.isEmpty(index.getContent())) {
                    holer.item_content.setText(index.getContent());
                    holer.item_content.setVisibility(View.VISIBLE);
                }
                List<EditDataBean> imgList = index.getImgList();
                if (imgList != null && imgList.size() > 0) {
                    // Only indices 0 to 2 are used. With five images, image_1 to image_3 show the
                    // first three and the rest are skipped. A null entry leaves its slot hidden by
                    // resetViews.
                    for (int i = 0; i < imgList.size(); i++) {
                        if (i < 3) {
                            EditDataBean bean = imgList.get(i);
                            if (bean != null) {
                                switch (i) {
                                    case 0:
                                        showAttachment(holer.image_1, bean);
                                        break;
                                    case 1:
                                        showAttachment(holer.image_2, bean);
                                        break;
                                    case 2:
                                        showAttachment(holer.image_3, bean);
                                        break;
                                }
                            }
                        }
                    }
                }
                List<LabelBean> labelBeanList = index.getLabelBeanList();
                if (labelBeanList != null && labelBeanList.size() > 0) {
                    for (int i = 0; i < labelBeanList.size(); i++) {
                        if (i < 3) {
                            LabelBean bean = labelBeanList.get(i);
                            if (bean != null) {
                                // The label drawable is chosen from the label's labelNum and then
                                // shown in slots lab_1 to lab_3, using the same three-slot rule as
                                // the images.
                                Drawable drawable = AdUtils.getLabelDrawable(context, bean.labelNum);
                                switch (i) {
                                    case 0:
                                        showDrawable(holer.lab_1, drawable);
                                        break;
                                    case 1:
                                        showDrawable(holer.lab_2, drawable);
                                        break;
                                    case 2:
                                        showDrawable(holer.lab_3, drawable);
                                        break;
                                }
                            }
                        }
                    }
                }
                String makeTime = index.getMakeTime();
                if (!TextUtils.isEmpty(index.getMakeTime())) {
                    // makeTime is split at the space. For a value "D T", the date text becomes D
                    // and the time text becomes the week string followed by T. With no space,
                    // ss[1] throws, and the catch below leaves the rest of the row unbound.
                    String[] ss = makeTime.split(" ");
                    holer.item_time_txt.setText(index.getWeek() + ss[1]);
                    String[] split = ss[0].split("/");
                    holer.item_date_txt.setText(ss[0]);
                }

                List<EditDataBean> audioBeanList = index.getAudioBeanList();
                if (audioBeanList != null && audioBeanList.size() > 0) {
                    // Only the first recording's duration is displayed, formatted from
                    // durationTime.
                    EditDataBean bean = audioBeanList.get(0);
                    holer.record_audio_container.setVisibility(View.VISIBLE);
                    holer.audio_duration_text.setText(AdUtils.formatElapsed(bean.durationTime));
                }
                setTaskTypeColor(categoryName, holer);
                setTaskTypeIcon(categoryName, holer);
                // Only '待办' notes get a usable done box, and their done state also drives the card
                // style. Every other category hides the box and uses the not-done style.
                if ("待办".equals(index.getCategoryName())) {
                    holer.done_btn.setChecked(index.getIsDone());
                    holer.setSelectedState(index.getIsDone());
                    holer.done_btn.setOnClickListener(new FavouriteDoneListener(this, index, holer));
                } else {
                    holer.done_btn.setVisibility(View.GONE);
                    holer.setSelectedState(false);
                }
                String categoryName1 = index.getCategoryName();
                // The favourite star is hidden for the '工作' and '待办' categories; every other
                // category shows it with the note's favourite state.
                if (!"工作".equals(categoryName1) && !"待办".equals(categoryName1)) {
                    holer.favour_btn.setChecked(index.getIsFavourite());
                    holer.favour_btn.setOnClickListener(new FavouriteStarListener(this, index));
                } else {
                    holer.favour_btn.setVisibility(View.GONE);
                }
                // Both versions are parsed as integers. With version "3" and lastVersion "2" the
                // upload marker shows; with equal values it hides and the loading flag is cleared.
                // A non-numeric value throws NumberFormatException, which the catch absorbs.
                if (Integer.parseInt(index.getVersion()) > Integer.parseInt(index.getLastVersion())) {
                    holer.upload_img.setVisibility(View.VISIBLE);
                } else {
                    holer.upload_img.setVisibility(View.GONE);
                    index.setIsLoading(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // gives the view RecyclerView layout params, which setItemVisible relies on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ry_task_list_item, parent, false);
        return new TaskItemViewHoler(view);
    }

    /**
     * Picks the colour strip by category. Any name other than '待办' or '工作', including null, gets
     * the note colour.
     */
    private void setTaskTypeColor(String categoryName, TaskItemViewHoler holer) {
        if ("待办".equals(categoryName)) {
            holer.task_type_view.setBackgroundColor(context.getResources().getColor(R.color.todo_color));
        } else if ("工作".equals(categoryName)) {
            holer.task_type_view.setBackgroundColor(context.getResources().getColor(R.color.work_color));
        } else {
            holer.task_type_view.setBackgroundColor(context.getResources().getColor(R.color.note_color));
        }
    }

    class TaskItemViewHoler extends RecyclerView.ViewHolder {
        @BindView(R.id.task_card)
        CardView task_card;
        @BindView(R.id.task_container)
        LinearLayout task_container;
        @BindView(R.id.item_time_txt)
        TextView item_time_txt;
        @BindView(R.id.item_date_txt)
        TextView item_date_txt;
        @BindView(com.jalbedor.lib.R.id.item_title)
        TextView item_title;
        @BindView(R.id.item_content)
        TextView item_content;
        @BindView(R.id.image_1)
        ImageView image_1;
        @BindView(R.id.image_2)
        ImageView image_2;
        @BindView(R.id.image_3)
        ImageView image_3;
        @BindView(R.id.upload_img)
        ImageView upload_img;
        @BindView(R.id.lab_1)
        ImageView lab_1;
        @BindView(R.id.lab_2)
        ImageView lab_2;
        @BindView(R.id.lab_3)
        ImageView lab_3;
        @BindView(R.id.task_type_view)
        View task_type_view;
        @BindView(R.id.task_type_icon)
        ImageView task_type_icon;
        @BindView(R.id.del_btn)
        TextView del_btn;
        @BindView(R.id.lock_btn)
        TextView lock_btn;
        @BindView(R.id.cancel_btn)
        TextView cancel_btn;
        @BindView(R.id.done_btn)
        CheckBox done_btn;
        @BindView(R.id.favour_btn)
        CheckBox favour_btn;
        @BindView(R.id.item_remind_container)
        LinearLayout item_remind_container;
        @BindView(R.id.item_remind_time_text)
        TextView item_remind_time_text;
        @BindView(R.id.record_audio_container)
        LinearLayout record_audio_container;
        @BindView(R.id.audio_duration_text)
        TextView audio_duration_text;
        @BindView(R.id.extra_function_container)
        FrameLayout extra_function_container;


        public TaskItemViewHoler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Done items get a grey background and 1dp elevation; other items get white and 3dp.
         * Elevation is only set on API 21 and above.
         */
        public void setSelectedState(boolean isDone) {
            if (isDone) {
                task_container.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_f4f4f4));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    task_card.setElevation(DensityUtils.dpToPx(itemView.getContext(), 1.0f));
                }
            } else {
                task_container.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    task_card.setElevation(DensityUtils.dpToPx(itemView.getContext(), 3.0f));
                }
            }
        }

        // Hidden items collapse to zero size so locked notes leave no gap in the list
        public void setItemVisible(boolean visible) {
            // The cast expects RecyclerView.LayoutParams, which the row has because it was
            // inflated with the RecyclerView as parent.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            // The params are set back on the view so the changed size takes effect in the next
            // layout pass.
            itemView.setLayoutParams(param);
        }

        /**
         * Restores the default row state: optional parts are hidden, and the done and favourite
         * boxes are visible. Binding then only has to show what applies. Title and content text
         * and the click listeners are not cleared here.
         */
        public void resetViews() {
            item_content.setVisibility(View.GONE);
            image_1.setVisibility(View.GONE);
            image_2.setVisibility(View.GONE);
            image_3.setVisibility(View.GONE);
            lab_1.setVisibility(View.GONE);
            lab_2.setVisibility(View.GONE);
            lab_3.setVisibility(View.GONE);
            done_btn.setVisibility(View.VISIBLE);
            favour_btn.setVisibility(View.VISIBLE);
            item_remind_container.setVisibility(View.GONE);
            record_audio_container.setVisibility(View.GONE);
            extra_function_container.setVisibility(View.GONE);
            item_time_txt.setText("");
            item_date_txt.setText("");
        }
    }

    public void openLockBox() {
        // context must be an Activity, or the cast throws ClassCastException. The result arrives
        // in that Activity with request code 6.
        Intent intent = new Intent(context, LockBoxPasswordActivity.class);
        ((Activity) context).startActivityForResult(intent, 6);
    }

    /**
     * Picks the category icon with the same three-way split as setTaskTypeColor.
     */
    private void setTaskTypeIcon(String categoryName, TaskItemViewHoler holer) {
        if ("待办".equals(categoryName)) {
            holer.task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.clock));
        } else if ("工作".equals(categoryName)) {
            holer.task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.work));
        } else {
            holer.task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.record));
        }
    }

    /**
     * Sets the drawable before making the view visible, so a hidden slot never shows an old image.
     */
    public void showDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The image source is chosen in order: netPath if it is non-empty, else a valid localPath,
     * else a valid cachePath. If none apply, a placeholder is shown. An empty netPath with no
     * valid local or cache path still makes the slot visible.
     */
    public void showAttachment(ImageView view, EditDataBean bean) {
        if (TextUtils.isEmpty(bean.netPath)) {
            if (ImageFileUtils.isValidUrl(bean.localPath)) {
                loadImage(view, bean.localPath);
            } else if (ImageFileUtils.isValidUrl(bean.cachePath)) {
                loadImage(view, bean.cachePath);
            } else {
                view.setImageResource(R.drawable.fault_picture);
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        } else {
            loadImage(view, bean.netPath);
        }
    }

    private void loadImage(ImageView view, String picPath) {
        // Glide loads asynchronously, so the view is made visible at once and the image fills in
        // later.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
        requestBuilder.load(picPath);
        requestBuilder.into(view);
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs during binding for the row at selectedPosition. The done box is hidden while the panel
     * is open, since both occupy the row at once.
     */
    void showExtraFunctions(@NonNull TaskItemViewHoler holer) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.extra_function_anmi_show);
        holer.extra_function_container.startAnimation(anim);
        holer.extra_function_container.setVisibility(View.VISIBLE);
        holer.done_btn.setVisibility(View.GONE);
    }

    /**
     * Puts the done box back only for '待办' notes, matching the rule in onBindViewHolder.
     */
    void hideExtraFunctions(@NonNull TaskItemViewHoler holer, NoteIndex index) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.extra_function_anmi_hide);
        holer.extra_function_container.startAnimation(anim);
        holer.extra_function_container.setVisibility(View.GONE);
        if ("待办".equals(index.getCategoryName())) {
            holer.done_btn.setVisibility(View.VISIBLE);
        }
    }

    // The lock box counts as activated once a password has been stored
    boolean hasLockBoxPassword() {
        // Reads lock_box_pwd from the freenote_config store with an empty default, so a missing
        // key counts as not activated.
        return !TextUtils.isEmpty(DensityUtils.getString(context, "freenote_config", "lock_box_pwd", ""));
    }

    public void showLockDialog() {
        // The dialog's buttons are handled by the callback set in the constructor.
        lockDialog.show();
    }

    public void dismissLockDialog() {
        lockDialog.dismiss();
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    /**
     * Implemented by the adapter's owner to receive the note list after it changes.
     */
    public interface DataChangeListener {
        void onChanged(List<NoteIndex> list);
    }
}
