/*
 * Carries per-ad settings: the macro replacer used by AdConfig2.replaceMacros, a version that
 * defaults to 2, and lists of tracking URLs for display, click, download, install and
 * completed-display events. Each list starts empty rather than null, so toString can print their
 * sizes directly.
 */
package com.dallara.ad.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
public class AdSettings implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * Null by default, yet AdConfig2.replaceMacros calls through it whenever a settings object is
     * present, so it must be assigned first.
     */
    public AdMacros replacer = null; // 宏替换器
    public int version = 2;
    public List<String> trackStartUrls = new ArrayList<String>(); // 展示
    public List<String> trackClickUrls = new ArrayList<String>(); // 点击
    public List<String> trackDownloadStartUrls = new ArrayList<String>(); // 开始下载
    public List<String> trackDownloadFinishUrls = new ArrayList<String>(); // 下载完成
    public List<String> trackInstallStartUrls = new ArrayList<String>(); // 开始安装
    public List<String> trackInstallFinishUrls = new ArrayList<String>(); // 安装完成
    public List<String> trackShowSuccessUrls = new ArrayList<String>(); // 完成展示

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("tsu-->").append(trackStartUrls.size());
        sb.append(" tcu-->").append(trackClickUrls.size());
        sb.append(" tdsu->").append(trackDownloadStartUrls.size());
        sb.append(" tdfu->").append(trackDownloadFinishUrls.size());
        sb.append(" tisu->").append(trackInstallStartUrls.size());
        sb.append(" tifu->").append(trackInstallFinishUrls.size());
        sb.append(" tssu->").append(trackShowSuccessUrls.size());
        return sb.toString();
    }

}
