// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): ad slot request description.
package com.kwad.sdk.api;

/**
 * adNum starts at 1, and both the Builder and setAdNum write the same public fields.
 */
public class KsScene {

    public long posId;
    public int adNum = 1;
    public int screenOrientation;

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder screenOrientation(int orientation) {
            scene.screenOrientation = orientation;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
