/*
 * Serializable record of one item inside a note: either edited text with its size and color, or an
 * attachment with its paths, id, type, name and duration.
 */
package com.minetra.freenote.bean;

import java.io.Serializable;

public class EditDataBean implements Serializable {
    /**
     * The fixed serialVersionUID keeps stored instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 7906238502810490555L;
    /**
     * 文件路径
     */
    public String localPath;
    /**
     * 服务器上的网络路径
     */
    public String netPath;
    /**
     * 本地缓存路径
     */
    public String cachePath;
    /**
     * 附件唯一标识
     */
    public String attachId;

    public long createDT;

    /**
     * 编辑内容
     */
    public String editTextStr;
    /**
     * 附件类型
     */
    public String attachMentType;
    /**
     * 附件名称
     */
    public String attachName;
    /**
     * 附件时长
     */
    public long durationTime;

    /**
     * 文字大小
     */
    public int textSize;

    /**
     * 文字颜色
     */
    public int textColor;
}
