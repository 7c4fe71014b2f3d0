/*
 * Loader keyed by a string; setResult stores it in adKey and resets the load state.
 */
package com.dallara.ad.loader;

import android.content.Context;

public abstract class StringAdLoader extends AdLoader {
	public String adKey;
	public String tag = "";

	public StringAdLoader(Context context, AdLoadListener adLoadListener) {
		super(context, adLoadListener);
	}

	@Override
	public void setResult(Object obj) {
		ads.clear();
		pending = false;
		finished = false;
		// A non-String obj throws ClassCastException here, after ads and the flags have already
		// been reset.
		adKey = (String) obj;
		error = null;
	}
}
