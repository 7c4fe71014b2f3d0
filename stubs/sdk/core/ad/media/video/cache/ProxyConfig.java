// Stand-in for the ad SDK's video proxy cache (sdk.core.ad.media.video): cache directory and limits.
package sdk.core.ad.media.video.cache;

import java.io.File;

import sdk.core.ad.media.video.cache.file.NameGenerator;
import sdk.core.ad.media.video.cache.file.SizeLimiter;
import sdk.core.ad.media.video.cache.limit.FileCountLimiter;
import sdk.core.ad.media.video.cache.source.ContextFileSource;

/**
 * Only stores the video cache's directory, naming, size and count limits and context source;
 * nothing here enforces them.
 */
public class ProxyConfig {

    public final File cacheDir;
    public final NameGenerator nameGenerator;
    public final SizeLimiter sizeLimiter;
    public final ContextFileSource source;
    public final FileCountLimiter countLimiter;

    public ProxyConfig(File cacheDir, NameGenerator nameGenerator, SizeLimiter sizeLimiter, ContextFileSource source, FileCountLimiter countLimiter) {
        this.cacheDir = cacheDir;
        this.nameGenerator = nameGenerator;
        this.sizeLimiter = sizeLimiter;
        this.source = source;
        this.countLimiter = countLimiter;
    }
}
