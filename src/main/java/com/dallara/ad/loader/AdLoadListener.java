/*
 * Callback that receives the loader once its load has completed.
 */
package com.dallara.ad.loader;

public interface AdLoadListener {
	void onLoaded(AdLoader loader);
}
