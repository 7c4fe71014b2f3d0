/*
 * Holder whose capitalised fields mirror the reply's keys; Data stays null unless the reply sets
 * it, so a caller reading columns should check it alongside isSuccess.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of SyncColumn: Code, Msg, Success and the user's columns in Data.
 */
public class ColumnInfo implements Serializable {
    private static final long serialVersionUID = 6093371930312520761L;

    private int Code;
    private String Msg;
    private boolean Success;
    /**
     * Holds the reply's column list as given; no order or duplicate check is made here.
     */
    private List<Column> Data;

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

    public List<Column> getData() {
        return Data;
    }

    public void setData(List<Column> Data) {
        this.Data = Data;
    }
}
