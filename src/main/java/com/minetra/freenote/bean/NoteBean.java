/*
 * Note record with public fields plus getters and setters. Its identity is the token alone: equals
 * and hashCode use only the token. The no-argument constructor gives each new note a random UUID,
 * while the full constructor takes the token as passed. compareTo puts the newest createTime first
 * and breaks ties by ascending rootVersion.
 */
package com.minetra.freenote.bean;

import androidx.annotation.Nullable;

import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * Description:便签bean表
 */
public class NoteBean implements Comparable<NoteBean>,Serializable{
    /**
     * The fixed serialVersionUID keeps serialized notes readable after compatible field changes.
     */
    private static final long serialVersionUID = -2417985927051305316L;
    // 唯一标识符
    public String token;

    /**
     * 便签任务类型
     */
    public TaskType taskType;


    /**
     * Each new note gets a fresh random UUID, so two notes built this way never compare equal.
     */
    public NoteBean() {
        this.token = UUID.randomUUID().toString();
    }

    public String title;
    //便签内容
    public String content;

    //全部文字个数(合计 个数)
    public int allTxtCount;
    //上次操作时间
    public String makeTime;

    //便签列表创建的时间-便签排序
    public long createTime;
    //便签提醒时间-便签闹钟提醒设置选项
    public String remindTime;
    //便签提醒时间-便签闹钟提醒时间标签
    public long remindTimeLong;

    /**
     * 文件存储的是图片文件的路径
     */
    public List<String> imageList;

    /**
     * 便签关联图片
     */
    public List<EditDataBean> imgList;

    //标签列表
    public List<LabelBean> labelBeanList;

    //编辑数据列表-文件、音频、手写图片、录音
    public List<EditData> editDataList;

    //编辑数据列表-文件、音频、手写图片、录音
    public List<EditDataBean> editDataBeanList;

    /**
     * 手写录音
     */
    public List<RecordAudioBean> recordAudioBeanList;

