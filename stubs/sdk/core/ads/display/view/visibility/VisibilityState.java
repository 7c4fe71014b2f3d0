// Stand-in for the ad SDK's view-visibility state (sdk.core.ads.display.view.visibility): enough of the view is on screen when its hidden share is below the threshold.
package sdk.core.ads.display.view.visibility;

public class VisibilityState {

    /** Largest hidden share still counted as visible. */
    public float threshold;
    public int width;
    public int height;
    /** Distance of the view's center from the bottom-right screen corner. */
    public int distance;
    /** Share of the view not on screen, 0..1. */
    public float invisibleRatio;

    public boolean isVisibleEnough() {
        return width > 0 && height > 0 && invisibleRatio <= threshold;
    }
}
