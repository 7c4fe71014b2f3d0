/*
 * Plain data with public fields and no methods; any field not set keeps its Java default, null for
 * the path, text and audio, and 0 for colour and size.
 */
package com.minetra.freenote.bean;

import com.minetra.freenote.view.record_audio_view.RecordAudioBean;

import java.io.Serializable;

/**
 * 旧版编辑内容：一段文字、一张图片或一段录音。Legacy editor item, converted to EditDataBean by the
 * migrations.
 */
public class EditData implements Serializable {
    private static final long serialVersionUID = -3218043410276313525L;

    public String editTextStr;
    public int textColor;
    public int textSize;
    public String imgPathStr;
    public RecordAudioBean recordAudioBean;
}
