// Stand-in for the mediation SDK's configuration (com.dallara.shadow): holds what the builder is given.
package com.dallara.shadow.mediation;

import android.app.Application;

import com.dallara.shadow.base.IImageLoader;
import com.dallara.shadow.base.XMCustomParams;

/**
 * A plain holder whose fields stay null until they are set through Builder.
 */
public class MediationConfig {

    public Application application;
    public XMCustomParams customParams;
    public IImageLoader imageLoader;

    public static class Builder {
        /**
         * Each setter writes into this single instance and returns the builder for chaining. build
         * returns that same object, so a setter called after build changes the config already
         * handed out.
         */
        private final MediationConfig config = new MediationConfig();

        public Builder setApplication(Application application) {
            config.application = application;
            return this;
        }

        public Builder setCustomParams(XMCustomParams customParams) {
            config.customParams = customParams;
            return this;
        }

        public Builder setImageLoader(IImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public MediationConfig build() {
            return config;
        }
    }
}
