/*
 * Turns TaskBean records into NoteBean rows. For each task it fills in a category when typeName is
 * missing, and builds attachment beans from editDataList when editDataBeanList is absent. It then
 * copies the task's fields onto a new note with starting version values and stores it with
 * insertOrReplace. The protected fields give subclasses a shared context, database session and two
 * query models.
 */
package com.minetra.freenote.note.manager;

import android.content.Context;
import android.text.TextUtils;

import com.minetra.freenote.application.FreenoteApplication;
import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.bean.EditData;
import com.minetra.freenote.bean.EditDataBean;
import com.minetra.freenote.bean.NoteBean;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.greendao.gen.DaoSession;
import com.minetra.freenote.greendao.gen.manager.GreenDaoManager;
import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.model.note.NoteQueryModel;
import com.minetra.freenote.model.note.ResultQueryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BaseTaskSaver implements NoteDataSource {
    protected Context context = FreenoteApplication.getAppContext();
    protected GreenDaoManager greenDaoManager = GreenDaoManager.getInstance();
    protected DaoSession daoSession = greenDaoManager.getDaoSession();
    protected NoteQueryModel noteIndexApi = new NoteQueryModel();
    protected ResultQueryModel noteApi = new ResultQueryModel();

    /**
     * Tasks are written one by one outside a transaction, so a failure midway leaves earlier tasks
     * stored; the tasks themselves are also changed in place.
     */
    protected void saveTasksAsNotes(List<TaskBean> tasks) {
        for (TaskBean task : tasks) {
            TaskType taskType = null;
            if (task.typeName == null) {
                ColumnBean columnBean = new ColumnBean();
                taskType = task.taskType;
                if (taskType == TaskType.FREENOTE) {
                    columnBean.columnName = "随记";
                    task.typeName = columnBean;
                } else if (taskType == TaskType.WORK) {
                    columnBean.columnName = "工作";
                    task.typeName = columnBean;
                } else if (taskType == TaskType.TODO) {
                    columnBean.columnName = "待办";
                    task.typeName = columnBean;
                } else {
                    columnBean.columnName = "随记";
                    task.typeName = columnBean;
                }
            }

            // Rebuilt only when editDataBeanList is null; editDataList must then be non-null, or
            // the loop throws.
            if (task.editDataBeanList == null) {
                List<EditData> editDataList = task.editDataList;
                List<EditDataBean> editDataBeen = new ArrayList<>();
                List<EditDataBean> imgList = new ArrayList<>();
                List<EditDataBean> audioList = new ArrayList<>();

                for (EditData editData : editDataList) {
                    EditDataBean editDataBean = new EditDataBean();

                    // A text entry becomes a "txt" bean with a random attachId and attachName.
                    // continue skips the image and audio checks, so any media on the same entry is
                    // ignored.
                    if (!TextUtils.isEmpty(editData.editTextStr)) {
                        editDataBean.attachId = UUID.randomUUID().toString();
                        editDataBean.attachName = UUID.randomUUID().toString();
                        editDataBean.editTextStr = editData.editTextStr;
                        editDataBean.textColor = editData.textColor;
                        editDataBean.textSize = editData.textSize;
                        editDataBean.attachMentType = "txt";
                        editDataBeen.add(editDataBean);
                        continue;
                    }
                    if (!TextUtils.isEmpty(editData.imgPathStr)) {
                        String imgUrl = editData.imgPathStr;
                        editDataBean.attachId = UUID.randomUUID().toString();
                        editDataBean.attachMentType = "image";
                        imgUrl.lastIndexOf("/");
                        String[] split = imgUrl.split("/");
                        // attachName is the last path segment, e.g. "/sdcard/pics/a.jpg" gives
                        // "a.jpg"; createDT is the conversion time, not the image's own time.
                        editDataBean.attachName = split[split.length - 1];
                        editDataBean.localPath = imgUrl;
                        editDataBean.createDT = System.currentTimeMillis();

                        editDataBeen.add(editDataBean);
                        // Image beans go into both the full attachment list and imgList.
                        imgList.add(editDataBean);
                    }

                    if (null != editData.recordAudioBean) {
                        // A fresh bean is used, so an entry with both an image and a recording
                        // yields two attachments.
                        editDataBean = new EditDataBean();
                        long duration = editData.recordAudioBean.audioDuration;
                        long createTime = editData.recordAudioBean.audioCreatedTime;
                        String localPath = editData.recordAudioBean.audioPath;

                        editDataBean.attachId = UUID.randomUUID().toString();

                        editDataBean.attachMentType = "audio";
                        localPath.lastIndexOf("/");
                        String[] split = localPath.split("/");
                        editDataBean.attachName = split[split.length - 1];


                        editDataBean.localPath = localPath;
                        // Audio keeps the recording's own creation time and duration rather than
                        // the conversion time.
                        editDataBean.createDT = createTime;
                        editDataBean.durationTime = duration;

                        editDataBeen.add(editDataBean);
                        audioList.add(editDataBean);
                    }
                }

                task.editDataBeanList = editDataBeen;
                task.imgList = imgList;
                task.audioBeanList = audioList;
            }

            NoteBean note = new NoteBean();
            // Fields are assigned directly, so the note shares the task's list objects rather than
            // copies of them.
            note.token = task.token;
            note.taskType = task.taskType;
            note.title = task.title;
            note.content = task.content;
            note.makeTime = task.makeTime;
            note.createTime = task.createTime;
            note.remindTime = task.remindTime;
            note.remindTimeLong = task.remindTimeLong;
            note.imageList = task.imageList;
            note.imgList = task.imgList;
            note.labelBeanList = task.labelBeanList;
            note.editDataList = task.editDataList;
            note.editDataBeanList = task.editDataBeanList;
            note.recordAudioBeanList = task.recordAudioBeanList;
            note.audioBeanList = task.audioBeanList;
            note.year = task.year;
            note.month = task.month;
            note.day = task.day;
            note.hour = task.hour;
            note.min = task.min;
            note.week = task.week;
            note.isDone = task.isDone;
            note.isDel = task.isDel;
            note.delTime = task.delTime;
            note.isFavourite = task.isFavourite;
            note.bgColorStr = task.bgColorStr;
            note.isLock = task.isLock;
            note.typeName = task.typeName;
            note.isRemove = task.isRemove;

            // A converted note starts at version "1" over lastVersion "0" with rootVersion 1;
            // resolveConflict gives a split-off note the same versions, but raises rootVersion
            // instead.
            note.version = "1";
            note.lastVersion = "0";
            // typeName is never null here, because the block above fills it in whenever the task
            // lacked one.
            note.categoryName = note.typeName.columnName;
            note.rootVersion = 1;
            daoSession.insertOrReplace(note);
        }
    }
}
