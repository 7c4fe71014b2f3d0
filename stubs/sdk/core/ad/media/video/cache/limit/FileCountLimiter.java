// Stand-in for the ad SDK's video proxy cache (sdk.core.ad.media.video): cache file count limit.
package sdk.core.ad.media.video.cache.limit;

public class FileCountLimiter {
}
