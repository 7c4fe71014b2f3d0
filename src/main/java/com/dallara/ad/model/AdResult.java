/*
 * Holds a result code and message; the no-argument constructor keeps code 1001 and its default
 * message.
 */
package com.dallara.ad.model;

/**
 * 表示一个请求结果
 */
public class AdResult {
    public int code = 1001; // 结果代码
    public String message = "\u6ca1\u6709\u5e7f\u544a\u8fd4\u56de\uff01"; // 结果消息

    public AdResult() {
    }

    public AdResult(int i, String str) {
        this.code = i;
        this.message = str;
    }

}
