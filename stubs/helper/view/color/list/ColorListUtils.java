// Stand-in for an obfuscated helper class (helper.view.color.list.ColorListUtils) the app calls; written from its callers.
package helper.view.color.list;

import com.minetra.freenote.view.font_color_selector.RadiusRectangle;

import java.util.List;

/**
 * Builds the colour list of the font panel, one entry per swatch in swatch order.
 */
public class ColorListUtils {
    public static void addColor(RadiusRectangle rect, List<Integer> values) {
        values.add(rect.getColor());
    }
}
