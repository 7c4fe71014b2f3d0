/*
 * Holds switches that AdSdkManager.init copies into global SDK settings before starting the SDK.
 */
package ad.config;

public class AdConfig2 {

    public boolean enableAutoInit = true;
    public boolean debugMode = false;
    public boolean logEnabled = false;
    public boolean downloadEnabled = true;
    public boolean installEnabled = true;
    public boolean cacheEnabled = true;


}
