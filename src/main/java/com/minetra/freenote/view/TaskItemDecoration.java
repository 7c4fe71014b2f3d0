package com.minetra.freenote.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

/**
 * Spacing around note cards. It reads the adapter's live list: a locked note's card is collapsed
 * by the adapter, so it gets no spacing either.
 */
public class TaskItemDecoration extends RecyclerView.ItemDecoration {

    private final List<NoteIndex> notes;

    public TaskItemDecoration(List<NoteIndex> notes) {
        this.notes = notes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || notes == null || position >= notes.size()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        NoteIndex note = notes.get(position);
        if (note != null && note.getIsLock()) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int space = (int) (6 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
