// Stand-in for MagicIndicator's BadgeAnchor (obfuscated as titles.badge.a_2): what a badge position is measured from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum a_2 {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT,
    CONTENT_BOTTOM,
    CENTER_X,
    CENTER_Y
}
