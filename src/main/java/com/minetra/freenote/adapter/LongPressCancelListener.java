/*
 * Cancels a row's long-press state in the recycle bin. A click calls the adapter's resetItemState
 * for the held row and note, then logs the "freenote_longpress_cancel" event through MobclickAgent
 * with the adapter's context.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.umeng.analytics.MobclickAgent;

class LongPressCancelListener implements View.OnClickListener {
    final RecycleBinAdapter adapter;
    final RecycleBinAdapter.RecycleBinHolder holder;
    final NoteIndex noteIndex;

    LongPressCancelListener(RecycleBinAdapter adapter2, RecycleBinAdapter.RecycleBinHolder recycleBinHolder, NoteIndex noteIndex2) {
        this.adapter = adapter2;
        this.holder = recycleBinHolder;
        this.noteIndex = noteIndex2;
    }

    @Override
    public void onClick(View v) {
        this.adapter.resetItemState(this.holder, this.noteIndex);
        MobclickAgent.onEvent(this.adapter.context, "freenote_longpress_cancel");
    }
}
