/*
 * Pairs a response code with a result that starts as a default AdResult.
 */
package com.dallara.ad.model;

/**
 * 表示一个响应
 */
public class AdResponse {
    public int code;
    public AdResult result = new AdResult();
}
