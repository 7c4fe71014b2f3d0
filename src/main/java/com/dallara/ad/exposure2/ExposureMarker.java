package com.dallara.ad.exposure2;

/** Something that keeps the show/click bookkeeping of one shown ad (AdDataStore). */
public interface ExposureMarker {
}
