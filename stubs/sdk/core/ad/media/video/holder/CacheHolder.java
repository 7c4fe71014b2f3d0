// Stand-in for the ad SDK's video proxy cache (sdk.core.ad.media.video): holds the one proxy cache.
package sdk.core.ad.media.video.holder;

import sdk.core.ad.media.video.cache.ProxyCache;

public class CacheHolder {

    public static CacheHolder instance;

    public ProxyCache proxyCache;
}
