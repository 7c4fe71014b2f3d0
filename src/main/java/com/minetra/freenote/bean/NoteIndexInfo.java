/*
 * Reply holder with a nested DataBean page. The top-level fields carry the status, and Data wraps
 * the total and the rows; Data stays null unless the reply sets it.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GetNoteIndex: Code, Msg, Success and the page of indexes in Data.Rows.
 */
public class NoteIndexInfo implements Serializable {
    private static final long serialVersionUID = 8835022451064367195L;

    /**
     * Code : 200
     * Msg : string
     * Success : true
     * Data : {"Total":0,"Rows":[NoteIndex]}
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
     * Named getSuccess here, while the other reply classes use isSuccess.
     */
    public boolean getSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Total and Rows are set independently; nothing here ties Total to Rows.size().
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = -1722590186451908861L;

        private int Total;
        /**
         * Holds the page's NoteIndex rows as given, in the order the reply listed them.
         */
        private List<NoteIndex> Rows;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public List<NoteIndex> getRows() {
            return Rows;
        }

        public void setRows(List<NoteIndex> Rows) {
            this.Rows = Rows;
        }
    }
}
