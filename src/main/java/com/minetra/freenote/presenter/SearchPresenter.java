/*
 * Runs keyword searches over note indexes through the shared NoteIndexManager and shows the hits
 * on a NoteListener view. Deleted and locked entries are removed, and the rest are sorted by
 * NoteIndex's natural order.
 */
package com.minetra.freenote.presenter;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.contract.NoteListener;
import com.minetra.freenote.index.store.NoteIndexManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchPresenter extends BasePresenter<NoteListener> {

    private NoteIndexManager searchManager;

    public SearchPresenter() {
        this.searchManager = NoteIndexManager.getInstance();
    }

    @Override
    public void init() {
    }

    public void search(String keyword) {
        searchManager.searchIndexes(keyword, new NoteIndexManager.IndexLoadCallback() {
            @Override
            public void onLoadSucceeded(List<NoteIndex> result) {
                List<NoteIndex> data = filterVisible(result);
                Collections.sort(data);
                if (getView() != null) {
                    getView().onNotesLoaded(data);
                }
            }

            @Override
            public void onLoadFailed() {

            }
        });
    }

    /**
     * Drops any entry flagged deleted or locked and keeps the rest in order: for entries A
     * (deleted), B (locked) and C (neither), only C remains. Null or empty input yields an empty
     * list.
     */
    public List<NoteIndex> filterVisible(List<NoteIndex> data) {
        List<NoteIndex> datas = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (NoteIndex item : data) {
                if (item.getIsDel() || item.getIsLock()) {
                    continue;
                } else {
                    datas.add(item);
                }
            }
        }
        return datas;
    }
}
