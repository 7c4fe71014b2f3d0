// Stand-in for MagicIndicator's IPagerTitleView (obfuscated as commonnavigator.a.d_2): a tab title told about selection and scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface d_2 {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * The part of this title the scroll has reached, as a fraction of its width: fraction 0 is none,
     * 1 is all; fromLeft tells whether the reached part starts at the title's left edge.
     */
    void onScrollFraction(int index, int totalCount, float fraction, boolean fromLeft);
}
