package com.minetra.freenote.contract;

/**
 * Marks a list adapter whose rows can be dragged to a new place (see ItemTouchCallback). Adapters
 * take it on through Placeholder.
 */
public interface MovableAdapter {
}
