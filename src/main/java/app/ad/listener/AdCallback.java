package app.ad.listener;

/** Receiver of banner/reward events relayed to the page (AdStateListener.target). */
public interface AdCallback {
}
