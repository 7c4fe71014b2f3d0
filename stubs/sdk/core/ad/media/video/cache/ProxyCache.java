// Stand-in for the ad SDK's video proxy cache (sdk.core.ad.media.video): no local proxy is run, so videos play straight from their URL.
package sdk.core.ad.media.video.cache;

public class ProxyCache {

    public final ProxyConfig config;

    public ProxyCache(ProxyConfig config, Object headers) {
        this.config = config;
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
