// Stand-in for MagicIndicator (not served): the indicator drawn with the tab titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library's interface also receives title position data through onPositionDataProvide; here
 * LinePagerIndicator reads the title views directly instead.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
