// Stand-in for MagicIndicator (measurable title view): a title that tells where its content (text) lies inside it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface IMeasurablePagerTitleView extends d_2 {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
