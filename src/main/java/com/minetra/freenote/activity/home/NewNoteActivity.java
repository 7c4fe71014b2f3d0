/*
 * Hosts the screen that creates or edits one note: a rich-text editor, a title field, a column bar
 * and tool panels for fonts, backgrounds, reminders, audio, photos, labels and drawing. For a new
 * note (status other than 1) initViews builds a fresh NoteBean and wires the UI at once; for an
 * existing note loadData asks the presenter to load it, and onNoteReceived passes it to loadNote,
 * which wires the same UI. Edits set the shared modified flag, and saveAndExit, saveAndClose and
 * the onStop auto-save collect the editor's data so saveNote can copy the screen state into the
 * NoteBean, mirror it into a NoteIndex and hand both to the presenter. Child screens opened for a
 * result set skipAutoSave first, so leaving for them does not auto-save.
 */
package com.minetra.freenote.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.dallara.ad.sd.download.f_2;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.MainActivity;
import com.minetra.freenote.activity.my.settings.LockBoxPasswordActivity;
import com.minetra.freenote.adapter.LabelFlowAdapter;
import com.minetra.freenote.bean.Column;
import com.minetra.freenote.bean.LabelBean;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.contract.NoteBeanListener;
import com.minetra.freenote.manager.BadgeManager;
import com.minetra.freenote.manager.RewardManager;
import com.minetra.freenote.column.repository.ColumnManager;
import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.presenter.NotePresenter;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.support.CalendarHelper;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.FileCompressor;
import com.minetra.freenote.support.ImageFileUtils;
import com.minetra.freenote.support.SoftKeyboardHelper;
import com.minetra.freenote.view.SelectButton;
import com.minetra.freenote.view.dialog.ConfirmDialog;
import com.minetra.freenote.view.dialog.LabelDialog;
import com.minetra.freenote.view.editbgview.FnEditBgView;
import com.minetra.freenote.view.font_color_selector.FontColorSelector;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteImgBtnSelectorBar;
import com.minetra.freenote.view.freenote_bar.FreenoteSelectorBar;
import com.minetra.freenote.view.picker.DateTimePickerView;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;
import com.minetra.freenote.view.record_audio_view.RecordAudioPresenter;
import com.minetra.freenote.view.record_audio_view.RecordAudioView;
import com.minetra.freenote.view.richer_editor.RichTextEditor;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Acts as its own presenter's NoteBeanListener; the package-visible fields (modified,
 * skipAutoSave, bgColor, labelList and others) are read and written by the listener classes in
 * this package.
 */
public class NewNoteActivity extends PresenterActivity<NoteBeanListener, NotePresenter> implements NoteBeanListener {

    @BindView(R.id.new_note_container)
    RelativeLayout new_note_container;

    @BindView(R.id.remind_img)
    ImageView remind_img;

    @BindView(R.id.label_container)
    TagFlowLayout label_container;

    @BindView(R.id.remind_container)
    LinearLayout remind_container;

    @BindView(R.id.ct_sub_title)
    EditText ct_sub_title;//副标题

    @BindView(R.id.ct_font_btn)
    SelectButton ct_font_btn;//字体设置按钮

    @BindView(R.id.ct_photos_btn)
    ImageView ct_photos_btn;//从相册中选择图片的按钮

    @BindView(R.id.ct_camera_btn)
    ImageView ct_camera_btn;//拍照

    @BindView(R.id.ct_record_btn)
    ImageView ct_record_btn;//音频录制按钮

    @BindView(R.id.edit_bg_btn)
    SelectButton edit_bg_btn;//编辑背景颜色/照片 按钮

    @BindView(R.id.ct_label_btn)
    ImageView ct_label_btn;

    @BindView(R.id.drawing_board)
    Button drawing_board;

    @BindView(R.id.ct_task_container)
    ScrollView ct_task_container;   //ScrollView包含与任务相关的全部元素

    @BindView(R.id.create_time_text)
    TextView create_time_text;

    @BindView(R.id.rich_editor)
    RichTextEditor rich_editor;

    @BindView(R.id.bg_selector)
    FnEditBgView bg_selector;

    @BindView(R.id.font_color_selector)
    FontColorSelector font_color_selector;

    @BindView(R.id.date_selector)
    LinearLayout date_selector;

    @BindView(R.id.date_picker)
    DateTimePickerView date_picker;

    @BindView(R.id.date_cancel)
    TextView date_cancel;

    @BindView(R.id.date_confirm)
    TextView date_confirm;

    @BindView(R.id.mul_nav)
    LinearLayout mul_nav;

    @BindView(R.id.date_text)
    TextView date_text;

    @BindView(R.id.all_text_counter)
    TextView all_text_counter;

    @BindView(R.id.ct_title_bar)
    FreenoteImgBtnSelectorBar ct_title_bar;//ToolBar

    @BindView(R.id.ct_record_function_box)
    RecordAudioView ct_record_function_box;

    @BindView(R.id.no_net)
    FrameLayout no_net;

    @BindView(R.id.net_error)
    FrameLayout net_error;

    /**
     * Column name chosen in the title bar; it starts from the "type" extra and saveNote compares
     * it with the column stored in the collected note.
     */
    private String category;
    private String addNoteTime;
    private String week;
    /**
     * Display time text of the note, shown in create_time_text; date parts and the week are parsed
     * from it with f_2 helpers.
     */
    private String makeTime;

    /**
     * Holds either a color string starting with "#" or the file path of a background image;
     * applyBackground picks its branch by that prefix.
     */
    String bgColor;
    private String title;

    /**
     * Creation time in milliseconds; for a new note it is either the current time or the parsed
     * addNoteTime extra.
     */
    private long createTime;
    /**
     * Reminder time in milliseconds, paired with the remindTime text; both are set together when a
     * reminder date is confirmed.
     */
    private long remindTimeLong;
    private String remindTime;

    /**
     * Set by isModified when an edited note's token is no longer found by the presenter; saveNote
     * then keeps the version number instead of raising it.
     */
    private boolean isTokenMissing;

    private NoteBean note;
    private NoteIndex noteIndex;


