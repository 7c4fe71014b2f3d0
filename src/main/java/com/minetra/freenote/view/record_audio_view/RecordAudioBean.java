package com.minetra.freenote.view.record_audio_view;

import java.io.Serializable;

/**
 * One recording of a note: its id and file name, type "audio", the local, cache and server paths,
 * when it was made and how long it runs (ms).
 */
public class RecordAudioBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String audioId;
    public String audioName;
    public String type;
    public String audioPath;
    public String cachePath;
    public String netPath;
    public long audioCreatedTime;
    public long audioDuration;

    public RecordAudioBean() {
    }
}
