/*
 * Converts tap coordinates measured inside the ad slot into full-display coordinates before they
 * fill URL macros. setWidth and setHeight record the slot size and publish the display size as the
 * width and height macro values. The coordinate setters scale by display size over slot size, so
 * the size setters must be called first, or the coordinates are stored as "-999".
 */
package com.dallara.ad.model;

import android.content.res.Resources;

/**
 * 将相对于广告位宽高的坐标换算为屏幕坐标的宏替换类
 */

public class ScreenMacros extends AdMacros {
    public int screenWidth = 0;
    public int screenHeight = 0;

    @Override
    public void setDownX(float downX) {
        if (downX > 0) {
            if (screenWidth > 0) {
                // With a slot width of 360 on a 1080-pixel display, a tap at 120 becomes floor(120
                // / 360 * 1080) = "360.0". Unlike in the base class, a coordinate of exactly 0
                // counts as unknown here.
                this.downX = String.valueOf(Math.floor(downX / screenWidth * getScreenWidth()));
            } else {
                this.downX = "-999";
            }
        } else {
            this.downX = "-999";
        }
    }

    @Override
    public void setDownY(float downY) {
        if (downY > 0) {
            if (screenHeight > 0) {
                this.downY = String.valueOf(Math.floor(downY / screenHeight * getScreenHeight()));
            } else {
                this.downY = "-999";
            }
        } else {
            this.downY = "-999";
        }
    }

    @Override
    public void setWidth(int width) {
        if (width > 0) {
            this.screenWidth = width;
            this.width = String.valueOf(Resources.getSystem().getDisplayMetrics().widthPixels);
        } else {
            this.width = "-999";
        }

    }

    @Override
    public void setHeight(int height) {
        if (height > 0) {
            this.screenHeight = height;
            this.height = String.valueOf(Resources.getSystem().getDisplayMetrics().heightPixels);
        } else {
            this.height = "-999";
        }
    }

    // 高度像素
    private int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    // 宽度像素
    private int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

}
