// Stand-in for the Tencent GDT ad SDK (com.qq.e): express video options.
package com.qq.e.ads.nativ.express2;

/**
 * build hands out the builder's one instance, so setter calls made later still change it; unset
 * fields stay null, false or zero.
 */
public class VideoOption2 {

    public AutoPlayPolicy autoPlayPolicy;
    public boolean autoPlayMuted;
    public boolean detailPageMuted;
    public int maxVideoDuration;
    public int minVideoDuration;

    public enum AutoPlayPolicy {
        WIFI, ALWAYS, NEVER
    }

    public static class Builder {
        private final VideoOption2 option = new VideoOption2();

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            option.maxVideoDuration = seconds;
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            option.minVideoDuration = seconds;
            return this;
        }

        public VideoOption2 build() {
            return option;
        }
    }
}