    /**
     * 隐私箱
     */
    boolean isLocked;
    /**
     * Shown when locking is turned on without a stored lock-box password; its callback is a
     * NewNoteDialogListener.
     */
    ConfirmDialog lockDialog;
    boolean lockDialogShowing;

    private ConfirmDialog welcomeDialog;


    /**
     * 待办
     */
    private String selectedDate;
    /**
     * The picked reminder date in milliseconds, checked by checkRemindTime before it is accepted.
     */
    private long selectedDateMillis;


    /**
     * 检测页面是否修改
     */
    boolean modified;
    /**
     * When true the next onStop skips autoSave; onStop resets it every time, so one flag covers
     * one stop.
     */
    boolean skipAutoSave;

    /**
     * 1 means an existing note is being edited (loaded through the presenter and written with
     * updateNote); any other value means a new note written with saveNote.
     */
    private int status;

    /**
     * The note's labels, shared with labelAdapter and stored on the note as labelBeanList; the
     * label button lets the user add one only while fewer than three exist.
     */
    List<LabelBean> labelList;
    LabelFlowAdapter labelAdapter;

    private TaskType taskType;

    private List<String> titleList;

    private File cameraFile;    //拍摄照片
    private Uri cameraUri;

    /**
     * Path of the image most recently returned by the camera, gallery or drawing screen, passed on
     * to FileCompressor.
     */
    String imagePath;

    /**
     * Makes sure presenter.init runs only on the first loadData call for an existing note.
     */
    private boolean needLoad;
    /**
     * Once true, the next loadData dismisses the welcome dialog and resets it.
     */
    private boolean needDismiss;

    /**
     * Text count last seen; updateTextCount compares against it to detect edits, and saveNote
     * stores it as allTxtCount.
     */
    private int lastTextCount;

    /**
     * Created only after the record permission is granted, so it stays null when recording was
     * never opened; every use checks for null.
     */
    RecordAudioPresenter recordAudioHelper;
    boolean hasRecorded;

    private String channel;

    /**
     * Whether this save earned reward points; sent back to the caller as the "isreward" extra.
     */
    private boolean isRward;
    /**
     * Holds the RewardManager singleton; finishWithReward reads and counts down its note reward
     * count and adds score through it.
     */
    private RewardManager columnManager;

    RecordAudioBean recordAudioBean;

