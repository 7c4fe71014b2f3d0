/*
 * Models a storage-usage response: Code, Msg and a Success flag around a nested Data record of
 * total size, used size and note count. Both classes are Serializable, with values set through
 * plain accessors.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;

public class UserSpaceInfo implements Serializable {


    /**
     * Code : 0
     * Msg : string
     * Success : true
     * Data : {"TotalSize":0,"UseSize":0,"NoteCount":0}
     */

    private int Code;
    private String Msg;
    private boolean Success;
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * The boolean getter uses the is-prefix, and Success stays false until it is set.
     */
    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    /**
     * Data is null until set, so callers should check it before reading its fields.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }




    public static class DataBean implements Serializable {
        /**
         * TotalSize : 0
         * UseSize : 0
         * NoteCount : 0
         */

        private long TotalSize;
        /**
         * TotalSize and UseSize are long, so values beyond int range fit, while NoteCount stays an
         * int.
         */
        private long UseSize;
        private int NoteCount;

        public long getTotalSize() {
            return TotalSize;
        }

        public void setTotalSize(long TotalSize) {
            this.TotalSize = TotalSize;
        }

        public long getUseSize() {
            return UseSize;
        }

        public void setUseSize(long UseSize) {
            this.UseSize = UseSize;
        }

        public int getNoteCount() {
            return NoteCount;
        }

        public void setNoteCount(int NoteCount) {
            this.NoteCount = NoteCount;
        }
    }

    private static final long serialVersionUID = 6899374558773046974L;
}
