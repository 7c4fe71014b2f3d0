package app.ad.listener;

/** One loaded feed ad of the own platform (ad.render.view.AdInfoAdapter). */
public interface AdData {
}
