package com.dallara.ad.model;

/**
 * 广告请求
 */
public interface AdLoader {

    /**
     * 加载广告
     */
    void load(AdController controller);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 广告请求外层监听
     */
    void setActionListener(final AdActionListener listener);

    /**
     * 结果监听
     */
    void setSubActionListener(final AdActionListener listener);

    /**
     * 请求时间间隔
     */
    void setInterval(int millis);
}
