/*
 * Handles the delete button of a recycle-bin row. A click opens a ConfirmDialog, and only
 * confirmation removes the note from the adapter's list and hands it to noteManager.removeIndex.
 * On confirm, the adapter's restoreListener, if set, gets the updated list and selectedPosition is
 * cleared to -1. On cancel, the row goes back to its normal state through resetItemState.
 */
package com.minetra.freenote.adapter;

import android.view.View;

import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.view.dialog.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {
    final RecycleBinAdapter adapter;
    final int position;
    final RecycleBinAdapter.RecycleBinHolder holder;
    final NoteIndex noteIndex;

    DeleteClickListener(RecycleBinAdapter adapter2, int i, RecycleBinAdapter.RecycleBinHolder recycleBinHolder, NoteIndex noteIndex2) {
        this.adapter = adapter2;
        this.position = i;
        this.holder = recycleBinHolder;
        this.noteIndex = noteIndex2;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built for each click from the adapter's context and held in a final local,
        // so both callbacks can dismiss it.
        final ConfirmDialog dialog = new ConfirmDialog(this.adapter.context);
        dialog.setContent("便签将会永久删除");
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onSure(View view) {
                // Runs only on confirm and removes the row's current index in noteList, since the
                // list may have changed since binding.
                NoteIndex noteIndex = DeleteClickListener.this.noteIndex;
                // indexOf matches by equals on NoteIndex. A result of -1 skips the list removal
                // and its animation, but the note is still removed from the store below.
                int index = DeleteClickListener.this.adapter.noteList.indexOf(noteIndex);
                if (index >= 0) {
                    DeleteClickListener.this.adapter.noteList.remove(index);
                    DeleteClickListener.this.adapter.notifyItemRemoved(index);
                }
                DeleteClickListener.this.adapter.notifyDataSetChanged();
                // Both flags are set before removeIndex, so the stored record carries them.
                noteIndex.setIsDel(true);
                noteIndex.setIsRemove(true);
                DeleteClickListener.this.adapter.noteManager.removeIndex(noteIndex);
                if (DeleteClickListener.this.adapter.restoreListener != null) {
                    DeleteClickListener.this.adapter.restoreListener.onRestore(DeleteClickListener.this.adapter.noteList);
                }
                DeleteClickListener.this.adapter.selectedPosition = -1;
                dialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                dialog.dismiss();
                DeleteClickListener.this.adapter.resetItemState(DeleteClickListener.this.holder, DeleteClickListener.this.noteIndex);
            }
        });
        dialog.show();
    }
}
