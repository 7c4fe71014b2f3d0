/*
 * Callback that receives a loaded NoteBean and reports status changes as integer codes.
 */
package com.minetra.freenote.contract;

import com.minetra.freenote.bean.NoteBean;

public interface NoteBeanListener {
    void onNoteReceived(NoteBean noteBean);

    void onStatusChanged(int statusCode);

}
