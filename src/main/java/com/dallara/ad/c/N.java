package com.dallara.ad.c;

import android.content.Context;

import com.dallara.ad.core.Encryptor;

/** Builds the ad-request URL: Encryptor under the name the platform loader uses. */
public class N extends Encryptor {

    public N(Context context) {
        super(context);
    }

    public String m(String query) {
        return adRequestUrl(query);
    }
}
