/*
 * Carries one to-do item (id, title, content, time, done and timeout flags, type and labels) and
 * implements Android's Parcelable so it can pass between components through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order, because a Parcel is
 * read back by position. CREATOR is the entry point Android calls to rebuild instances through
 * that constructor.
 */
package com.minetra.freenote.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TodoBean implements Parcelable {
    public TodoBean() {
    }

    protected TodoBean(Parcel in) {
        // readValue is paired with writeValue so that a null id or time survives the round trip,
        // which a primitive readLong could not do.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        time = (Long) in.readValue(Long.class.getClassLoader());
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isDone = in.readByte() != 0;
        isTimeOut = in.readByte() != 0;
        type = in.readString();
        // The order here must mirror writeToParcel exactly: id, title, content, time, isDone,
        // isTimeOut, type, lables. A new field has to be added at the same position in both
        // methods.
        lables = in.readString();
    }

    public TodoBean(Long id, String title, String content, Long time, boolean isDone, boolean isTimeOut, String type,String lables) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.time = time;
        this.isDone = isDone;
        this.isTimeOut = isTimeOut;
        this.type = type;
        this.lables = lables;
    }


    public String getContent() {
        return this.content;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsDone() {
        return this.isDone;
    }

    public boolean getIsTimeOut() {
        return this.isTimeOut;
    }

    public String getLables() {
        return this.lables;
    }

    public Long getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDone(boolean isDone) {
        this.isDone = isDone;
    }

    public void setIsTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    private Long id;
    private String title;
    /**
     * The empty-string default survives only with the no-argument constructor. The other
     * constructors overwrite it with whatever they receive, including null from readString.
     */
    private String content = "";
    private Long time;
    private boolean isDone;
    private boolean isTimeOut;
    private String type;
    private String lables;//标签

    @Override
    public String toString() {
        return "TodoBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", isDone=" + isDone +
                ", isTimeOut=" + isTimeOut +
                ", type='" + type + '\'' +
                ", lables='" + lables + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeValue(time);
        dest.writeByte(isDone ? (byte) 1 : (byte) 0);
        dest.writeByte(isTimeOut ? (byte) 1 : (byte) 0);
        dest.writeString(type);
        dest.writeString(lables);
    }

    public static final Creator<TodoBean> CREATOR = new Creator<TodoBean>() {
        @Override
        public TodoBean createFromParcel(Parcel in) {
            return new TodoBean(in);
        }

        @Override
        public TodoBean[] newArray(int size) {
            return new TodoBean[size];
        }
    };
}
