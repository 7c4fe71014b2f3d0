// Stand-in for the mediation SDK's vendor config (com.dallara.fs): carries no settings.
package com.dallara.fs;

public class XMConfig {

    public static class Builder {
        public XMConfig build() {
            return new XMConfig();
        }
    }
}
