// Stand-in for MagicIndicator's BadgeRule (obfuscated as titles.badge.b_2): an anchor plus an offset in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class b_2 {
    private a_2 anchor;
    private int offset;

    public b_2(a_2 anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public a_2 getAnchor() {
        return anchor;
    }

    public void setAnchor(a_2 anchor) {
        this.anchor = anchor;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
