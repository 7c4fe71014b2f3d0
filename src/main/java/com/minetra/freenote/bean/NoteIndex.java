/*
 * Holds one note's record (identity, timestamps, text, flags, date parts, version strings and
 * attachment lists) as a Serializable bean that also defines its own identity and ordering.
 * Identity comes from NoteId alone: equals and hashCode read only that field, so notes can be
 * deduplicated in hash sets or found in lists by id. Ordering comes from compareTo, which sorts by
 * createTime descending and then by rootVersion ascending, without looking at NoteId. The
 * no-argument constructor generates an id, while the all-fields constructor takes one from the
 * caller.
 */
package com.minetra.freenote.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * Equality uses NoteId but compareTo uses createTime and rootVersion, so two different notes with
 * equal createTime and rootVersion compare as 0. A sorted set or a map keyed by this ordering
 * keeps only one of them.
 */
public class NoteIndex implements Serializable, Comparable<NoteIndex> {

    public NoteIndex() {
        // Each instance built this way gets a fresh random UUID string as its id, so two
        // default-constructed notes differ in identity unless setNoteId later replaces one id.
        this.NoteId = UUID.randomUUID().toString();
    }

    public String getNoteId() {
        return NoteId;
    }

    public void setNoteId(String noteId) {
        // Changing the id changes the results of equals and hashCode. Doing that while the note
        // sits in a HashSet, or serves as a HashMap key, leaves it in the wrong bucket.
        NoteId = noteId;
    }

    public String getIndexId() {
        return IndexId;
    }

    public void setIndexId(String indexId) {
        IndexId = indexId;
    }

    public String getCreateDT() {
        return CreateDT;
    }

    public void setCreateDT(String createDT) {
        CreateDT = createDT;
    }

    public long getCreateTime() {
        // createTime is the primary sort key in compareTo, and larger values sort first.
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public long getRemindTimeLong() {
        return remindTimeLong;
    }

    public void setRemindTimeLong(long remindTimeLong) {
        this.remindTimeLong = remindTimeLong;
    }

    public boolean getIsDone() {
        return isDone;
    }

    public void setIsDone(boolean done) {
        isDone = done;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public void setIsDel(boolean del) {
        isDel = del;
    }

    public boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public boolean getIsLock() {
        return isLock;
    }

    public void setIsLock(boolean lock) {
        isLock = lock;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean getIsRemove() {
        return isRemove;
    }

    public void setIsRemove(boolean remove) {
        isRemove = remove;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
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

    public List<EditDataBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<EditDataBean> imgList) {
        this.imgList = imgList;
    }

    public List<LabelBean> getLabelBeanList() {
        return labelBeanList;
    }

    public void setLabelBeanList(List<LabelBean> labelBeanList) {
        this.labelBeanList = labelBeanList;
    }

    public List<EditDataBean> getAudioBeanList() {
        return audioBeanList;
    }

    public void setAudioBeanList(List<EditDataBean> audioBeanList) {
        this.audioBeanList = audioBeanList;
    }

    public boolean getIsLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean loading) {
        isLoading = loading;
    }

    public int getRootVersion() {
        // rootVersion breaks ties in compareTo when createTime values are equal, and smaller
        // values sort first.
        return rootVersion;
    }

    public void setRootVersion(int rootVersion) {
        this.rootVersion = rootVersion;
    }

    private String NoteId;//主键
    private String IndexId;
    private String CreateDT;
    private long createTime;
    private String title;
    private String content;
    private String makeTime;
    private String week;
    private String remindTime;
    private long remindTimeLong;
    private boolean isDone;
    private boolean isDel;
    private boolean isFavourite;
    private boolean isLock;
    private String categoryName;
    private boolean isRemove;
    private int year;
    private int month;
    private int day;
    private String version;
    private String lastVersion;
    /**
     * The setters and the constructor assign the three list fields without copying, so later
     * changes the caller makes to a passed list show up here. Java serialization of a NoteIndex
     * succeeds only if these lists and their elements are serializable.
     */
    private List<EditDataBean> imgList;
    private List<LabelBean> labelBeanList;
    private List<EditDataBean> audioBeanList;

    private boolean isLoading;
    private int rootVersion;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof NoteIndex) {
            String noteId = ((NoteIndex) obj).getNoteId();
            if (!TextUtils.isEmpty(noteId)) {
                return noteId.equals(NoteId);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. Equal non-empty ids give equal hashes, which keeps this
        // consistent with equals.
        return NoteId == null ? 0 : NoteId.hashCode();
    }

    @Override
    public int compareTo(NoteIndex o) {
        // Subtracting this from o reverses the natural order, so larger createTime sorts first.
        // Example: this.createTime=100 and o.createTime=200 give diff 100 and result 1, so this
        // sorts after o.
        long diff = o.createTime - this.createTime;
        if (diff == 0L) {
            // On a createTime tie the subtraction flips to this minus o, so rootVersion ascends.
            // Example: this 3 and o 1 give diff 2 and result 1, placing this after o. The long
            // diff is collapsed to -1, 0 or 1 because compareTo must return an int.
            diff = this.rootVersion - o.rootVersion;
        }
        // Returns 0 only when createTime and rootVersion both match.
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

    /**
     * Pins the serialization version so the JVM does not compute one from the class shape.
     * Changing fields in incompatible ways can still stop previously serialized notes from reading
     * back.
     */
    private static final long serialVersionUID = 5905761824220016668L;

    /**
     * Assigns every argument to its field as given, with no id generation and no null checks. A
     * null noteId makes equals false against any other object and makes hashCode 0.
     */
    public NoteIndex(String noteId, String indexId, String createDT, long createTime, String title, String content, String makeTime, String week, String remindTime, long remindTimeLong, boolean isDone, boolean isDel, boolean isFavourite, boolean isLock, String categoryName, boolean isRemove, int year, int month, int day, String version, String lastVersion, List<EditDataBean> imgList, List<LabelBean> labelBeanList, List<EditDataBean> audioBeanList, boolean isLoading, int rootVersion) {
        this.NoteId = noteId;
        this.IndexId = indexId;
        this.CreateDT = createDT;
        this.createTime = createTime;
        this.title = title;
        this.content = content;
        this.makeTime = makeTime;
        this.week = week;
        this.remindTime = remindTime;
        this.remindTimeLong = remindTimeLong;
        this.isDone = isDone;
        this.isDel = isDel;
        this.isFavourite = isFavourite;
        this.isLock = isLock;
        this.categoryName = categoryName;
        this.isRemove = isRemove;
        this.year = year;
        this.month = month;
        this.day = day;
        this.version = version;
        this.lastVersion = lastVersion;
        this.imgList = imgList;
        this.labelBeanList = labelBeanList;
        this.audioBeanList = audioBeanList;
        this.isLoading = isLoading;
        this.rootVersion = rootVersion;
    }
}
