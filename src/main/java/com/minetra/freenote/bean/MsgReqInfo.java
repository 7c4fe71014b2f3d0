package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * Body of the SMS code request: the phone number and the app name.
 */
public class MsgReqInfo implements Serializable {
    private static final long serialVersionUID = -5512380410723318120L;

    private String Mobile;
    private String AppName;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }
}
