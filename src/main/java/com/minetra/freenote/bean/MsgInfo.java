package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * Reply of the SMS code and profile calls: Code and Msg.
 */
public class MsgInfo implements Serializable {
    private static final long serialVersionUID = 1386095247013565718L;

    /**
     * Code : 0
     * Msg : string
     * Param : string
     */

    private int Code;
    private String Msg;
    private String Param;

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

    public String getParam() {
        return Param;
    }

    public void setParam(String Param) {
        this.Param = Param;
    }
}
