/*
 * Holder of two strings set through setters; no check of format or emptiness is made here.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * Phone number and SMS code typed on the login screen.
 */
public class LoginBean implements Serializable {
    private static final long serialVersionUID = 2233720964417339106L;

    private String Mobile;
    private String Vcode;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getVcode() {
        return Vcode;
    }

    public void setVcode(String Vcode) {
        this.Vcode = Vcode;
    }
}
