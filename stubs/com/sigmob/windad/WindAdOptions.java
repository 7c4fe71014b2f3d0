// Stand-in for the Sigmob ad SDK (com.sigmob.windad): app id and key.
package com.sigmob.windad;

public class WindAdOptions {

    public String appId;
    public String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
