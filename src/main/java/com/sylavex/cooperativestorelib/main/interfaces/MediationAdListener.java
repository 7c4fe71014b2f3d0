package com.sylavex.cooperativestorelib.main.interfaces;

/** Feed-ad load result: onLoad gets the loaded ad (or null when none was shown). */
public interface MediationAdListener {

    boolean onLoad(Object ad);

    void onError(LoadMaterialError error);
}