    /**
     * setText runs before the watcher is attached, so filling in a loaded title does not mark the
     * note modified.
     */
    private void initSubTitle() {
        if (!TextUtils.isEmpty(title)) {
            ct_sub_title.setText(title);
        }
        // Every later keystroke copies the field into title and marks the note modified.
        ct_sub_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                title = ct_sub_title.getText().toString();
                modified = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Shows the editor's text count and marks the note modified when it differs from the last
     * count; e.g. lastTextCount 10 and a current count of 12 sets modified and stores 12, while a
     * second call with 12 changes nothing.
     */
    private void updateTextCount() {
        int textCount = rich_editor.getTextCount();
        all_text_counter.setText("全文: " + textCount);
        Log.d("ZH_FreeNote", "textCount_init : " + lastTextCount);
        Log.d("ZH_FreeNote", "textCount_current : " + textCount);
        if (textCount != lastTextCount) {
            modified = true;
        }
        lastTextCount = textCount;
    }

    /**
     * Fills the column bar and time label and wires the share, lock, save, back and column-change
     * actions.
     */
    private void initTitleBar() {
        create_time_text.setText(makeTime);
        ct_title_bar.setTitleList(titleList);
        // indexOf gives -1 when the note's column is not among the loaded column names.
        int select = titleList.indexOf(category);
        ct_title_bar.setSelectIndex(select);
        //锁的状态设置
        ct_title_bar.setIsLocked(isLocked);
        ct_title_bar.setOnImageClickListener(new FreenoteImgBtnSelectorBar.OnImageClickListener() {
            @Override
            public void onShareClick() {
                //截屏
                int width = ct_task_container.getWidth();
                // Uses the height of the scroll view's child, so the snapshot covers the whole
                // note rather than only the visible part.
                int height = ct_task_container.getChildAt(0).getHeight();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_img, opts);
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.qr_card, opts);
                // The bitmap is the note's full height plus the logo's height plus 10 px; below
                // the note at y = height the QR card is drawn at x = 10 and the logo right after
                // it.
                Bitmap result = Bitmap.createBitmap(width, height + bitmap.getHeight() + 10, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(result);
                canvas.drawColor(Color.WHITE);
                // Renders the scroll content onto the white canvas before the two images are added
                // under it.
                ct_task_container.draw(canvas);
                canvas.drawBitmap(bitmap1, 10, height, new Paint(Paint.ANTI_ALIAS_FLAG));
                canvas.drawBitmap(bitmap, bitmap1.getWidth() + 10, height, new Paint(Paint.ANTI_ALIAS_FLAG));
                // The timestamped JPEG is compressed and its path handed to
                // NewNoteImagePathListener.
                String path = ImageFileUtils.saveBitmap(getApplicationContext(), result, "share_wx_" + System.currentTimeMillis() + ".jpg");
                FileCompressor.compressFile(NewNoteActivity.this, path, new NewNoteImagePathListener(NewNoteActivity.this, path));
            }

            @Override
            public void onLockChanged(boolean isLock) {
                // Turning the lock on needs a stored lock-box password; turning it off always
                // succeeds and marks the note modified.
                if (isLock) {
                    // With no password, isLocked stays false and the dialog is shown; it becomes
                    // true only when the password screen returns RESULT_OK under request code 6.
                    String lockBoxPWD = DensityUtils.getString(NewNoteActivity.this, "freenote_config", "lock_box_pwd", "");
                    if (!TextUtils.isEmpty(lockBoxPWD)) {
                        isLocked = true;
                        modified = true;
                        MobclickAgent.onEvent(getApplicationContext(), "freenote_lock_note_in_note");
                    } else {
                        if (lockDialog != null) {
                            lockDialog.show();
                        }
                    }
                } else {
                    isLocked = false;
                    modified = true;
                }
            }
        });
        // Save calls saveAndClose and back calls saveAndExit; both save the same way and differ
        // only in how they finish.
        ct_title_bar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onSaveClick() {
                //保存笔记并关闭
                saveAndClose();
                SoftKeyboardHelper.hideKeyboard(ct_sub_title);
                MobclickAgent.onEvent(getApplicationContext(), "freenote_edit_save");
            }

            @Override
            public void onBackClick() {
                //保存笔记并关闭
                saveAndExit();
                MobclickAgent.onEvent(getApplicationContext(), "freenote_edit_back");
            }

        });
        // Picking 待办 shows the reminder row and any other column hides it; only category changes
        // here, and saveNote later detects the column change.
        ct_title_bar.setOnItemSelectedListener(new FreenoteSelectorBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String title) {
                if ("待办".equals(title)) {
                    remind_container.setVisibility(View.VISIBLE);
                } else {
                    remind_container.setVisibility(View.GONE);
                }
                category = title;
            }
        });
    }

    /**
     * Builds titleList from every stored column except 全部; if the lookup throws, titleList keeps
     * its earlier value.
     */
    private void loadColumns() {
        try {
            List<Column> columnList = ColumnManager.getInstance().findByName(null);
            titleList = new ArrayList<>();
            if (columnList != null && columnList.size() > 0) {
                for (Column column : columnList) {
                    if (!"全部".equals(column.columnName)) {
                        titleList.add(column.columnName);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the recorder, when one was created, before closing the screen.
     */
    private void stopRecordAndFinish() {
        if (recordAudioHelper != null) {
            recordAudioHelper.releaseRecorder();
        }
        finish();
    }

    /**
     * Calendar read and write are requested together, since reminders are written as calendar
     * events; the date picker opens only when both are granted, after the other panels close.
     */
    private void requestCalendarPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {

                            hideRecordBox();
                            hideFontSelector();
                            hideBgSelector();

                            date_selector.setVisibility(View.VISIBLE);
                            MobclickAgent.onEvent(getApplicationContext(), "freenote_time_picker");
                        }
                    }
                });
    }

    /**
     * The camera opens only after the permission is granted; a refusal does nothing.
     */
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            openCamera();
                        }
                    }
                });
    }

    /**
     * Opening the recorder closes the other panels and builds a new RecordAudioPresenter on each
     * grant, with NewNoteAudioListener receiving the recorder view's actions.
     */
    private void requestRecordPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            hideDateSelector();
                            hideFontSelector();
                            hideBgSelector();

                            recordAudioHelper = new RecordAudioPresenter(NewNoteActivity.this, ct_record_function_box);
                            ct_record_function_box.setOnRecordAudioViewActionListener(new NewNoteAudioListener(NewNoteActivity.this));
                            ct_record_function_box.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * Path for the back key and the back icon. The note is saved, the result depends on the
     * channel extra, and the recorder is released before finishing.
     */
    private void saveAndExit() {
        skipAutoSave = true;
        //保存笔记并关闭
        note = rich_editor.collectNoteData();
        if (note == null) {
            finish();
            return;
        }
        // With no title, a note that also has no text, images or audio is closed without saving;
        // otherwise the title becomes the text, or 无标题笔记 plus makeTime when there is no text, and
        // the note counts as modified.
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(note.content)
                    && (note.imgList == null || note.imgList.size() == 0)
                    && (note.audioBeanList == null || note.audioBeanList.size() == 0)) {
                MobclickAgent.onEvent(this, "freenote_empty_title_content");
                finish();
                return;
            }
            if (TextUtils.isEmpty(note.content)) {
                title = "无标题笔记" + makeTime;
            } else {
                title = note.content;
            }
            modified = true;
        }
        // The channel extra decides what the caller gets back: main returns first_save and
        // isreward, reward goes through finishWithReward, lock, favourite and calendar add
        // nothing, and any other non-empty value opens MainActivity; a missing channel adds
        // nothing.
        saveNote();
        if (!TextUtils.isEmpty(channel)) {
            if ("main".equals(channel)) {
                Intent intent = new Intent();
                // first_save is true only on the first save, because the stored flag is switched
                // to false right after it is read as true.
                boolean isFirstSave = DensityUtils.getBoolean(this, "freenote_config", "is_first_save", true);
                if (isFirstSave) {
                    //只有首次才会为true
                    DensityUtils.putBoolean(NewNoteActivity.this, "freenote_config", "is_first_save", false);
                }
                intent.putExtra("first_save", isFirstSave);
                intent.putExtra("isreward", isRward);
                setResult(RESULT_OK, intent);
            } else if ("lock".equals(channel) || "favourite".equals(channel)) {
            } else if ("reward".equals(channel)) {
                finishWithReward();
            } else if ("calendar".equals(channel)) {

            } else {
                openMainActivity();
            }
        }
        if (recordAudioHelper != null) {
            recordAudioHelper.releaseRecorder();
        }
        finish();
    }

    /**
     * Same steps as saveAndExit, used by the save icon; it ends through stopRecordAndFinish.
     */
    private void saveAndClose() {
        skipAutoSave = true;
        note = rich_editor.collectNoteData();
        if (note == null) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(note.content)
                    && (note.imgList == null || note.imgList.size() == 0)
                    && (note.audioBeanList == null || note.audioBeanList.size() == 0)) {
                MobclickAgent.onEvent(NewNoteActivity.this, "freenote_empty_title_content");
                finish();
                return;
            }
            if (TextUtils.isEmpty(note.content)) {
                title = "无标题笔记" + makeTime;
            } else {
                title = note.content;
            }
            modified = true;
        }
        saveNote();
        if (!TextUtils.isEmpty(channel)) {
            if ("main".equals(channel)) {
                Intent intent = new Intent();
                boolean isFirstSave = DensityUtils.getBoolean(NewNoteActivity.this, "freenote_config", "is_first_save", true);
                if (isFirstSave) {
                    //只有首次才会为true
                    DensityUtils.putBoolean(NewNoteActivity.this, "freenote_config", "is_first_save", false);
                }
                intent.putExtra("first_save", isFirstSave);
                intent.putExtra("isreward", isRward);
                setResult(RESULT_OK, intent);
            } else if ("lock".equals(channel) || "favourite".equals(channel)) {
            } else if ("reward".equals(channel)) {
                finishWithReward();
            } else if ("calendar".equals(channel)) {

            } else {
                openMainActivity();
            }
        }
        stopRecordAndFinish();
    }


    /**
     * Copies the screen state into note and persists it only when isModified reports a change;
     * rich_editor.release runs on every call, whether or not anything was written.
     */
    private void saveNote() {
        // The collected note still carries its stored column, so a differing category from the bar
        // counts as a modification.
        String category = note.getCategoryName();
        if (!TextUtils.equals(category, this.category)) {
            modified = true;
            // Leaving 待办 removes the calendar event found by the note's old title and clears the
            // reminder fields on the note.
            if ("待办".equals(category)) {
                //从待办改成其他栏目，先取消提醒
                cancelRemind(note.title);
                note.setRemindTime("");
                note.setRemindTimeLong(0);
                note.setIsDone(false);
            }
        }
        // isModified can also set isTokenMissing, which the version step below depends on.
        if (isModified()) {
            //修改了标题或内容的，记录修改时间
            if ("工作".equals(note.categoryName)
                    || "待办".equals(note.categoryName)) {
                note.isFavourite = false;//工作-待办-标记星标的去除标记
            }
            // Date parts are parsed again only when makeTime differs from the note's stored value.
            if (!TextUtils.isEmpty(makeTime) && !makeTime.equals(note.makeTime)) {
                note.makeTime = makeTime;
                note.year = Integer.parseInt(f_2.j(makeTime));
                note.month = Integer.parseInt(f_2.h(makeTime));
                note.day = Integer.parseInt(f_2.e(makeTime));
                note.hour = Integer.parseInt(f_2.f(makeTime));
                note.min = Integer.parseInt(f_2.g(makeTime));
                note.week = f_2.i(makeTime);
            }
            note.title = title;
            note.setCategoryName(this.category);
            note.createTime = createTime;
            note.remindTime = remindTime;
            note.remindTimeLong = remindTimeLong;
            note.bgColorStr = bgColor;
            note.isLock = isLocked;
            note.allTxtCount = lastTextCount;
            note.labelBeanList = labelList;
            // Each written save raises the version by one, e.g. "3" becomes "4"; a new note starts
            // at "0", and a note whose token is missing keeps its version.
            if (!isTokenMissing) {
                int ver = Integer.parseInt(note.version);
                int newVer = ver + 1;
                note.version = "" + newVer;
            }
            // The index mirrors the note before either is handed to the presenter.
            copyNoteToIndex(note);
            // status 1 updates the stored note and any other status saves a new one; the index is
            // synced in both cases.
            if (status == 1) {
                presenter.updateNote(noteIndex, note);
            } else {
                presenter.saveNote(noteIndex, note);
            }
            //同时更新索引
            presenter.syncIndex(noteIndex);
        }
        // Runs even when nothing was saved, after the editor's data has been collected.
        rich_editor.release();
    }

    /**
     * For the reward channel, a modified note with reward count left adds 2 points and lowers the
     * count by one; e.g. count 3 gives +2 score, count 2 and isreward true, while count 0 adds
     * nothing and leaves isRward as it was.
     */
    private void finishWithReward() {
        // A saved note of the note task earns its points while today's count lasts.
        int rewardCount = columnManager.getNoteRewardCount();
        if (isModified() && rewardCount > 0) {
            columnManager.addScore(2);
            columnManager.setNoteRewardCount(rewardCount - 1);
            isRward = true;
        }
        Intent intent = new Intent();
        intent.putExtra("isreward", isRward);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens the lock-box password screen; RESULT_OK under request code 6 locks the note in
     * onActivityResult.
     */
    final void openLockBoxPassword() {
        //跳转到激活隐私箱密码
        Intent intent = new Intent(this, LockBoxPasswordActivity.class);
        skipAutoSave = true;
        startActivityForResult(intent, 6);

    }

    /**
     * Targets a timestamped .jpg in the external storage root and starts the camera under request
     * code 1; any exception is only logged, so the camera simply does not open.
     */
    private void openCamera() {
        try {
            DensityUtils.putBoolean(this, "camera_file", "isCamera", true);
            cameraFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android N on the file is shared through the app's FreenoteProvider content URI
            // with read access; earlier versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".FreenoteProvider", cameraFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                cameraUri = Uri.fromFile(cameraFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // cameraFile and cameraUri must survive until the result arrives, which is why
            // onSaveInstanceState stores them.
            skipAutoSave = true;
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the date panel only when it is visible.
     */
    private void hideDateSelector() {
        if (date_selector.getVisibility() == View.VISIBLE) {
            date_selector.setVisibility(View.GONE);
        }
    }

    /**
     * Also unchecks the background toggle so the button matches the hidden panel.
     */
    final void hideBgSelector() {
        if (bg_selector.getVisibility() == View.VISIBLE) {
            bg_selector.setVisibility(View.GONE);
            edit_bg_btn.setChecked(false);
        }
    }

    private void hideFontSelector() {
        if (font_color_selector.getVisibility() == View.VISIBLE) {
            font_color_selector.setVisibility(View.GONE);
            ct_font_btn.setChecked(false);
        }
    }

    /**
     * Hiding the record panel discards any recording in progress when a recorder exists.
     */
    private void hideRecordBox() {
        if (ct_record_function_box.getVisibility() == View.VISIBLE) {
            if (recordAudioHelper != null) {
                recordAudioHelper.discardRecording();
            }
            ct_record_function_box.setVisibility(View.GONE);
        }
    }

    /**
     * Badges the drawing-board button once: a true isEditNewFunction flag attaches the badge and
     * clears the flag, so later openings hide badges instead.
     */
    private void initNewFunctionGuide() {
        boolean isEditNewFunction = DensityUtils.getBoolean(this, "freenote_config", "isEditNewFunction", false);
        BadgeManager badgeManager = BadgeManager.getInstance();
        if (isEditNewFunction) {
            List<View> newViews = new ArrayList<>();
            newViews.add(drawing_board);
            badgeManager.attachBadges(newViews);
            DensityUtils.putBoolean(this, "freenote_config", "isEditNewFunction", false);
        } else {
            badgeManager.hideBadges();
        }
    }


    /**
     * An empty bgColor leaves the default background. Colors switch between #FFFFFF and #656565 to
     * match night mode, e.g. #FFFFFF becomes #656565 in night mode; other colors stay as they are.
     */
    private void applyBackground() {
        if (!TextUtils.isEmpty(bgColor)) {
            if (bgColor.startsWith("#")) {
                // bgColor itself is changed, so the swapped color is what saveNote later stores.
                if (DensityUtils.isNightMode) {
                    //切换到黑色模式
                    if (bgColor.equals("#FFFFFF")) {
                        bgColor = "#656565";
                    }
                } else {
                    if (bgColor.equals("#656565")) {
                        bgColor = "#FFFFFF";
                    }
                }
                ct_task_container.setBackgroundColor(Color.parseColor(bgColor));
            } else {
                // A value without # is read as an image path; a file that cannot be decoded leaves
                // the background as it was.
                Bitmap bitmap = BitmapFactory.decodeFile(bgColor);
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    ct_task_container.setBackground(drawable);
                }
            }
        }
    }

    /**
     * Cancel only hides the date panel; confirm accepts the picked time only when it lies in the
     * future.
     */
    private void initDatePicker() {
        date_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date_selector.setVisibility(View.GONE);
            }
        });
        date_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date is turned into text and then into milliseconds through f_2
                // helpers.
                selectedDate = f_2.a(date_picker.getSelectedDate());
                selectedDateMillis = f_2.b(NewNoteActivity.this, selectedDate);
                if (checkRemindTime(selectedDateMillis)) {
                    // An existing reminder's event is removed by the note's stored title before a
                    // new one is added under the current title.
                    if (!TextUtils.isEmpty(remindTime)) {
                        cancelRemind(note.title);
                    }
                    remindTime = selectedDate;
                    remindTimeLong = selectedDateMillis;
                    // The calendar event uses the title as typed at confirm time.
                    scheduleRemind(selectedDate, title);
                    MobclickAgent.onEvent(getApplicationContext(), "freenote_time_picker_confirm");
                    date_text.setText(remindTime);
                    if (date_text.getVisibility() != View.VISIBLE) {
                        date_text.setVisibility(View.VISIBLE);
                    }
                    modified = true;
                    date_selector.setVisibility(View.GONE);
                }
            }
        });
        date_picker.setType(2);
    }

    private void initDrawingBoard() {
        drawing_board.setOnClickListener(new DrawingBoardClickListener(this));
    }


    private void initBgSelector() {
        bg_selector.setOnEditBgClickListener(new EditBgListener(this));
    }

    /**
     * Wires the reminder row and the tool buttons; the reminder row shows only for a 待办 note, and
     * its date text only when a reminder time exists.
     */
    private void initBottomButtons() {
        if ("待办".equals(note.categoryName)) {
            remind_container.setVisibility(View.VISIBLE);
        } else {
            remind_container.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(remindTime)) {
            date_text.setVisibility(View.GONE);
        } else {
            date_text.setVisibility(View.VISIBLE);
        }
        date_text.setText(remindTime);
        //选择日期
        remind_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardHelper.hideKeyboard(v);
                requestCalendarPermission();
            }
        });
        //字体颜色、大小等设置按钮
        ct_font_btn.setOnSelectedListener(new SelectButton.OnSelectedListener() {
            @Override
            public void onSelectedChanged(View v, boolean isSelected) {
                // Opening any one of the date, font, record and background panels hides the other
                // three.
                if (isSelected) {
                    font_color_selector.setVisibility(View.VISIBLE);
                    // The selector starts from the editor's current size and color.
                    font_color_selector.setCurrentSize(rich_editor.getRichEditTextSize());
                    font_color_selector.setCurrentTextColor(rich_editor.getRichEditTextColor());
                    hideDateSelector();
                    hideRecordBox();
                    hideBgSelector();
                    SoftKeyboardHelper.hideKeyboard(v);
                    MobclickAgent.onEvent(NewNoteActivity.this, "freenote_edit_font");
                } else {
                    font_color_selector.setVisibility(View.GONE);
                }
            }
        });
        //启动摄像机
        ct_camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
                MobclickAgent.onEvent(getApplicationContext(), "freenote_camera");
            }
        });
        //选择相册
        ct_photos_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 inserts the picked photo into the note; the background picker
                // uses 5.
                openPhotoPicker(2);
                MobclickAgent.onEvent(getApplicationContext(), "freenote_photo");
            }
        });
        //录制音频
        ct_record_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardHelper.hideKeyboard(v);
                requestRecordPermission();
                MobclickAgent.onEvent(getApplicationContext(), "freenote_record_audio");
            }
        });
        //编辑笔记NoteBean类的背景颜色或图片
        edit_bg_btn.setOnSelectedListener(new SelectButton.OnSelectedListener() {
            @Override
            public void onSelectedChanged(View v, boolean isSelected) {
                // Opening the background panel closes the others and hides the keyboard.
                if (isSelected) {
                    hideDateSelector();
                    hideFontSelector();
                    hideRecordBox();
                    bg_selector.setVisibility(View.VISIBLE);
                    SoftKeyboardHelper.hideKeyboard(v);
                    MobclickAgent.onEvent(NewNoteActivity.this, "freenote_edit_bg");
                } else {
                    bg_selector.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Sets up the RewardManager used for note rewards.
     */
    private void initColumnManager() {
        columnManager = RewardManager.getInstance();
        columnManager.init(this);

    }

    /**
     * Hands the note to the editor, registers the count and delete listeners, and only then loads
     * the note's content into the editor.
     */
    private void initRichEditor() {
        rich_editor.setNoteBean(note);
        rich_editor.setOnTextCountChangeListener(new RichTextEditor.TextCountChangeListener() {
            @Override
            public void onTextCountChanged() {
                // The count update is posted back to the main thread from a short-lived thread, so
                // it runs after the editor's callback has returned.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTextCount();
                            }
                        });
                    }
                }).start();
            }
        });
        // Only confirmed deletions of images or audio mark the note modified; cancelling changes
        // nothing.
        rich_editor.setOnImageDeleteListener(new RichTextEditor.ImageDeleteListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onImageDeleteConfirmed() {
                modified = true;
            }
        });
        rich_editor.setOnAudioDeleteListener(new RichTextEditor.AudioDeleteListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAudioDeleteConfirmed() {
                modified = true;
            }
        });
        rich_editor.loadNoteData();
    }

    /**
     * For an existing note the first call starts presenter.init, whose result arrives in
     * onNoteReceived.
     */
    @Override
    protected void loadData() {
        if (status == 1) {
            if (needLoad) {
                Log.d("ZH_FreeNote", "newNoteAc load");
                presenter.init();
                needLoad = false;
            }
        }
        // Dismisses the welcome dialog once when needDismiss is set.
        if (needDismiss) {
            if (welcomeDialog != null) {
                welcomeDialog.dismiss();
            }
            needDismiss = false;
        }
    }

    /**
     * Reads the launch extras and sets up the lock dialog and keyboard listener for every note,
     * but builds the UI here only for new notes.
     */
    @Override
    public void initViews() {
        Intent intent = getIntent();
        needLoad = true;
        // Without a task_bean extra an empty index is used, which copyNoteToIndex fills when the
        // note is saved.
        noteIndex = (NoteIndex) intent.getSerializableExtra("task_bean");
        if (noteIndex == null) {
            noteIndex = new NoteIndex();
        }
        channel = intent.getStringExtra("channel");
        category = (String) intent.getSerializableExtra("type");
        status = intent.getIntExtra("status", 0);
        intent.getIntExtra("loadType", 0);
        //隐私箱弹窗
        lockDialog = new ConfirmDialog(this);
        lockDialog.setContent("未激活隐私箱，请前往激活：我的-隐私箱");
        lockDialog.setCancelText("前往设置");
        lockDialog.setSureText("确认退出");
        lockDialog.setCallback(new NewNoteDialogListener(NewNoteActivity.this));
        // Showing the keyboard closes all four tool panels.
        SoftKeyboardHelper.getInstance().attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                hideDateSelector();
                hideRecordBox();
                hideFontSelector();
                hideBgSelector();
            }

            @Override
            public void onKeyboardHidden() {
            }
        });
        // Edited notes are set up later in loadNote, once the presenter delivers them.
        if (status != 1) {
            addNoteTime = getIntent().getStringExtra("addNoteTime");
            // Without addNoteTime the note gets the current time; otherwise the given text is
            // parsed back into milliseconds.
            if (addNoteTime == null) {
                createTime = System.currentTimeMillis();
                makeTime = f_2.a(this, createTime);
            } else {
                makeTime = addNoteTime;
                SimpleDateFormat timeFormat;
                // The pattern uses hh when f_2.h returns "12" and HH otherwise.
                if ("12".equals(f_2.h(getApplicationContext()))) {
                    timeFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm");
                } else {
                    timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                }
                createTime = com.blankj.utilcode.util.TimeUtils.string2Millis(makeTime, timeFormat);
            }
            week = f_2.i(makeTime);
            // A new note starts from a zero text count, so typing the first character marks it
            // modified.
            lastTextCount = 0;
            note = new NoteBean();
            note.taskType = taskType;
            note.categoryName = category;    //默认栏目
            note.createTime = createTime;
            note.allTxtCount = lastTextCount;
            if (!TextUtils.isEmpty(makeTime)) {
                note.makeTime = makeTime;
                note.year = Integer.parseInt(f_2.j(makeTime));
                note.month = Integer.parseInt(f_2.h(makeTime));
                note.day = Integer.parseInt(f_2.e(makeTime));
                note.hour = Integer.parseInt(f_2.f(makeTime));
                note.min = Integer.parseInt(f_2.g(makeTime));
                note.week = week;
            }
            // New notes start at version "0" with root version 1.
            note.setLastVersion("0");
            note.setVersion("0");
            note.setRootVersion(1);
            // The same list object is shared by the screen, the note and later the label adapter.
            labelList = new ArrayList<>();
            note.labelBeanList = labelList;
            loadColumns();//获取自定义栏目名
            initColumnManager();
            applyBackground();
            initTitleBar();
            initRichEditor();
            updateTextCount();
            initSubTitle();
            initBottomButtons();
            initDatePicker();
            font_color_selector.setFontInterface(new FontColorListener(this));
            initBgSelector();
            initLabelViews();
            initDrawingBoard();
            initNewFunctionGuide();
        }
        // The welcome dialog appears at most on the first creation and only to a user who is not
        // logged in; the first_create flag is set either way.
        boolean first = DensityUtils.getBoolean(this, "freenote_config", "first_create", false);
        if (!first) {
            if (welcomeDialog != null) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    welcomeDialog.show();
                }
            }
            DensityUtils.putBoolean(this, "freenote_config", "first_create", true);
        }
    }

    /**
     * For an edited note, a token the presenter no longer finds counts as modified and sets
     * isTokenMissing; otherwise the modified flag decides. An edited note that is still null gives
     * false.
     */
    public boolean isModified() {
        if (status == 1) {
            if (note != null) {
                if (presenter.findNote(note.token) == null) {
                    isTokenMissing = true;
                    return true;
                }
                return modified;
            }
            return false;
        }
        return modified;
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_create_task;
    }

    /**
     * An edited note's presenter is keyed by the index's note id, or an empty id when none is set;
     * a new note's presenter always gets an empty id.
     */
    @Override
    protected NotePresenter createPresenter() {
        if (status == 1) {
            String taskId = "";
            if (!TextUtils.isEmpty(noteIndex.getNoteId())) {
                taskId = noteIndex.getNoteId();
            }
            return new NotePresenter(taskId);
        }
        String taskId = "";
        return new NotePresenter(taskId);
    }

    /**
     * Opens the gallery; onActivityResult treats code 2 as a photo to insert and code 5 as a
     * background image.
     */
    void openPhotoPicker(int requestCode) {
        DensityUtils.putBoolean(this, "camera_file", "isCamera", true);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);//设置Action
        intent.setType("image/*");//设置数据类型
        skipAutoSave = true;
        startActivityForResult(intent, requestCode);
    }

    /**
     * Mirrors the note's fields into the index; bgColorStr, hour, min, week parts aside from week
     * itself, and allTxtCount are not copied.
     */
    public void copyNoteToIndex(NoteBean source) {
        noteIndex.setNoteId(source.token);
        noteIndex.setTitle(source.title);
        noteIndex.setContent(source.content);
        noteIndex.setWeek(source.week);
        noteIndex.setImgList(source.imgList);
        noteIndex.setLabelBeanList(source.labelBeanList);
        noteIndex.setAudioBeanList(source.audioBeanList);
        noteIndex.setIsDone(source.isDone);
        noteIndex.setIsDel(source.isDel);
        noteIndex.setIsLock(source.isLock);
        noteIndex.setCategoryName(source.categoryName);
        noteIndex.setMakeTime(source.makeTime);
        noteIndex.setCreateTime(source.createTime);
        noteIndex.setYear(source.year);
        noteIndex.setMonth(source.month);
        noteIndex.setDay(source.day);
        noteIndex.setIsFavourite(source.isFavourite);
        noteIndex.setRemindTime(source.remindTime);
        noteIndex.setRemindTimeLong(source.remindTimeLong);
        noteIndex.setVersion(source.version);
        noteIndex.setLastVersion(source.lastVersion);
        noteIndex.setIsRemove(source.isRemove);
    }

    /**
     * Takes the loaded note's fields as the editing state, then runs the same UI setup that
     * initViews runs for a new note.
     */
    public void loadNote(NoteBean note) {
        this.note = note;
        this.title = this.note.title;
        this.labelList = this.note.labelBeanList;
        this.makeTime = this.note.makeTime;
        this.week = this.note.week;
        this.createTime = this.note.createTime;
        this.remindTimeLong = this.note.remindTimeLong;
        this.remindTime = this.note.remindTime;
        this.taskType = this.note.taskType;
        bgColor = note.bgColorStr;
        isLocked = note.isLock;
        // Seeding lastTextCount from the stored count means loading alone does not mark the note
        // modified unless the editor counts differently.
        lastTextCount = note.allTxtCount;
        loadColumns();
        this.columnManager = RewardManager.getInstance();
        columnManager.init(this);
        applyBackground();
        initTitleBar();
        initRichEditor();
        updateTextCount();
        initSubTitle();
        initBottomButtons();
        initDatePicker();
        font_color_selector.setFontInterface(new FontColorListener(this));
        bg_selector.setOnEditBgClickListener(new EditBgListener(NewNoteActivity.this));
        initLabelViews();
        drawing_board.setOnClickListener(new DrawingBoardClickListener(this));
        initNewFunctionGuide();
    }

    /**
     * Shrinks the image in place and opens ShareWXActivity with its path; a failure while
     * shrinking is logged and the share screen opens anyway.
     */
    void shareToWx(String imgSrc) {
        try {
            File file = com.blankj.utilcode.util.FileUtils.getFileByPath(imgSrc);
            int val = 2;
            // Shrinks the picture while its size is still in MB or GB (a missing file has size "").
            while (com.blankj.utilcode.util.FileUtils.getSize(file).matches(".*[MG]B")) {
                // Each pass decodes the already shrunk file and samples it by a larger factor,
                // e.g. by 2 on the first pass and then by 3 on the result of the first.
                Bitmap bitmap = com.blankj.utilcode.util.ImageUtils.compressBySampleSize(file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath()), val);
                com.blankj.utilcode.util.ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
                val++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, ShareWXActivity.class);
        intent.putExtra("share_src_path", imgSrc);
        startActivity(intent);
        MobclickAgent.onEvent(this, "freenote_share_wx");
    }

    /**
     * State 1 shows the no-network view and any other state shows the network-error view.
     */
    @Override
    public void onStatusChanged(int state) {
        if (state == 1) {
            no_net.setVisibility(View.VISIBLE);
        } else {
            net_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the presenter delivers the stored note started by loadData.
     */
    @Override
    public void onNoteReceived(NoteBean note) {
        Log.d("ZH_FreeNote", "newNoteAc showNote");
        loadNote(note);
    }

    /**
     * The adapter shows labelList directly, so changes to the list appear after notifyDataChanged.
     */
    private void initLabelViews() {
        labelAdapter = new LabelFlowAdapter(this.labelList);
        label_container.setAdapter(labelAdapter);

        ct_label_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new label gets the slot labelList.size(), e.g. index 2 when two labels exist;
                // a null list or three labels passes the message 标签最多三个 to f_2.a instead.
                if (labelList != null && labelList.size() < 3) {
                    hideFontSelector();
                    hideDateSelector();
                    hideRecordBox();
                    hideBgSelector();
                    LabelDialog labelDialog = new LabelDialog(NewNoteActivity.this);
                    labelDialog.setLabel(null, labelList.size());
                    labelDialog.setListener(new NewNoteLabelListener(NewNoteActivity.this));
                    labelDialog.show();
                } else {
                    f_2.a(NewNoteActivity.this, "标签最多三个", 0);
                }
                MobclickAgent.onEvent(getApplicationContext(), "freenote_label");
            }
        });

        // Tapping a label opens the same dialog filled with that label and its position.
        label_container.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                final LabelBean labelBean = labelList.get(position);
                hideFontSelector();
                hideDateSelector();
                hideRecordBox();
                hideBgSelector();
                LabelDialog labelDialog = new LabelDialog(NewNoteActivity.this);
                labelDialog.setLabel(labelBean, position);
                labelDialog.setListener(new NewNoteLabelListener(NewNoteActivity.this));
                labelDialog.show();
                return true;
            }
        });
    }


    /**
     * Handles results by request code: 1 camera photo, 2 gallery photo, 3 label, 4 drawing, 5
     * background image, 6 lock-box password set. Any RESULT_OK then marks the note modified, even
     * for codes not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // From Android N on the path comes from cameraFile itself; earlier it is the encoded
            // path of the file URI.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                imagePath = String.valueOf(cameraFile);
            } else {
                imagePath = cameraUri.getEncodedPath();
            }
            FileCompressor.compressFile(this, imagePath, new NewNoteEditorImageListener(NewNoteActivity.this));
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // data.getData is read without a null check.
            Uri uri = data.getData();
            imagePath = ImageFileUtils.getPathFromUri(this, uri);
            Log.d("ZH_FreeNote", "photo soruce :" + imagePath);
            FileCompressor.compressFile(NewNoteActivity.this, imagePath, new NewNotePhotoCompressListener(NewNoteActivity.this));
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            LabelBean bean = (LabelBean) data.getSerializableExtra("label");
            // contains depends on LabelBean equality; a matched label is updated at bean.index,
            // otherwise the label is added.
            if (labelList.contains(bean)) {
                LabelBean oldBean = labelList.get(bean.index);
                oldBean.title = bean.title;
                oldBean.labelNum = bean.labelNum;
                oldBean.index = bean.index;
            } else {
                labelList.add(bean);
            }
            labelAdapter.notifyDataChanged();
            modified = true;
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // The password is now set, so the note is locked and the bar shows the lock.
            if (lockDialog != null) {
                lockDialog.dismiss();
            }
            isLocked = true;
            ct_title_bar.setIsLocked(true);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // The drawing screen returns its file path in the paint_path extra.
            String filename = data.getStringExtra("paint_path");
            imagePath = filename;
            FileCompressor.compressFile(NewNoteActivity.this, imagePath, new NewNotePhotoInsertListener(NewNoteActivity.this));
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            //获取path
            Uri uri = data.getData();
            // bgColor now holds a file path, so a later applyBackground uses the image branch.
            bgColor = ImageFileUtils.getPathFromUri(this, uri);
            FileCompressor.compressFile(NewNoteActivity.this, bgColor, new NewNoteBackgroundListener(NewNoteActivity.this));
        }
        if (resultCode == RESULT_OK) {
            modified = true;
        }
    }


    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    /**
     * Keeps the camera target across re-creation of the activity while the camera is in front.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", cameraUri);
        outState.putSerializable("camera_file", cameraFile);
    }

    /**
     * Restores the camera target so the code 1 result can still find the photo.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("camera_uri");
        cameraFile = (File) savedInstanceState.getSerializable("camera_file");
    }

    /**
     * Detaches the keyboard listener attached in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoftKeyboardHelper.getInstance().detach();
    }

    /**
     * Auto-saves whenever the screen stops without skipAutoSave set.
     */
    @Override
    protected void onStop() {
        if (!skipAutoSave) {
            autoSave();
        }
        // Reset after every stop, so returning from a child screen re-enables auto-save.
        skipAutoSave = false;
        super.onStop();
    }

    /**
     * Removes calendar events by title, only on Android N and later; an empty title skips it and
     * failures are only logged.
     */
    private void cancelRemind(String title) {
        try {
            if (!TextUtils.isEmpty(title)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CalendarHelper.deleteEventsByTitle(NewNoteActivity.this, title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file on a background thread and saves it again through
     * ImageFileUtils.saveBitmap; files that cannot be decoded are skipped.
     */
    final void cacheImage(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // The name is the text after the last "/", e.g. "a/b/c.jpg" gives "c.jpg"; a path
                // without "/" keeps its whole text.
                int index = path.lastIndexOf("/");
                String name = path.substring(index + 1, path.length());
                if (bitmap != null) {
                    ImageFileUtils.saveBitmap(getApplication(), bitmap, name);
                }
            }
        }).start();
    }

    /**
     * Accepts only future times: a time 90000 ms ahead gives period 90000, passes a message ending
     * in 后提醒 to f_2.a and returns true, while a period of 0 or less passes 提醒时间已过时 and returns
     * false.
     */
    private boolean checkRemindTime(long nowDate) {
        long period = nowDate - System.currentTimeMillis();
        if (period > 0L) {
            String time = f_2.b(period) + "后提醒";
            f_2.a(this, time, 0);
            return true;
        }
        f_2.a(this, "提醒时间已过时", 0);
        return false;
    }

    /**
     * Turns the time text into milliseconds and adds a calendar event with the title passed twice,
     * only on Android N and later; failures are only logged.
     */
    private void scheduleRemind(String time, String title) {
        try {
            long timeInMillis = f_2.b(this, time);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CalendarHelper.insertEvent(this, title, title, timeInMillis, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same update as the request code 3 branch of onActivityResult: an equal label is updated at
     * bean.index, otherwise the label is added, and the note is marked modified.
     */
    void updateLabel(LabelBean bean) {
        if (labelList.contains(bean)) {
            LabelBean oldBean = labelList.get(bean.index);
            oldBean.title = bean.title;
            oldBean.labelNum = bean.labelNum;
            oldBean.index = bean.index;
        } else {
            labelList.add(bean);
        }
        labelAdapter.notifyDataChanged();
        modified = true;
    }

    /**
     * Background save run from onStop; nothing is saved when the editor returns no data.
     */
    public void autoSave() {
        note = rich_editor.collectNoteData();
        if (note != null) {
            // A note without text, images or audio is saved only when it has a title, and then a
            // non-待办 note gets 无内容 as its content.
            if (TextUtils.isEmpty(note.content)
                    && (note.imgList == null || note.imgList.size() <= 0)
                    && (note.audioBeanList == null || note.audioBeanList.size() <= 0)) {
                if (!TextUtils.isEmpty(title)) {
                    if (TextUtils.isEmpty(note.content)
                            && (note.imgList == null || note.imgList.size() == 0)
                            && (note.audioBeanList == null || note.audioBeanList.size() == 0)) {
                        if (!"待办".equals(note.categoryName)) {
                            note.content = "无内容";
                        }
                    }
                    saveNote();
                    MobclickAgent.onEvent(getApplicationContext(), "freenote_bg_save");
                }
            } else {
                // A note with content but no title is saved under the title 随记.
                if (TextUtils.isEmpty(title)) {
                    title = "随记";
                }
                saveNote();
                MobclickAgent.onEvent(getApplicationContext(), "freenote_bg_save");
            }
        }
    }

}
