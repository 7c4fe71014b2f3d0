// Stand-in for Tencent TPNS push (XGPushClickedResult): a plain result holder.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private String content = "";

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{content=" + content + "}";
    }
}
