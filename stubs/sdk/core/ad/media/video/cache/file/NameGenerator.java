// Stand-in for the ad SDK's video proxy cache (sdk.core.ad.media.video): cache file names.
package sdk.core.ad.media.video.cache.file;

public class NameGenerator {
}
