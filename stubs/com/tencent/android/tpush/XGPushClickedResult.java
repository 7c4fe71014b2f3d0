// Stand-in for Tencent TPNS push (XGPushClickedResult): a plain result holder.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String content;

    public XGPushClickedResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{content=" + content + "}";
    }
}
