/*
 * Fills video-playback macros in tracking URLs, using string values held on this object.
 * fillVideoMacros replaces every occurrence of each of the nine keys in every URL and returns a
 * new list. AdTraceReporter and AdConfig2 run their URLs through it before posting.
 */
package com.dallara.ad.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频埋点的宏替换类
 */

public class VideoReportParams implements Serializable {
    public static final long serialVersionUID = 1L;

    public String[] macroKeys = new String[]{ // 支持的宏key值
            "__VIDEO_TIME__", // 视频播放总时长
            "__BEGIN_TIME__", // 视频播放起始时刻
            "__END_TIME__", // 播放结束时刻
            "__PLAY_FIRST_FRAME__", // 首帧播放状态
            "__PLAY_LAST_FRAME__", // 是否播放完整
            "__SCENE__", // 进入场景
            "__TYPE__", // 类型
            "__BEHAVIOR__", // 行为
            "__STATUS__" // 状态
    };

    /**
     * These defaults apply until changed. Only videoTime has a setter here; the other values are
     * assigned directly.
     */
    public String videoTime = "59"; // 视频长度
    public String beginTime = "0"; // 开始时间
    public String playFirstFrame = "1"; // 首帧状态
    public String playLastFrame = "1"; // 播放情况
    public String scene = "2"; // 场景
    public String type = "1"; // 类型
    public String behavior = "1"; // 行为
    public String status = "0"; // 状态

    /**
     * 填充视频埋点
     */
    public List<String> fillVideoMacros(List<String> urls) {
        // Null yields a new empty list; an empty list is handed back as the same instance.
        if (urls == null) {
            return new ArrayList<String>();
        } else if (urls.size() < 1) {
            return urls;
        }
        List<String> temp = new ArrayList<String>();

        for (int i = 0; i < urls.size(); i++) {
            String video = urls.get(i);

            // Example: for "t=__VIDEO_TIME__&e=__END_TIME__" after setVideoTime(30), both macros
            // become 30, giving "t=30&e=30". Keys that do not appear in a URL leave it unchanged.
            for (int index = 0; index < macroKeys.length; index++) {
                switch (index) {
                    case 0: // video time
                        video = video.replace(macroKeys[index], videoTime);
                        break;
                    case 1: // begin time
                        video = video.replace(macroKeys[index], beginTime);
                        break;
                    case 2: // end time, filled with the video time
                        video = video.replace(macroKeys[index], videoTime);
                        break;
                    case 3: // playFirstFrame
                        video = video.replace(macroKeys[index], playFirstFrame);
                        break;
                    case 4: // playLastFrame
                        video = video.replace(macroKeys[index], playLastFrame);
                        break;
                    case 5: // scene
                        video = video.replace(macroKeys[index], scene);
                        break;
                    case 6: // type
                        video = video.replace(macroKeys[index], type);
                        break;
                    case 7: // behavior
                        video = video.replace(macroKeys[index], behavior);
                        break;
                    case 8: // status
                        video = video.replace(macroKeys[index], status);
                        break;
                }
            }
            temp.add(video);
        }

        return temp;
    }

    public void setVideoTime(int time) {
        // Zero or a negative duration falls back to the default "59".
        this.videoTime = time > 0 ? String.valueOf(time) : "59";
    }

    @Override
    public String toString() {
        return "vt ->" + videoTime;
    }

}
