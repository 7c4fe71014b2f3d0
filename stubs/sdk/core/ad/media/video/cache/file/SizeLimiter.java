// Stand-in for the ad SDK's video proxy cache (sdk.core.ad.media.video): total cache size limit.
package sdk.core.ad.media.video.cache.file;

public class SizeLimiter {

    public final long maxBytes;

    public SizeLimiter(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
