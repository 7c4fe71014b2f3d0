package com.jalbedor.sm_fl.event;

/** An event-bus message naming an action, e.g. "finishMain". */
public class MessageEvent {

    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
