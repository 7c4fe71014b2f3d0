/*
 * Bundles a private copy of an ad config with a result listener and a new EventDispatcher for one
 * ad load.
 */
package com.dallara.ad.model;

import com.dallara.ad.exposure.EventDispatcher;

/**
 * 控制器、管理广告和回调
 */
public class AdController {
    public AdActionListener listener; // 结果回调监听
    public AdConfig2 config; // 配置
    public EventDispatcher tracker; // 事件回调

    public AdController(AdConfig2 config) {
        this.config = config.copy();
        this.tracker = new EventDispatcher();
    }
}
