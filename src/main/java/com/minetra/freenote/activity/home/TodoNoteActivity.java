/*
 * Screen for creating or editing a task. initViews reads the task type and an optional stored
 * TaskBean from the intent, fills in the current date or the stored task's values, and wires the
 * title bar, subtitle, date panel, camera, gallery and label controls. Most of those controls go
 * to small listener classes in this package that write into this activity's package-visible
 * fields. Camera images (request 1) and gallery images (request 2) are inserted into the rich
 * editor, and an edited label (request 3) is merged into the label list. saveAndExit and
 * confirmSave both copy the editor content and these fields onto the task, store it through
 * TaskManager and open MainActivity; they differ in how they handle empty input.
 */
package com.minetra.freenote.activity.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.MainActivity;
import com.minetra.freenote.adapter.LabelFlowAdapter;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.manager.TaskManager;
import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.support.CalendarHelper;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.ImageFileUtils;
import com.minetra.freenote.support.SoftKeyboardHelper;
import com.minetra.freenote.view.freenote_bar.FreenoteSelectorBar;
import com.minetra.freenote.view.picker.DateTimePickerView;
import com.minetra.freenote.view.richer_editor.RichTextEditor;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TodoNoteActivity extends BaseActivity {
    @BindView(R.id.ct_title_bar)
    FreenoteSelectorBar ct_title_bar;
    @BindView(R.id.ct_sub_title)
    EditText ct_sub_title;
    @BindView(R.id.ct_label_btn)
    ImageView ct_label_btn;
    @BindView(R.id.ct_camera_btn)
    ImageView ct_camera_btn;
    @BindView(R.id.ct_photos_btn)
    ImageView ct_photos_btn;
    @BindView(R.id.label_container)
    TagFlowLayout label_container;
    @BindView(R.id.date_text)
    TextView date_text;
    @BindView(R.id.date_selector)
    LinearLayout date_selector;
    @BindView(R.id.date_picker)
    DateTimePickerView date_picker;
    @BindView(R.id.date_cancel)
    TextView date_cancel;
    @BindView(R.id.date_confirm)
    TextView date_confirm;
    @BindView(R.id.rich_editor)
    RichTextEditor rich_editor;
    @BindView(R.id.mul_nav)
    LinearLayout mul_nav;

    /**
     * Editor content; replaced by collectNoteData on each save.
     */
    NoteBean note;
    TaskType type;
    /**
     * Task being edited; a new TaskBean when the intent carries none.
     */
    TaskBean task;
    /**
     * The same list object as task.labelBeanList and the one given to labelAdapter, so changes
     * here show up in both.
     */
    List<LabelBean> labels;
    private LabelFlowAdapter labelAdapter;
    /**
     * Formatted date text. At save time it is compared with task.makeTime to decide whether the
     * task's year, month, day, hour, minute and week are recomputed.
     */
    String dateTime;
    String week;
    /**
     * Only a non-empty title lets either save method store the task.
     */
    String title;
    /**
     * Reminder text and millis are set by DateConfirmListener, or copied from a stored task, and
     * written back onto the task on save.
     */
    String remindTime;
    long remindTimeLong;
    /**
     * The current time for a new task, or the stored task's creation time when editing.
     */
    long createTime;
    private String imagePath;
    /**
     * Target file and Uri for a camera capture. They go into the saved instance state because the
     * activity can be recreated while the camera app is in front.
     */
    private File cameraFile;
    private Uri cameraUri;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result. On API 24+ cameraUri is a FileProvider content Uri, so the path is taken
        // from cameraFile; older versions use the file Uri's own path.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= 24) {
                imagePath = String.valueOf(cameraFile);
            } else {
                imagePath = cameraUri.getEncodedPath();
            }
            rich_editor.getMeasuredWidth();
            rich_editor.insertImageFromPath(imagePath);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Gallery result; data must carry the picked image's Uri, which ImageFileUtils turns
            // into a file path.
            Uri uri = data.getData();
            imagePath = ImageFileUtils.getPathFromUri(TodoNoteActivity.this, uri);
            rich_editor.getMeasuredWidth();
            rich_editor.insertImageFromPath(imagePath);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // contains depends on LabelBean.equals. When a label matches, the entry at
            // newLabel.index is updated in place, so that index must point at the matching entry;
            // otherwise the label is appended.
            LabelBean newLabel = (LabelBean) data.getSerializableExtra("label");
            if (labels.contains(newLabel)) {
                LabelBean label = labels.get(newLabel.index);
                label.title = newLabel.title;
                label.labelNum = newLabel.labelNum;
                label.index = newLabel.index;
            } else {
                labels.add(newLabel);
            }
            // The flow layout redraws its tags from the shared labels list.
            labelAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onRestoreInstanceState so a camera result that arrives after recreation
        // still finds its file.
        outState.putParcelable("camera_uri", cameraUri);
        outState.putSerializable("camera_file", cameraFile);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("camera_uri");
        cameraFile = (File) savedInstanceState.getSerializable("camera_file");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is a singleton attached in initViews, so it is detached here to drop its
        // reference to this activity.
        SoftKeyboardHelper.getInstance().detach();
    }

    // 返回时保存：标题或内容为空则直接关闭，待办事项会写入日历提醒
    static void saveAndExit(TodoNoteActivity activity) {
        // The editor content is pulled into the task first, so the content and imageList checks
        // below see what is on screen.
        activity.note = activity.rich_editor.collectNoteData();
        activity.task.takeContent(activity.note);
        // Date fields are re-derived only when the chosen date differs from makeTime. For example,
        // confirming a new date in the picker updates year, month, day, hour, minute and week
        // together.
        if (!TextUtils.isEmpty(activity.dateTime) && !activity.dateTime.equals(activity.task.makeTime)) {
            TaskBean task = activity.task;
            task.makeTime = activity.dateTime;
            task.year = Integer.parseInt(AdUtils.getYear(task.makeTime));
            activity.task.month = Integer.parseInt(AdUtils.getMonth(activity.dateTime));
            activity.task.day = Integer.parseInt(AdUtils.getDay(activity.dateTime));
            activity.task.hour = Integer.parseInt(AdUtils.getHour(activity.dateTime));
            activity.task.min = Integer.parseInt(AdUtils.getMinute(activity.dateTime));
            activity.task.week = AdUtils.weekdayOf(activity.dateTime);
        }
        // These activity fields always overwrite the task, so a stored task keeps its values only
        // because initViews copied them into these fields.
        TaskBean task = activity.task;
        task.taskType = activity.type;
        task.title = activity.title;
        task.createTime = activity.createTime;
        task.remindTime = activity.remindTime;
        task.remindTimeLong = activity.remindTimeLong;
        // With an empty title, or with a title but neither content nor images, the screen closes
        // without saving.
        if (!TextUtils.isEmpty(task.title)) {
            if (TextUtils.isEmpty(activity.task.content)) {
                List<String> imageList = activity.task.imageList;
                if (imageList == null || imageList.size() == 0) {
                    activity.finish();
                    return;
                }
            }
            TaskBean current = activity.task;
            if (current.taskType == TaskType.TODO) {
                long makeTimeMillis = AdUtils.parseTimeMillis(activity, current.makeTime);
                if (Build.VERSION.SDK_INT >= 24) {
                    CalendarHelper.insertEvent(activity, current.title, current.content, makeTimeMillis, 0);
                }
            }
            // The task is stored before MainActivity opens, so the main screen can see it.
            activity.saveTask();
            activity.goToMain();
            activity.finish();
        } else {
            activity.finish();
        }
    }

    /**
     * Sets a preference flag before leaving for the image picker; the chosen image comes back as
     * request 2.
     */
    final void pickImage() {
        DensityUtils.putShareValue(this, "camera_file", "isCamera", true);
        Intent pickIntent = new Intent();
        pickIntent.setAction(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, 2);
    }

    private void openCamera() {
        try {
            DensityUtils.putShareValue(this, "camera_file", "isCamera", true);
            // The file is named after the current millisecond time and placed in the external
            // storage root.
            cameraFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // On API 24+ a FileProvider Uri with the package name plus .FreenoteProvider as
            // authority is passed, and the camera app gets read permission; older versions pass a
            // plain file Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                cameraUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".FreenoteProvider", cameraFile);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                cameraUri = Uri.fromFile(cameraFile);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(cameraIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera opens only once CAMERA is granted; a denial leaves the screen unchanged.
     */
    final void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean permission) throws Exception {
                if (permission) {
                    openCamera();
                }
            }
        });
    }

    @Override
    public void initViews() {
        //软键盘监听
        SoftKeyboardHelper.getInstance().attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                // Keeps the date panel and the keyboard from showing at the same time.
                if (date_selector.getVisibility() == View.VISIBLE) {
                    date_selector.setVisibility(View.GONE);
                }
            }

            @Override
            public void onKeyboardHidden() {
            }
        });

        Intent intent = getIntent();
        // type must be present in the intent, because its ordinal is read below.
        type = (TaskType) intent.getSerializableExtra("type");
        task = (TaskBean) intent.getSerializableExtra("task_bean");
        // A new task starts at the current time; the else branch replaces these values for a
        // stored task.
        createTime = System.currentTimeMillis();
        dateTime = AdUtils.formatDateTime(this, createTime);
        week = AdUtils.weekdayOf(dateTime);
        if (task == null) {
            task = new TaskBean();
            task.taskType = type;
            task.createTime = createTime;
            // The year, month, day, hour and minute are parsed out of the formatted date text, so
            // that text must hold numeric parts that AdUtils can split out.
            if (!TextUtils.isEmpty(dateTime)) {
                task.makeTime = dateTime;
                task.year = Integer.parseInt(AdUtils.getYear(task.makeTime));
                task.month = Integer.parseInt(AdUtils.getMonth(dateTime));
                task.day = Integer.parseInt(AdUtils.getDay(dateTime));
                task.hour = Integer.parseInt(AdUtils.getHour(dateTime));
                task.min = Integer.parseInt(AdUtils.getMinute(dateTime));
                task.week = week;
            }
            labels = new ArrayList<>();
            task.labelBeanList = labels;
        } else {
            // The stored task's values are copied into the activity fields because both save
            // methods write these fields back onto the task.
            title = task.title;
            labels = task.labelBeanList;
            dateTime = task.makeTime;
            week = task.week;
            createTime = task.createTime;
            remindTimeLong = task.remindTimeLong;
            remindTime = task.remindTime;
        }
        String titleText;
        switch (type.ordinal()) {
            case 0:
                titleText = "";
                break;
            case 1:
                titleText = "";
                break;
            case 2:
                titleText = "";
                break;
            default:
                titleText = "";
                break;
        }
        // the shared layout's bar is the column selector: its one entry is the title
        ct_title_bar.setTitleList(Collections.singletonList(titleText));
        ct_title_bar.setmOnActionListener(new TodoBarListener(this));
        // the editor fills this note; a stored task's blocks are shown again
        note = new NoteBean();
        note.editDataBeanList = task.editDataBeanList;
        rich_editor.setNoteBean(note);
        rich_editor.loadNoteData();
        if (!TextUtils.isEmpty(title)) {
            ct_sub_title.setText(title);
        }
        ct_sub_title.addTextChangedListener(new TodoSubTitleWatcher(this));
        // the date row sits in the shared layout's reminder row, hidden there by default
        ((View) date_text.getParent()).setVisibility(View.VISIBLE);
        date_text.setText(dateTime + " " + week);
        date_text.setOnClickListener(new DateTextClickListener(this));
        ct_camera_btn.setOnClickListener(new TodoCameraClickListener(this));
        ct_photos_btn.setOnClickListener(new TodoPhotoClickListener(this));
        date_cancel.setOnClickListener(new TodoDateSelectorHideListener(this));
        date_confirm.setOnClickListener(new DateConfirmListener(this));
        date_picker.setType(2);

        // The adapter shares the labels list, so a label merged in onActivityResult appears after
        // notifyDataChanged.
        labelAdapter = new LabelFlowAdapter(labels);
        label_container.setAdapter(labelAdapter);
        ct_label_btn.setOnClickListener(new TodoLabelClickListener(this));
        label_container.setOnTagClickListener(new TodoLabelTagClickListener(this));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_create_task;
    }

    public void goToMain() {
        Intent intent = new Intent(TodoNoteActivity.this, MainActivity.class);
        startActivity(intent);
    }

    public void saveTask() {
        // The same TaskBean instance is handed over each time; how an existing task is treated is
        // up to TaskManager.
        TaskManager.getInstance().addTask(task);
    }

    // 确认保存：标题或内容为空时提示，不关闭页面
    static void confirmSave(TodoNoteActivity activity) {
        // Same steps as saveAndExit, except that empty input shows a toast and keeps the screen
        // open, and no calendar event is added.
        activity.note = activity.rich_editor.collectNoteData();
        activity.task.takeContent(activity.note);
        if (!TextUtils.isEmpty(activity.dateTime) && !activity.dateTime.equals(activity.task.makeTime)) {
            TaskBean task = activity.task;
            task.makeTime = activity.dateTime;
            task.year = Integer.parseInt(AdUtils.getYear(task.makeTime));
            activity.task.month = Integer.parseInt(AdUtils.getMonth(activity.dateTime));
            activity.task.day = Integer.parseInt(AdUtils.getDay(activity.dateTime));
            activity.task.hour = Integer.parseInt(AdUtils.getHour(activity.dateTime));
            activity.task.min = Integer.parseInt(AdUtils.getMinute(activity.dateTime));
            activity.task.week = AdUtils.weekdayOf(activity.dateTime);
        }
        TaskBean task = activity.task;
        task.taskType = activity.type;
        task.title = activity.title;
        task.createTime = activity.createTime;
        task.remindTime = activity.remindTime;
        task.remindTimeLong = activity.remindTimeLong;
        if (!TextUtils.isEmpty(task.title)) {
            if (TextUtils.isEmpty(activity.task.content)) {
                List<String> imageList = activity.task.imageList;
                if (imageList == null || imageList.size() == 0) {
                    // Reached when the title is set but the content is empty and there are no
                    // images.
                    AdUtils.showToast(activity, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", 0);
                    return;
                }
            }
            activity.saveTask();
            activity.goToMain();
            activity.finish();
        } else {
            // Reached when the title is empty.
            AdUtils.showToast(activity, "\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a", 0);
        }
    }

}
