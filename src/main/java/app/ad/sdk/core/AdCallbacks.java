package app.ad.sdk.core;

/**
 * The per-ad callback holder of a feed ad: ad.config.VideoAdListener, which carries clickTarget
 * and videoTarget and maps codes 50-58 to them.
 */
public class AdCallbacks extends ad.config.VideoAdListener {
}
