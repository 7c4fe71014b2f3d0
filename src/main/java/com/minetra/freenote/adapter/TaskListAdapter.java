/*
 * Shows a list of NoteIndex entries as cards in a RecyclerView, one card per list element, and
 * wires each card's buttons to separate listener classes. onBindViewHolder first resets a recycled
 * holder to its defaults and collapses locked notes. For all other notes it fills in the title,
 * content, up to three images and labels, time, remind time, audio length, category colour and
 * icon, done and favourite state, and an upload marker. The listeners read the adapter's
 * package-private fields and call back into it, for example to hideExtraFunctions. Toggling a
 * to-do's done box saves its flag and adds or removes its calendar event.
 */
package com.minetra.freenote.adapter;

import android.content.Context;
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
import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.contract.VoidCallback;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.support.CalendarHelper;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.ImageFileUtils;
import com.minetra.freenote.support.StatisticsReporter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListAdapter extends RecyclerView.Adapter {
    /**
     * Position whose row shows the extra function panel, or -1 for none. onBindViewHolder compares
     * it with the bound position, and TaskItemClickListener resets it to -1.
     */
    int selectedPosition = -1;
    Context context;
    /**
     * The list passed in is stored without copying, so its current size is the item count.
     */
    List<NoteIndex> noteList;
    NoteIndexManager syncManager;
    ItemsCallback itemsCallback;
    NoteManager dataManager;
    VoidCallback noteObserver;

    /**
     * Both managers are taken from getInstance once here and are then shared with the listener
     * classes through these fields.
     */
    public TaskListAdapter(Context context, List<NoteIndex> noteIndices){
        this.context = context;
        this.noteList = noteIndices;
        syncManager = NoteIndexManager.getInstance();
        dataManager = NoteManager.getInstance();
    }

    /*是否已设置加密箱密码*/
    boolean hasLockPassword() {
        // Reads lock_box_pwd from the freenote_config preferences with an empty default, so a
        // missing or empty password gives false.
        return !TextUtils.isEmpty(DensityUtils.getPrefString(context, "freenote_config", "lock_box_pwd", ""));
    }

    @Override
    public int getItemCount() {
        return noteList.size();
    }

    /**
     * This and getItemViewType only defer to RecyclerView.Adapter, which returns NO_ID and view
     * type 0, so every row uses the one holder type.
     */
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TaskItemViewHoler hold = (TaskItemViewHoler) holder;
        // The whole bind runs inside this try. An exception, such as a make time without a space
        // or a non-numeric version, stops the bind where it happened and leaves the remaining
        // views in their reset state.
        try {
            final NoteIndex tmp = noteList.get(position);
            final String category = tmp.getCategoryName();
            // Holders are recycled, so each view this bind may change is first set back to its
            // default. This also makes the row visible again if it had been collapsed for a locked
            // note.
            hold.resetViews();
            // A locked note keeps its slot in the list but collapses to zero size, and no
            // listeners are attached to it.
            if(tmp.getIsLock()){
                hold.setItemVisible(false);
                return;
            }
            hold.setItemVisible(true);
            // Only the selected row reopens its panel, because resetViews has already hidden the
            // panel on every row.
            if(selectedPosition == position){
                showExtraFunctions(hold);
            }

            //历史提醒时间
            if("待办".equals(category)){
                if(!TextUtils.isEmpty(tmp.getRemindTime())){
                    hold.item_remind_container.setVisibility(View.VISIBLE);
                    hold.item_remind_time_text.setText(tmp.getRemindTime());
                }
            }

            /*item长按监听*/
            hold.itemView.setOnLongClickListener(new TaskLongClickListener(this,position,hold));
            // Each listener captures the position or note of this bind and is replaced the next
            // time the holder is bound.
            hold.itemView.setOnClickListener(new TaskItemClickListener(this,tmp,hold));

            //删除
            hold.del_btn.setOnClickListener(new TaskListDeleteListener(this,position,tmp));
            //取消
            hold.cancel_btn.setOnClickListener(new TaskListCancelListener(this,hold,tmp));
            //加锁
            hold.lock_btn.setOnClickListener(new TaskListLockListener(this,tmp));


            // The lock button is hidden for "待办" notes and shown for every other category.
            if("待办".equals(category)){
                hold.lock_btn.setVisibility(View.GONE);
            }else{
                hold.lock_btn.setVisibility(View.VISIBLE);
            }

            hold.item_title.setText(tmp.getTitle());

            // When the content is empty, item_content stays GONE from resetViews.
            if(!TextUtils.isEmpty(tmp.getContent())) {
                hold.item_content.setText(tmp.getContent());
                hold.item_content.setVisibility(View.VISIBLE);
            }

            List<EditDataBean> list = tmp.getImgList();
            // Only the first three images are shown, in list order, into image_1 to image_3, and a
            // null entry leaves its slot hidden. With five images, indexes 3 and 4 fail i < 3 and
            // are skipped.
            if(list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if(i < 3){
                        EditDataBean bt = list.get(i);
                        if(bt != null){
                            switch (i){
                                case 0:
                                    loadImage(hold.image_1, bt);
                                    break;
                                case 1:
                                    loadImage(hold.image_2, bt);
                                    break;
                                case 2:
                                    loadImage(hold.image_3, bt);
                                    break;
                                default:
                                    loadImage(hold.image_1, bt);
                                    break;
                            }
                        }
                    }
                }
            }

            // Labels follow the same three-slot rule, and AdUtils.getLabelDrawable turns each
            // labelNum into the drawable shown.
            List<LabelBean> labelBeans = tmp.getLabelBeanList();
            if(labelBeans != null && labelBeans.size() > 0) {
                for(int i = 0;i < labelBeans.size(); i++){
                    if(i < 3){
                        LabelBean bt = labelBeans.get(i);
                        if(bt != null){
                            int lb = bt.labelNum;
                            Drawable drawable = AdUtils.getLabelDrawable(context, lb);
                            switch (i){
                                case 0:
                                    showDrawable(hold.lab_1, drawable);
                                    break;
                                case 1:
                                    showDrawable(hold.lab_2, drawable);
                                    break;
                                case 2:
                                    showDrawable(hold.lab_3, drawable);
                                    break;
                                default:
                                    showDrawable(hold.lab_1, drawable);
                                    break;
                            }
                        }
                    }
                }
            }

            String time = tmp.getMakeTime();

            // The make time is split on spaces into a date part [0] and a time part [1]. The date
            // goes to item_date_txt and the week plus the time goes to item_time_txt. A value with
            // no space throws at [1], and the catch below ends the bind.
            if(!TextUtils.isEmpty(tmp.getMakeTime())){
                String []arrDateTime = time.split(" ");
                hold.item_time_txt.setText(tmp.getWeek() + arrDateTime[1]);
                String[] arrDate = arrDateTime[0].split("/");
                hold.item_date_txt.setText(arrDateTime[0]);
            }

            //录音语音条
            List<EditDataBean> audioBeans =  tmp.getAudioBeanList();
            // Only the first audio entry is shown, with its durationTime formatted by
            // AdUtils.formatElapsed.
            if(audioBeans != null && audioBeans.size() > 0){
                EditDataBean audioBean = audioBeans.get(0);
                hold.record_audio_container.setVisibility(View.VISIBLE);
                hold.audio_duration_text.setText(AdUtils.formatElapsed(audioBean.durationTime));
            }

            // The category picks the stripe colour and the icon. Any category other than "待办" or
            // "工作" falls through to the note colour and the record icon.
            setTaskTypeColor(category, hold);
            setTaskTypeIcon(category, hold);

            /*是否已完成*/
            bindDoneButton(tmp, hold);
            final String remind = tmp.getCategoryName();

            // Favourite is offered only outside the "工作" and "待办" categories. For those two the
            // checkbox stays hidden and gets no listener.
            if("工作".equals(remind) || "待办".equals(remind)) {
                hold.favour_btn.setVisibility(View.GONE);
            }else {
                hold.favour_btn.setChecked(tmp.getIsFavourite());
                hold.favour_btn.setOnClickListener(new TaskListFavouriteListener(this,tmp));
            }
            // Both version strings are parsed as decimal ints, and a non-numeric value throws into
            // the catch. With version 5 and lastVersion 4 the upload icon shows. With 4 and 4 the
            // icon hides and isLoading is cleared, which lets TaskItemClickListener open the note.
            if(Integer.parseInt(tmp.getVersion()) > Integer.parseInt(tmp.getLastVersion())) {
                hold.upload_img.setVisibility(View.VISIBLE);
            }else{
                hold.upload_img.setVisibility(View.GONE);
                tmp.setIsLoading(false);
            }
        }catch (Exception ex){
            // The error message is sent with the Android id under key14 only when the reporter is
            // enabled. The stack trace is printed in either case.
            if (StatisticsReporter.getInstance().isEnabled()) {
                Map<String,Object> params = new HashMap<>();
                params.put("androidid", DensityUtils.getAndroidId(FreenoteApplication.getAppContext()));
                params.put("key14", "adapter error_" + ex.getMessage());
                StatisticsReporter.getInstance().reportData(params);
            }
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the root's layout params are built for a RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ry_task_list_item2,parent,false);
       return new TaskItemViewHoler(view);
    }

    /*根据分类名显示不同的颜色条目*/
    private void setTaskTypeColor(String categoryName, TaskItemViewHoler holer){
        if("待办".equals(categoryName)){
            holer.task_type_view.setBackgroundColor(context.getResources().getColor(R.color.todo_color));
        }else if("工作".equals(categoryName)){
            holer.task_type_view.setBackgroundColor(context.getResources().getColor(R.color.work_color));
        }else{
            holer.task_type_view.setBackgroundColor(context.getResources().getColor(R.color.note_color));
        }
    }

    /**
     * Plays the show animation on the extra panel, makes it visible, and hides done_btn while the
     * panel is open.
     */
    void showExtraFunctions(@NonNull TaskItemViewHoler holer){

        Animation show_anim = AnimationUtils.loadAnimation(context, R.anim.extra_function_anmi_show);
        holer.extra_function_container.startAnimation(show_anim);
        holer.extra_function_container.setVisibility(View.VISIBLE);
        holer.done_btn.setVisibility(View.GONE);
    }

    /**
     * Reverses showExtraFunctions. done_btn comes back only for "待办" notes, because bindDoneButton
     * hides it for every other category.
     */
    void hideExtraFunctions(TaskItemViewHoler holer, NoteIndex index){
        Animation hide_anim = AnimationUtils.loadAnimation(context, R.anim.extra_function_anmi_hide);
        holer.extra_function_container.startAnimation(hide_anim);
        holer.extra_function_container.setVisibility(View.GONE);
        if ("待办".equals(index.getCategoryName())) {
            holer.done_btn.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindDoneButton(NoteIndex item, TaskItemViewHoler holder){
        // The highlight follows the done state in every category, but only "待办" notes get a
        // working done checkbox.
        holder.setHighlighted(item.getIsDone());
        /*是否已完成*/
        final NoteIndex index = item;
        final TaskItemViewHoler tmpHolder = holder;
        if("待办".equals(item.getCategoryName())){
            holder.done_btn.setChecked(item.getIsDone());
            /*点击完成按钮*/
            holder.setHighlighted(index.getIsDone());
            // The click toggles isDone on the bound NoteIndex and restyles the card. It then saves
            // the flag through syncManager with flag 1 and empty callbacks, and updates the
            // calendar entry from the new state.
            holder.done_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(index.getIsDone())
                        index.setIsDone(false);
                    else
                        index.setIsDone(true);

                    //如果设置闹钟时间，同时也删除或添加闹钟
                    tmpHolder.setHighlighted(index.getIsDone());
                    syncManager.updateIndexFlag(index, 1, new NoteIndexManager.OperationCallback() {
                        @Override
                        public void success() {

                        }
                        @Override
                        public void fail() {
                        }
                    });
                    // This runs straight after updateIndexFlag is called; neither of its callbacks
                    // does anything.
                    scheduleReminder(item);
                }
            });
        }else{
            holder.done_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on Android N and above, and only when a remind time is set. The remind time is
     * parsed to epoch millis and compared with now. For a remind time 10 minutes ahead,
     * timeDuration is 600000, so marking the note done deletes calendar events with its title and
     * unmarking it inserts one at setTime. A past remind time leaves the calendar alone. Event
     * 1007 is posted whenever a remind time is present.
     */
    private void scheduleReminder(NoteIndex item){
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String remind = item.getRemindTime();
            if(!TextUtils.isEmpty(remind)) {
                long setTime = AdUtils.parseTimeMillis(context, remind);
                long timeDuration = setTime - System.currentTimeMillis();
                if (item.getIsDone()) {
                    if (timeDuration > 0) {
                        //删除
                        CalendarHelper.deleteEventsByTitle(context, item.getTitle());
                    }
                } else {
                    if (timeDuration > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        CalendarHelper.insertEvent(context, item.getTitle(), item.getTitle(), setTime, 0);
                    }
                }
                AdUtils.postEvent(1007, null);
            }
        }
    }

    /**
     * Holds the views of one row. ButterKnife.bind fills these fields in the constructor, so every
     * id must exist in ry_task_list_item2.
     */
    class TaskItemViewHoler extends RecyclerView.ViewHolder{

        @BindView(R.id.task_card)
        CardView task_card;
        @BindView(R.id.task_container)
        LinearLayout task_container;
        @BindView(R.id.item_time_txt)
        TextView item_time_txt;
        @BindView(R.id.item_date_txt)
        TextView item_date_txt;
        @BindView(com.jalbedor.lib.R.id.item_title) TextView item_title;
        @BindView(R.id.item_content) TextView item_content;

        @BindView(R.id.image_1) ImageView image_1;
        @BindView(R.id.image_2) ImageView image_2;
        @BindView(R.id.image_3) ImageView image_3;

        @BindView(R.id.lab_1)ImageView lab_1;
        @BindView(R.id.lab_2) ImageView lab_2;
        @BindView(R.id.lab_3) ImageView lab_3;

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

        @BindView(R.id.upload_img)
        ImageView upload_img;

        public TaskItemViewHoler(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

        /**
         * Done rows get the color_f4f4f4 background and 1dp elevation, other rows get the normal
         * list background and 3dp. Elevation is applied only on Lollipop and above.
         */
        public void setHighlighted(boolean highlighted) {
            if (highlighted) {
                task_container.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_f4f4f4));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    task_card.setElevation(DensityUtils.dp2px(itemView.getContext(), 1f));
            } else {
                task_container.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.freenote_list_item_background));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    task_card.setElevation(DensityUtils.dp2px(itemView.getContext(), 3f));
            }
        }

        /**
         * Hiding sets GONE and zero width and height so that the row takes no space in the list.
         * Showing restores wrap_content height and match_parent width. setLayoutParams applies the
         * edited params and requests a new layout.
         */
        public void setItemVisible(boolean visible){
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams)itemView.getLayoutParams();
            if (visible){
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            }else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }

        /**
         * Sets the defaults every bind starts from: optional parts hidden, the done and favourite
         * checkboxes visible, and the time and date texts emptied. This keeps the row's previous
         * note from showing through when a field is empty or missing.
         */
        public void resetViews(){
            setItemVisible(true);
            item_content.setVisibility(View.GONE);

            image_1.setVisibility(View.GONE);
            image_2.setVisibility(View.GONE);

            image_3.setVisibility(View.GONE);

            lab_1.setVisibility(View.GONE);
            lab_2.setVisibility(View.GONE);
            lab_3.setVisibility(View.GONE);

            done_btn.setVisibility(View.VISIBLE);

            favour_btn.setVisibility(View.VISIBLE);

            item_remind_container.setVisibility(View.GONE);//默认先去掉设置闹钟条目
            record_audio_container.setVisibility(View.GONE);//默认先去掉录音条目
            extra_function_container.setVisibility(View.GONE);//默认不显示其他功能
            upload_img.setVisibility(View.GONE); //默认不显示上传图标
            item_time_txt.setText("");
            item_date_txt.setText("");
        }

    }

    /**
     * Uses the same category rule as setTaskTypeColor: the clock icon for "待办", the work icon for
     * "工作", and the record icon otherwise.
     */
    private void setTaskTypeIcon(String categoryName, TaskItemViewHoler holer){
        if("待办".equals(categoryName)){
            holer.task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.clock));
        }else if("工作".equals(categoryName)){
            holer.task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.work));
        }else{
            holer.task_type_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.record));
        }
    }

    /**
     * Sets the drawable and makes the view visible again, since resetViews hid it.
     */
    public void showDrawable(ImageView iv_, Drawable drawable){
        iv_.setImageDrawable(drawable);
        if(iv_.getVisibility() == View.GONE){
            iv_.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the image source in order: netPath when it is non-empty, otherwise localPath and then
     * cachePath if ImageFileUtils.isValidUrl accepts it, otherwise the fault_picture placeholder.
     * In every branch the view ends up visible.
     */
    public void loadImage(ImageView iv_, EditDataBean picBean){
        if(TextUtils.isEmpty(picBean.netPath)) {
            if (ImageFileUtils.isValidUrl(picBean.localPath)) {
                loadImagePath(iv_, picBean.localPath);
            } else if (ImageFileUtils.isValidUrl(picBean.cachePath)) {
                loadImagePath(iv_, picBean.cachePath);
            } else {
                iv_.setImageResource(R.drawable.fault_picture);
                if (iv_.getVisibility() != View.VISIBLE) {
                    iv_.setVisibility(View.VISIBLE);
                }
            }
        }else{
            loadImagePath(iv_, picBean.netPath);
        }
    }

    /**
     * Glide loads the path asynchronously into the view, tied to the adapter's context. The view
     * is made visible at once so that its slot shows while loading.
     */
    private void loadImagePath(ImageView iv_, String path) {
        RequestBuilder<Drawable> dd = Glide.with(context).asDrawable();
        dd.load(path);
        dd.into(iv_);
        if (iv_.getVisibility() != View.VISIBLE) {
            iv_.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any observer set earlier, and passing null clears it.
     */
    public void setNoteObserver(VoidCallback callback){
        this.noteObserver = callback;
    }


    /**
     * Receives the list of notes when the items change. It is registered through setItemsCallback
     * and kept in itemsCallback.
     */
    public interface ItemsCallback {
        void onItemsChanged(List<NoteIndex> items);
    }

    public void setItemsCallback(ItemsCallback callback) {
        this.itemsCallback = callback;
    }

}
