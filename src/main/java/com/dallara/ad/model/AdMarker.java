package com.dallara.ad.model;

/**
 * 广告标签
 */
public interface AdMarker {
}
