/*
 * Edits one note or to-do held as a TaskBean. initViews either builds a fresh task stamped with
 * the current time and the "type" extra, or reloads a task passed in the intent, then wires the
 * editor, title watcher, label flow, camera, gallery and date controls to listener objects built
 * with this activity. Results come back through onActivityResult: request codes 1 (camera) and 2
 * (gallery) insert an image into the rich editor, and 3 merges a returned label into the shared
 * labelList. saveOnBack and saveOnConfirm collect the editor content into the task, copy the
 * screen's working fields onto it with fillTaskFields and hand it to TaskManager.
 */
package com.minetra.freenote.activity.home;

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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.dallara.ad.sd.download.AdUtils;
import com.sf.jiduoduo.R;
import com.minetra.freenote.adapter.LabelFlowAdapter;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.manager.TaskManager;
import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.support.CalendarHelper;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.ImageFileUtils;
import com.minetra.freenote.support.SoftKeyboardHelper;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;
import com.minetra.freenote.view.picker.DateTimePickerView;
import com.minetra.freenote.view.richer_editor.RichTextEditor;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavouriteNoteActivity extends BaseActivity {
    @BindView(R.id.favour_title_bar)
    FreenoteNavigationBar favour_title_bar;
    /**
     * Creation time in milliseconds; it is set to now for a new task and replaced by the stored
     * task's value when an existing task is edited.
     */
    private long createTime;
    @BindView(R.id.favour_sub_title)
    EditText favour_sub_title;
    @BindView(R.id.favour_rich_editor)
    RichTextEditor favour_rich_editor;
    @BindView(R.id.favour_label_btn)
    ImageView favour_label_btn;
    @BindView(R.id.favour_camera_btn)
    ImageView favour_camera_btn;
    @BindView(R.id.favour_photos_btn)
    ImageView favour_photos_btn;
    @BindView(R.id.favour_label_container)
    TagFlowLayout favour_label_container;
    @BindView(R.id.favour_date_text)
    TextView favour_date_text;
    @BindView(R.id.favour_date_selector)
    LinearLayout favour_date_selector;
    @BindView(R.id.favour_date_picker)
    DateTimePickerView favour_date_picker;
    @BindView(R.id.favour_date_cancel)
    TextView favour_date_cancel;
    @BindView(R.id.favour_date_confirm)
    TextView favour_date_confirm;
    @BindView(R.id.favour_mul_nav)
    LinearLayout favour_mul_nav;
    @BindView(R.id.favour_remind_container)
    LinearLayout favour_remind_container;
    @BindView(R.id.favour_remind_img)
    ImageView favour_remind_img;
    NoteBean note;
    /**
     * Path of the image most recently inserted into the editor, taken from the camera file or the
     * gallery result.
     */
    private String imagePath;
    /**
     * Set by openCamera and saved in onSaveInstanceState so the camera result can still be read
     * after the activity is recreated.
     */
    private Uri cameraUri;
    private File cameraFile;
    private List<String> typeNames;
    String title;
    /**
     * Same list object as task.labelBeanList and the label adapter's data, so an edit here changes
     * the task and, after notifyDataChanged, the shown tags.
     */
    List<LabelBean> labelList;
    private LabelFlowAdapter labelAdapter;
    TaskBean task;
    TaskType taskType;
    private ColumnBean column;
    @BindView(R.id.favour_create_time_text)
    TextView favour_create_time_text;
    /**
     * Formatted creation time; the year, month, day, hour and minute numbers are parsed out of it
     * with the AdUtils getters.
     */
    private String createTimeText;
    private String weekText;
    /**
     * Working copies of the reminder; they reach the task only when fillTaskFields copies them.
     */
    String remindTime;
    String pendingText;
    long remindTimeLong;
    long pendingLong;

    @Override
    public void initViews() {
        // If reading the string array throws, the exception is printed and typeNames stays empty
        // or partly filled; setup carries on.
        try {
            typeNames = new ArrayList<>();
            String[] array = getResources().getStringArray(R.array.freenote_type);
            if (array != null && array.length > 0) {
                for (String type : array) {
                    typeNames.add(type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the date selector panel whenever the soft keyboard opens; the helper is detached
        // again in onDestroy.
        SoftKeyboardHelper.getInstance().attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                if (favour_date_selector.getVisibility() == View.VISIBLE) {
                    favour_date_selector.setVisibility(View.GONE);
                }
            }

            @Override
            public void onKeyboardHidden() {

            }
        });
        Intent intent = getIntent();
        // "type" holds either a TaskType or a ColumnBean: each is taken only when it is that kind
        Serializable typeExtra = intent.getSerializableExtra("type");
        taskType = typeExtra instanceof TaskType ? (TaskType) typeExtra : null;
        column = typeExtra instanceof ColumnBean ? (ColumnBean) typeExtra : null;
        // A null extra means a new note; an extra of another type would throw ClassCastException
        // here.
        task = (TaskBean) intent.getSerializableExtra("task_bean");
        createTime = System.currentTimeMillis();
        // Each Integer.parseInt below throws NumberFormatException if the matching part of this
        // text is not numeric.
        createTimeText = AdUtils.formatDateTime(this, createTime);
        weekText = AdUtils.weekdayOf(createTimeText);
        if (task == null) {
            task = new TaskBean();
            task.taskType = taskType;
            task.typeName = column;
            task.createTime = createTime;
            if (!TextUtils.isEmpty(createTimeText)) {
                // makeTime is assigned inside the getYear argument, so it is set before the year
                // is parsed.
                task.year = Integer.parseInt(AdUtils.getYear(task.makeTime = createTimeText));
                task.month = Integer.parseInt(AdUtils.getMonth(createTimeText));
                task.day = Integer.parseInt(AdUtils.getDay(createTimeText));
                task.hour = Integer.parseInt(AdUtils.getHour(createTimeText));
                task.min = Integer.parseInt(AdUtils.getMinute(createTimeText));
                task.week = weekText;
            }
            labelList = new ArrayList<>();
            task.labelBeanList = labelList;
        } else {
            title = task.title;
            labelList = task.labelBeanList;
            createTimeText = task.makeTime;
            weekText = task.week;
            createTime = task.createTime;
            remindTimeLong = task.remindTimeLong;
            remindTime = task.remindTime;
            taskType = task.taskType;
            column = task.typeName;
        }
        // Shows the creation time after a Chinese "creation time" label.
        favour_create_time_text.setText(new StringBuilder("创建时间 ：").append(createTimeText).toString());
        favour_title_bar.setmOnActionListener(new FavouriteBarListener(this));
        // the editor fills this note; a stored task's blocks are shown again
        note = new NoteBean();
        // The editor shows the task's stored content blocks and fills this note; its result is
        // read back with collectNoteData on save.
        note.editDataBeanList = task.editDataBeanList;
        favour_rich_editor.setNoteBean(note);
        favour_rich_editor.loadNoteData();
        if (!TextUtils.isEmpty(title)) {
            favour_sub_title.setText(title);
        }
        favour_sub_title.addTextChangedListener(new FavouriteSubTitleWatcher(this));
        if (task.taskType == TaskType.TODO) {
            favour_remind_container.setVisibility(View.VISIBLE);
        } else {
            favour_remind_container.setVisibility(View.GONE);
        }
        // The date text is shown only when a reminder time exists; setText runs either way, so a
        // null remindTime clears it.
        if (!TextUtils.isEmpty(remindTime)) {
            favour_date_text.setVisibility(View.VISIBLE);
        } else {
            favour_date_text.setVisibility(View.GONE);
        }
        favour_date_text.setText(remindTime);
        favour_remind_container.setOnClickListener(new FavouriteSaveClickListener(this));
        favour_camera_btn.setOnClickListener(new FavouriteCameraClickListener(this));
        favour_photos_btn.setOnClickListener(new FavouritePhotoClickListener(this));
        favour_date_cancel.setOnClickListener(new FavouriteHideDateSelectorListener(this));
        favour_date_confirm.setOnClickListener(new FavouriteDateConfirmListener(this));
        favour_date_picker.setType(2);
        // The adapter wraps labelList itself, not a copy, which is why onActivityResult only has
        // to edit the list and notify.
        labelAdapter = new LabelFlowAdapter(labelList);
        favour_label_container.setAdapter(labelAdapter);
        favour_label_btn.setOnClickListener(new FavouriteLabelClickListener(this));
        favour_label_container.setOnTagClickListener(new FavouriteLabelTagClickListener(this));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_favour_note;
    }

    // Saves the note if it has a title and content, then always closes the screen
    static void saveOnBack(FavouriteNoteActivity activity) {
        // An empty title discards the edit without a message.
        if (!TextUtils.isEmpty(activity.title)) {
            if (activity.taskType == TaskType.TODO) {
                activity.note = activity.favour_rich_editor.collectNoteData();
                activity.task.takeContent(activity.note);
                activity.fillTaskFields();
            } else {
                activity.note = activity.favour_rich_editor.collectNoteData();
                activity.task.takeContent(activity.note);
                if (TextUtils.isEmpty(activity.task.content)) {
                    List<String> imageList = activity.task.imageList;
                    if (imageList == null || imageList.size() == 0) {
                        activity.finish();
                        return;
                    }
                }
                activity.fillTaskFields();
            }
            activity.saveTask();
            activity.finish();
        } else {
            activity.finish();
        }
    }

    // Saves the note and closes the screen, or tells the user what is missing
    static void saveOnConfirm(FavouriteNoteActivity activity) {
        if (!TextUtils.isEmpty(activity.title)) {
            if (activity.taskType == TaskType.TODO) {
                activity.note = activity.favour_rich_editor.collectNoteData();
                activity.task.takeContent(activity.note);
                activity.fillTaskFields();
            } else {
                activity.note = activity.favour_rich_editor.collectNoteData();
                activity.task.takeContent(activity.note);
                // The toast reads "content cannot be empty"; the screen stays open so the user can
                // add text or an image.
                if (TextUtils.isEmpty(activity.task.content)) {
                    List<String> imageList = activity.task.imageList;
                    if (imageList == null || imageList.size() == 0) {
                        AdUtils.showToast(activity, "内容不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                activity.fillTaskFields();
            }
            activity.saveTask();
            activity.finish();
        } else {
            // The toast reads "title cannot be empty"; nothing is saved.
            AdUtils.showToast(activity, "标题不能为空", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Copies the screen's working fields onto the task; callers run it after takeContent and
     * before saveTask.
     */
    final void fillTaskFields() {
        //是否更改了内容类型
        if (task.taskType != taskType) {
            if (task.taskType == TaskType.TODO) {
                createShortcut(task.title);
            }
        }
        // Date parts are recomputed only when the creation text differs from the stored makeTime;
        // for a new task they were already set in initViews, so the strings match and nothing is
        // re-parsed.
        if (!TextUtils.isEmpty(createTimeText)) {
            if (!createTimeText.equals(task.makeTime)) {
                task.year = Integer.parseInt(AdUtils.getYear(task.makeTime = createTimeText));
                task.month = Integer.parseInt(AdUtils.getMonth(createTimeText));
                task.day = Integer.parseInt(AdUtils.getDay(createTimeText));
                task.hour = Integer.parseInt(AdUtils.getHour(createTimeText));
                task.min = Integer.parseInt(AdUtils.getMinute(createTimeText));
                task.week = AdUtils.weekdayOf(createTimeText);
            }
        }
        task.title = title;
        task.createTime = createTime;
        task.remindTime = remindTime;
        task.remindTimeLong = remindTimeLong;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of -1 is Activity.RESULT_OK; a cancelled camera or gallery leaves the
        // editor unchanged.
        if (requestCode == 1) {
            if (resultCode == -1) {
                // From Android N the camera URI is a FileProvider content URI, so the path is
                // taken from cameraFile; below N the file URI's path is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imagePath = String.valueOf(cameraFile);
                } else {
                    imagePath = cameraUri.getEncodedPath();
                }
                favour_rich_editor.getMeasuredWidth();
                favour_rich_editor.insertImageFromPath(imagePath);
            }
        } else if (requestCode == 2) {
            if (resultCode == -1) {
                // Turns the gallery's content URI into a file path for the editor.
                imagePath = ImageFileUtils.getPathFromUri(this, data.getData());
                favour_rich_editor.getMeasuredWidth();
                favour_rich_editor.insertImageFromPath(imagePath);
            }
        } else if (requestCode == 3) {
            if (resultCode == -1) {
                // A label from the label screen; contains relies on LabelBean equality, and on a
                // match the entry at bean.index is updated in place, so that index has to be the
                // label's position in labelList.
                LabelBean bean = (LabelBean) data.getSerializableExtra("label");
                if (labelList.contains(bean)) {
                    LabelBean b = labelList.get(bean.index);
                    b.title = bean.title;
                    b.labelNum = bean.labelNum;
                    b.index = bean.index;
                } else {
                    labelList.add(bean);
                }
                labelAdapter.notifyDataChanged();
            }
        }
    }

    /**
     * Hands the finished task to the TaskManager singleton.
     */
    public void saveTask() {
        TaskManager.getInstance().addTask(task);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the attach made in initViews.
        SoftKeyboardHelper.getInstance().detach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera target across recreation; onRestoreInstanceState reads both
        // keys back.
        outState.putParcelable("camera_uri", cameraUri);
        outState.putSerializable("camera_file", cameraFile);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("camera_uri");
        cameraFile = (File) savedInstanceState.getSerializable("camera_file");
    }

    /**
     * Deletes calendar events whose title matches text, only on Android N and later and only for
     * non-empty text; any failure, such as missing calendar permission, is printed and ignored.
     */
    final void createShortcut(String text) {
        try {
            if (!TextUtils.isEmpty(text) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CalendarHelper.deleteEventsByTitle(this, text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the reminder text to milliseconds with AdUtils and, on Android N and later, inserts a
     * calendar event passing the title twice, that time and 0; a parse or insert failure is
     * printed and ignored.
     */
    final void addCalendarEvent(String remindTime, String title) {
        try {
            long time = AdUtils.parseTimeMillis(FavouriteNoteActivity.this, remindTime);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CalendarHelper.insertEvent(FavouriteNoteActivity.this, title, title, time, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the "isCamera" flag in the "camera_file" preferences, then launches the camera with
     * request code 1, writing to a file named by the current millis under external storage.
     */
    private void openCamera() {
        try {
            DensityUtils.putSharedBoolean(this, "camera_file", "isCamera", true);
            cameraFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                cameraUri = Uri.fromFile(cameraFile);
            } else {
                // The authority is the package name plus ".FreenoteProvider", which must match a
                // provider declared for this app; the read grant lets the camera app use the URI.
                cameraUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".FreenoteProvider", cameraFile);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(cameraIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a reminder 90,000 ms ahead shows formatDuration(90000) followed by "remind after";
     * a difference of zero or less shows the "reminder time has passed" toast.
     */
    final void showRemindTip(long remindLong) {
        long diff = remindLong - System.currentTimeMillis();
        if (diff > 0) {
            String date = AdUtils.formatDuration(diff);
            AdUtils.showToast(FavouriteNoteActivity.this, date + "后提醒", Toast.LENGTH_SHORT);
        } else {
            AdUtils.showToast(FavouriteNoteActivity.this, "提醒时间已过时", Toast.LENGTH_SHORT);
        }
    }

    /**
     * The camera opens only when permission is granted; a denial is ignored silently.
     */
    final void requestCameraPermission() {
        new RxPermissions(this).request("android.permission.CAMERA").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean grant) throws Exception {
                if (grant) {
                    openCamera();
                }
            }
        });
    }

    /**
     * RxPermissions emits true only when both calendar permissions are granted; then the date
     * selector panel is shown and an analytics event is logged.
     */
    final void requestCalendarPermission() {
        new RxPermissions(this).request("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean grant) throws Exception {
                if (grant) {
                    favour_date_selector.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(getApplicationContext(), "freenote_time_picker");
                }
            }
        });
    }

    /**
     * Sets the same "isCamera" flag as openCamera, then opens an image picker whose result arrives
     * under request code 2.
     */
    final void openGallery() {
        DensityUtils.putSharedBoolean(FavouriteNoteActivity.this, "camera_file", "isCamera", true);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);//相册动作
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }
}
