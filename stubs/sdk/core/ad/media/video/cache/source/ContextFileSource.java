// Stand-in for the ad SDK's video proxy cache (sdk.core.ad.media.video): source info storage.
package sdk.core.ad.media.video.cache.source;

import android.content.Context;

public class ContextFileSource {

    public final Context context;

    public ContextFileSource(Context context) {
        this.context = context;
    }
}
