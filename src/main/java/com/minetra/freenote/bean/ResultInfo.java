package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * Generic server reply: Code, Msg, Success and, for note uploads, the NoteResult in Data.
 */
public class ResultInfo implements Serializable {
    private static final long serialVersionUID = 2712836455716380391L;

    /**
     * Code : 200
     * Msg : string
     * Success : true
     * Data : {"OldNoteId":"string","TargetNoteId":"string","lastVersion":"string","title":"string","rootVersion":0}
     */

    private int Code;
    private String Msg;
    private boolean Success;
    private NoteResult Data;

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

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public NoteResult getData() {
        return Data;
    }

    public void setData(NoteResult Data) {
        this.Data = Data;
    }
}
