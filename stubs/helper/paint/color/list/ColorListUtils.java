// Stand-in for an obfuscated helper class (helper.paint.color.list.ColorListUtils) the app calls; written from its callers.
package helper.paint.color.list;

import com.minetra.freenote.view.paintview.color.FnPaintRadiusRectangle;

import java.util.List;

/**
 * Builds the colour list of the drawing board palette, one entry per swatch in swatch order.
 */
public class ColorListUtils {
    public static void addColor(FnPaintRadiusRectangle rect, List<Integer> values) {
        values.add(rect.getColor());
    }
}
