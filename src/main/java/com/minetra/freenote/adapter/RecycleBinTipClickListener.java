/*
 * A click shows a toast through AdUtils.showToast, saying recycle-bin content can't be shown and
 * the note must be restored by long press.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.dallara.ad.sd.download.AdUtils;

class RecycleBinTipClickListener implements View.OnClickListener {
    final RecycleBinAdapter adapter;

    RecycleBinTipClickListener(RecycleBinAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public void onClick(View v) {
        AdUtils.showToast(this.adapter.context, "回收站中无法显示具体内容，需长按从回收站还原", 0);
    }
}
