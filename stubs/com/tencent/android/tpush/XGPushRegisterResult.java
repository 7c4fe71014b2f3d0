// Stand-in for Tencent TPNS push (XGPushRegisterResult): a plain result holder.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token = "";

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult{token=" + token + "}";
    }
}
