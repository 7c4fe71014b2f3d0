/*
 * HTTP callback whose success and failure handlers both discard the result.
 */
package com.dallara.ad.model;

import ad.net.HttpCallback;

/**
 * 不处理结果的回调
 */
public class SilentReportCallback extends HttpCallback {

    /**
     * The reporter argument is accepted but not kept.
     */
    public SilentReportCallback(AdTraceReporter reporter) {

    }

    @Override
    public void onSuccess(Object response) {
        String responseText = (String) response;
    }

    @Override
    public void onFailure(Throwable exception, int errorCode, String message) {
    }
}
