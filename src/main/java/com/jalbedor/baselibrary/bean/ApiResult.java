package com.jalbedor.baselibrary.bean;

/**
 * Envelope of the report server's answers (Gson): code, message and data.
 */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
