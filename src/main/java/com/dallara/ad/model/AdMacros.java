/*
 * Fills click and size macros in tracking URLs from values captured when an ad is shown and
 * tapped. The setters normalise their input: non-positive sizes and negative coordinates become
 * the sentinel "-999", and coordinates are floored. Because String.valueOf formats the double, a
 * tap at 12.7 is stored as "12.0". replaceMacros walks the key list in order, and replaceMacrosAll
 * applies it to each URL and collects the results in a new list.
 */
package com.dallara.ad.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 宏名替换类
 */
public class AdMacros implements Serializable {
    public static final long serialVersionUID = 1L;

    public String[] macroKeys = new String[]{ // 支持的宏key值
            "__WIDTH__", // width
            "__HEIGHT__", // height
            "__DOWN_X__", // x
            "__DOWN_Y__", // y
            "__UP_X__", // x
            "__UP_Y__", // y
            "__CLICK_ID__", // 点击id
    };

    /**
     * 最终会替换的值
     */
    public String width = "-999"; // 当前宽度
    public String height = "-999"; // 当前高度
    public String downX = "-999"; // 按下的X坐标
    public String downY = "-999"; // 按下的Y坐标
    public String clickId = ""; // 点击的Id

    /**
     * 替换; 坐标未知时返回空串
     */
    public String replaceMacros(String url) {
        // A null URL comes back as an empty string rather than null.
        if (url == null) {
            return "";
        }
        for (int index = 0; index < macroKeys.length; index++) {
            if (url.contains(macroKeys[index])) {
                switch (index) {
                    case 0:
                        url = url.replace(macroKeys[index], width);
                        break;
                    case 1:
                        url = url.replace(macroKeys[index], height);
                        break;
                    case 2:
                    case 4:
                        // An unknown coordinate blanks the whole URL. Later keys can never match
                        // the empty string, so the result stays empty.
                        if ("-999".equals(downX)) {
                            url = "";
                        } else {
                            url = url.replace(macroKeys[index], downX);
                        }
                        break;
                    case 3:
                    case 5:
                        if ("-999".equals(downY)) {
                            url = "";
                        } else {
                            url = url.replace(macroKeys[index], downY);
                        }
                        break;
                    case 6:
                    case 7:
                        url = url.replace(macroKeys[index], clickId);
                        break;
                }
            }
        }
        return url;
    }

    /**
     * 全部替换
     */
    public List<String> replaceMacrosAll(List<String> urls) {
        // Null input yields a new empty list, while an empty input list is returned as the same
        // instance.
        if (urls == null) {
            return new ArrayList<String>();
        } else if (urls.size() < 1) {
            return urls;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < urls.size(); i++) {
            list.add(replaceMacros(urls.get(i)));
        }
        return list;
    }

    public void setDownX(float downX) {
        this.downX = downX >= 0 ? String.valueOf(Math.floor(downX)) : "-999";
    }

    public void setDownY(float downY) {
        this.downY = downY >= 0 ? String.valueOf(Math.floor(downY)) : "-999";
    }

    public void setWidth(int width) {
        this.width = width > 0 ? String.valueOf(width) : "-999";
    }

    public void setHeight(int height) {
        this.height = height > 0 ? String.valueOf(height) : "-999";
    }

    public void setClickId(String clickId) {
        // A null or empty id is ignored, so a previously set click id is kept.
        if (TextUtils.isEmpty(clickId)) {
            return;
        }
        this.clickId = clickId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("w->").append(width);
        sb.append(" h->").append(height);
        sb.append(" x->").append(downX);
        sb.append(" y->").append(downY);
        sb.append(" cid->").append(clickId);
        return sb.toString();
    }
}
