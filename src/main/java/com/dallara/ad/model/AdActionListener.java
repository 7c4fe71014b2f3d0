package com.dallara.ad.model;

/**
 * 广告请求状态监听
 */
public interface AdActionListener {
    /**
     * 广告响应
     */
    void onResponse(AdResponse response);

    /**
     * 外层请求
     */
    void onNestedAction(AdActionListener l);
}
