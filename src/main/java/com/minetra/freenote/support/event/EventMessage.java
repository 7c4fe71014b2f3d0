/*
 * Event payload: an int code selects the meaning, and subscribers cast data accordingly.
 */
package com.minetra.freenote.support.event;

public class EventMessage {
    public int code;
    public Object data;

    public EventMessage() {
    }
}
