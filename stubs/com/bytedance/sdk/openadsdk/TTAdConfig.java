// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk): SDK configuration holder.
package com.bytedance.sdk.openadsdk;

/**
 * The settings sit in public fields. The Builder fills one instance and build() returns that same
 * instance, so setter calls made later still change it, and unset fields stay false, null or 0.
 */
public class TTAdConfig {

    public String appId;
    public String appName;
    public boolean useTextureView;
    public int titleBarTheme;
    public boolean allowShowNotify;
    public int[] directDownloadNetworkType;
    public boolean supportMultiProcess;
    public boolean asyncInit;
    public boolean debug;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean use) {
            config.useTextureView = use;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            config.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder asyncInit(boolean async) {
            config.asyncInit = async;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
