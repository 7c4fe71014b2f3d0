package com.minetra.freenote.bean;

import java.io.Serializable;

/**
 * Upload result of one note. TargetNoteId differs from OldNoteId when the server gave the note a
 * new id.
 */
public class NoteResult implements Serializable {
    private static final long serialVersionUID = -4190218757030478817L;

    public String OldNoteId;
    public String TargetNoteId;
    public String lastVersion;
    public String title;
    public int rootVersion;
}
