/*
 * Loader that holds a single AdController; setResult resets the load state and builds the
 * ResultEvent that AdLoader.onLoadFinished reports through.
 */
package com.dallara.ad.loader;

import android.content.Context;

import com.dallara.ad.exposure.ResultEvent;
import com.dallara.ad.model.AdController;

public abstract class AdItemLoader extends AdLoader {
	public AdController ad;

	public AdItemLoader(Context context, AdLoadListener adLoadListener) {
		super(context, adLoadListener);
	}

	@Override
	public void onLoadFinished() {
		super.onLoadFinished();
	}

	@Override
	public void setResult(Object obj) {
		ads.clear();
		pending = false;
		finished = false;
		// obj must be an AdController; anything else throws ClassCastException, and null fails on
		// ad.config.
		ad = (AdController) obj;
		error = null;
		listener2 = new ResultEvent(null,ad.config, "");
	}


}