    /**
     * 音频附件
     */
    public List<EditDataBean> audioBeanList;
    /**
     * 日历模块做的一些处理
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    public String week;

    //便签是否完成的状态标志
    public boolean isDone;

    //便签是否在垃圾桶里
    public boolean isDel;

    //便签删除日期
    public long delTime;

    // 是否收藏
    public boolean isFavourite;

    // 背景颜色
    public String bgColorStr;

    // 是否锁定
    public boolean isLock;

    public ColumnBean typeName;


    //便签分类名称
    public String categoryName;


    @Override
    public boolean equals(@Nullable Object obj) {
        // Notes are equal when their tokens match, whatever their other fields. An edited copy
        // with the same token therefore equals the original. If this token is null, only the same
        // instance is equal.
        if (this == obj) {
            return true;
        }
        if (obj instanceof NoteBean) {
            NoteBean other = (NoteBean) obj;
            if (this.token != null) {
                return this.token.equals(other.token);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This stays consistent with equals. A null token compares by identity only, so it falls
        // back to the identity hash. Example: two notes with token "x" but different titles are
        // equal and share a hash.
        return token != null ? token.hashCode() : System.identityHashCode(this);
    }

    /**
     * Boolean fields use getIsX/setIsX names, not the isX form.
     */
    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getAllTxtCount() {
        return allTxtCount;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public long getRemindTimeLong() {
        return remindTimeLong;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getBgColorStr() {
        return bgColorStr;
    }

    public List<LabelBean> getLabelBeanList() {
        return labelBeanList;
    }

    public boolean getIsDone() {
        return isDone;
    }

    public boolean getIsFavourite() {
        return isFavourite;
    }

    public boolean getIsLock() {
        return isLock;
    }

    public String getToken() {
        return token;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public String getWeek() {
        return week;
    }

    public List<EditDataBean> getImgList() {
        return imgList;
    }

    public List<EditDataBean> getAudioBeanList() {
        return audioBeanList;
    }

    public List<RecordAudioBean> getRecordAudioBeanList() {
        return recordAudioBeanList;
    }

    public ColumnBean getTypeName() {
        return typeName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<EditData> getEditDataList() {
        return editDataList;
    }

    public List<EditDataBean> getEditDataBeanList() {
        return editDataBeanList;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public long getDelTime() {
        return delTime;
    }

    public boolean getIsRemove() {
        return isRemove;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    /**
     * 是否脱机移动
     */
    public boolean isRemove;

    /**
     * rootVersion is also the tie-breaker in compareTo.
     */
    public String version;

    public String lastVersion;
    public int rootVersion;

    /**
     * Changing the token changes equals and hashCode. A note held in a HashSet or used as a
     * HashMap key must be removed before this call and added back after it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAllTxtCount(int allTxtCount) {
        this.allTxtCount = allTxtCount;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setRemindTimeLong(long remindTimeLong) {
        this.remindTimeLong = remindTimeLong;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setLabelBeanList(List<LabelBean> labelBeanList) {
        this.labelBeanList = labelBeanList;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public void setIsFavourite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setBgColorStr(String bgColorStr) {
        this.bgColorStr = bgColorStr;
    }

    public void setImgList(List<EditDataBean> imgList) {
        this.imgList = imgList;
    }

    public void setEditDataBeanList(List<EditDataBean> editDataBeanList) {
        this.editDataBeanList = editDataBeanList;
    }

    public void setAudioBeanList(List<EditDataBean> audioBeanList) {
        this.audioBeanList = audioBeanList;
    }

    public void setRecordAudioBeanList(List<RecordAudioBean> recordAudioBeanList) {
        this.recordAudioBeanList = recordAudioBeanList;
    }

    public void setTypeName(ColumnBean typeName) {
        this.typeName = typeName;
    }

    public void setEditDataList(List<EditData> editDataList) {
        this.editDataList = editDataList;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public void setDelTime(long delTime) {
        this.delTime = delTime;
    }

    public void setIsRemove(boolean isRemove) {
        this.isRemove = isRemove;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public int getRootVersion() {
        return rootVersion;
    }

    public void setRootVersion(int rootVersion) {
        this.rootVersion = rootVersion;
    }

    @Override
    public int compareTo(NoteBean o) {
        // The long difference is reduced to -1, 0 or 1 instead of cast to int, because a cast
        // would cut off large millisecond gaps. Example: this.createTime=100 and o.createTime=200
        // give 100, so the result is 1 and this sorts after the newer o.
        long sortOrder = o.createTime - createTime;
        // 创建时间相同时按 rootVersion 排序
        if (sortOrder == 0) {
            // Ties sort by ascending rootVersion. Example: this=2 and o=5 give -3, so the result
            // is -1 and this comes first. Notes with equal createTime and rootVersion compare as 0
            // even with different tokens, so a TreeSet or TreeMap keeps only one of them.
            sortOrder = rootVersion - o.rootVersion;
        }
        // 按创建时间降序
        return sortOrder > 0 ? 1 : (sortOrder < 0 ? -1 : 0);
    }

    /**
     * All lists are stored by reference, not copied. The token is taken as given, and a null token
     * makes equality identity-based.
     */
    public NoteBean(String token, TaskType taskType, String title, String content, int allTxtCount, String makeTime, long createTime, String remindTime, long remindTimeLong, List<String> imageList, List<EditDataBean> imgList, List<LabelBean> labelBeanList, List<EditData> editDataList, List<EditDataBean> editDataBeanList, List<RecordAudioBean> recordAudioBeanList, List<EditDataBean> audioBeanList, int year, int month, int day, int hour, int min, String week, boolean isDone, boolean isDel, long delTime, boolean isFavourite, String bgColorStr, boolean isLock, ColumnBean typeName, String categoryName, boolean isRemove, String version, String lastVersion, int rootVersion) {
        this.token = token;
        this.taskType = taskType;
        this.title = title;
        this.content = content;
        this.allTxtCount = allTxtCount;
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
        this.categoryName = categoryName;
        this.isRemove = isRemove;
        this.version = version;
        this.lastVersion = lastVersion;
        this.rootVersion = rootVersion;
    }
}
