/*
 * Holder of the three reply fields, read by SuggestionActivity after a feedback request.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * Reply of the feedback call: Code, Msg and Success.
 */
public class MsgBean implements Serializable {
    private static final long serialVersionUID = -7604893524470110853L;

    private int Code;
    private String Msg;
    /**
     * Defaults to false, so a reply that lacks this key is treated as a failure in
     * onMsgBeanReceived.
     */
    private boolean Success;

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
}
