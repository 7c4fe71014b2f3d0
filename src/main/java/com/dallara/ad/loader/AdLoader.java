/*
 * Holds the base state of an ad load: the pending and finished flags, collected ads, the error,
 * child loaders keyed by string, and counters. Subclasses reset this state in setResult before a
 * load. onLoadFinished marks completion and, only for AdItemLoader instances, reports either the
 * ad count or the error through listener2.
 */
package com.dallara.ad.loader;

import android.content.Context;

import com.dallara.ad.exposure.ResultEvent;
import com.dallara.ad.model.AdController;
import com.dallara.ad.model.AdResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdLoader {
	public boolean pending = true;
	public boolean finished = false;
	public Context context;
	public AdLoadListener callback;
	public List<AdController> pendingAds = new ArrayList<AdController>();
	public List<AdController> ads = new ArrayList<AdController>();
	public Map<String, AdLoader> subLoaders = new HashMap<String, AdLoader>();
	public AdResult error;
	public int timeoutMillis = 3000;
	public ResultEvent listener2;
	public int failCount = 0;
	public int successCount = 0;
	public int reqCount = 0;

	public AdLoader(Context context, AdLoadListener callback) {
		this.callback = callback;
		this.context = context;
	}

	/**
	 * Releases every child loader recursively, then drops the callback and context; subLoaders and
	 * ads are left as they are.
	 */
	public void release() {
		for (String a : subLoaders.keySet()) {
			AdLoader loader = subLoaders.get(a);
			if (loader != null) {
				loader.release();
			}
		}
		callback = null;
		context = null;
	}

	public abstract void setResult(Object obj);

	public abstract String getType();

	/**
	 * Returns a new list, so callers can change it without touching ads.
	 */
	public List<AdController> getAds() {
		List<AdController> array = new ArrayList();
		if (ads.size() > 0) {
			for (AdController o : ads) {
				if (o instanceof AdController) {
					array.add(o);
				}
			}
		}
		return array;
	}

	public void onLoadFinished() {
		finished = true;
		// Example: finishing with 0 ads and no error sets error to code 1002, so the reporting
		// branch below always has an error to read.
		if (ads.size() < 1 && error == null) {
			error = new AdResult(1002, "加载超时!");
		}
		// 只有单个广告的加载器上报结果
		if (!(this instanceof AdItemLoader)) {
			return;
		}

		if (ads.size() > 0) {
			if (listener2 != null) {
				// Success is reported as the ad count with code 0 and an empty message.
				listener2.reportResult(context, ads.size(), 0, "");
			}
		} else {
			if (listener2 != null) {
				listener2.reportResult(context, 0, error.code, error.message);
			}
		}
	}
}
