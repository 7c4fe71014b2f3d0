/*
 * Holds a response's Code, Msg, Param, difficulty and Detail, keeping Detail as a raw string
 * rather than a nested type. Unlike the other response classes here, it is not Serializable.
 */
package com.minetra.freenote.bean;

public class WelfareoResp {
        private int Code;
        private String Msg;
        private String Param;
        private String difficulty;
        private String Detail;

    public int getCode() {
        return Code;
    }

    public String getDetail() {
        return Detail;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getMsg() {
        return Msg;
    }

    public String getParam() {
        return Param;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setParam(String param) {
        Param = param;
    }

}
