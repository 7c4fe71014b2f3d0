package com.minetra.freenote.bean;

/**
 * Note flags sent to UpdateNoteProperty as JSON; each flag is "1" or "0", and a flag left null is
 * not sent.
 */
public class PropertyBean {
    public String isFavourite;
    public String isDone;
    public String isLock;
}
