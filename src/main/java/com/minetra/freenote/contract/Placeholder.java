/*
 * Adds no members to MovableAdapter, so it serves only as a distinct type.
 */
package com.minetra.freenote.contract;

public interface Placeholder extends MovableAdapter {
}
