package com.dallara.ad.model;

/**
 * 回调标签
 */
public interface AdEventMarker {
}
