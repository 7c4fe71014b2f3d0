/*
 * Reply holder for one note; the status fields come with the note itself in Data.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * Reply of GetNoteInfo: Code, Msg, Success and the note in Data.
 */
public class NoteInfo implements Serializable {
    private static final long serialVersionUID = -2049157783541170662L;

    private int Code;
    private String Msg;
    private boolean Success;
    private NoteBean Data;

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

    /**
     * Returns the Data field under the name getNoteBean, and it is null unless the reply set it.
     */
    public NoteBean getNoteBean() {
        return Data;
    }

    public void setNoteBean(NoteBean Data) {
        this.Data = Data;
    }
}
