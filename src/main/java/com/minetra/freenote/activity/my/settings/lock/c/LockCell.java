/*
 * Plain mutable holder of one grid cell's center, radius, state and mark.
 */
package com.minetra.freenote.activity.my.settings.lock.c;

public class LockCell {

    // normal = 1, 选中状态 = 2,错误状态 = 3

    public int x;
    public int y;
    public int radius;

    public int state;
    public int mark;
}
