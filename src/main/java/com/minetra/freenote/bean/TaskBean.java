/*
 * Holds one legacy note task with every field as a public, mutable member. Identity rests on the
 * token alone: equals and hashCode compare only that string. The no-argument constructor assigns a
 * random UUID, while the full constructor takes whatever token it is given. takeContent copies an
 * edited NoteBean's content and media lists in, then rebuilds imageList from the images' local
 * paths.
 */
package com.minetra.freenote.bean;

import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 旧版便签任务。Legacy task kept in the TASK_BEAN table; the migrations turn each row into a
 * NoteIndex and a NoteBean under the same token.
 */
public class TaskBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after fields change; altering it stops
     * earlier serialized TaskBeans from being read back.
     */
    private static final long serialVersionUID = 1645302789541923117L;

    // 唯一标识符
    public String token;
    public TaskType taskType;
    public String title;
    public String content;
    public String makeTime;
    public long createTime;
    public String remindTime;
    public long remindTimeLong;
    public List<String> imageList;
    public List<EditDataBean> imgList;
    public List<LabelBean> labelBeanList;
    public List<EditData> editDataList;
    public List<EditDataBean> editDataBeanList;
    public List<RecordAudioBean> recordAudioBeanList;
    public List<EditDataBean> audioBeanList;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    public String week;
    public boolean isDone;
    public boolean isDel;
    public long delTime;
    public boolean isFavourite;
    public String bgColorStr;
    public boolean isLock;
    public ColumnBean typeName;
    public boolean isRemove;

    /**
     * Each task built this way gets a fresh random UUID token.
     */
    public TaskBean() {
        this.token = UUID.randomUUID().toString();
    }

    /**
     * Assigns every field as passed, the token included, and makes no UUID; a task built with a
     * null token is equal only to itself and hashes to 0.
     */
    public TaskBean(String token, TaskType taskType, String title, String content, String makeTime, long createTime, String remindTime, long remindTimeLong, List<String> imageList, List<EditDataBean> imgList, List<LabelBean> labelBeanList, List<EditData> editDataList, List<EditDataBean> editDataBeanList, List<RecordAudioBean> recordAudioBeanList, List<EditDataBean> audioBeanList, int year, int month, int day, int hour, int min, String week, boolean isDone, boolean isDel, long delTime, boolean isFavourite, String bgColorStr, boolean isLock, ColumnBean typeName, boolean isRemove) {
        this.token = token;
        this.taskType = taskType;
        this.title = title;
        this.content = content;
        this.makeTime = makeTime;
        this.createTime = createTime;
        this.remindTime = remindTime;
        this.remindTimeLong = remindTimeLong;
        this.imageList = imageList;
        this.imgList = imgList;
        this.labelBeanList = labelBeanList;
        this.editDataList = editDataList;
        this.editDataBeanList = editDataBeanList;
        this.recordAudioBeanList = recordAudioBeanList;
        this.audioBeanList = audioBeanList;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.min = min;
        this.week = week;
        this.isDone = isDone;
        this.isDel = isDel;
        this.delTime = delTime;
        this.isFavourite = isFavourite;
        this.bgColorStr = bgColorStr;
        this.isLock = isLock;
        this.typeName = typeName;
        this.isRemove = isRemove;
    }

    /**
     * Takes what the editor collected into the note (first text block, blocks, images, audio), so
     * the save checks on content and imageList see it.
     */
    public void takeContent(NoteBean note) {
        // These four fields take the note's own list objects, not copies, so later edits to those
        // lists show through both beans.
        content = note.content;
        editDataBeanList = note.editDataBeanList;
        imgList = note.imgList;
        audioBeanList = note.audioBeanList;
        // imageList is always replaced with a new list, so after this call it is empty rather than
        // null when the note has no images.
        imageList = new ArrayList<>();
        if (note.imgList != null) {
            for (EditDataBean image : note.imgList) {
                // Each image adds its localPath in order: images with local paths p1 and p2 give
                // [p1, p2], and a null path is added as null.
                imageList.add(image.localPath);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Tasks with the same token are equal whatever their other fields hold, so a set keeps
        // only one of them; a null token never matches another object.
        if (obj instanceof TaskBean && token != null) {
            return token.equals(((TaskBean) obj).token);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the token so that it agrees with equals; a null token hashes to 0.
        return token == null ? 0 : token.hashCode();
    }
}
