/*
 * Shapes that setShapedBitmap handles; NORMAL leaves the bitmap untouched.
 */
package com.dallara.ad.sd.ps.img;

public enum ImageShape {
    /**
     * 正常图片
     */
    NORMAL,
    /**
     * 圆形图片
     */
    ROUND,
    /**
     * 圆脚图片
     */
    ROUND_CORNER;

    private ImageShape() {
    }
}
