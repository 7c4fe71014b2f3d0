/*
 * Process-wide entry point for syncing notes, owning one TaskExecutor and queueing NoteSyncTask
 * jobs on it. Pool state changes and per-note outcomes are turned into AdUtils events. syncAll
 * scans the local indexes on a new thread and queues only the notes edited since their last sync.
 */
package com.minetra.freenote.sync;

import android.util.Log;

import com.dallara.ad.sd.download.AdUtils;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.index.store.NoteIndexManager;

import java.util.List;

public class SyncManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SyncManager instance = null;
    private TaskExecutor executor;
    private NoteIndexManager noteIndexStore;
    /**
     * Set to 1 on idle and 2 on working by the listener, from the thread running the executor's
     * dispatch loop.
     */
    private int state;


    private SyncManager() {
        executor = new TaskExecutor();
        executor.setListener(new TaskExecutor.PoolStateListener() {
            @Override
            public void onIdle() {
                // 通知所有listener刷新
                AdUtils.postEvent(1006, null);
                Log.d("ZH_FreeNote", "threadManager pool idle");
                state = 1;
            }

            @Override
            public void onWorking() {
                AdUtils.postEvent(1005, null);
                Log.d("ZH_FreeNote", "threadManager pool working");
                state = 2;
            }
        });

        noteIndexStore = NoteIndexManager.getInstance();
    }

    public static SyncManager getInstance() {
        if (instance == null) {
            synchronized ( SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }

        return instance;
    }

    /**
     * Sync a local index to remote server
     * @param index the NoteIndex to sync
     */
    public void syncNote(NoteIndex index) {
        // A new task per call; state 1 posts event 1003 carrying the index, and any other state
        // posts 1002 without it. For an id change the task reports 2 then 1, so both events are
        // posted.
        NoteSyncTask task = new NoteSyncTask(index, new SyncCallback() {
            @Override
            public void onSyncDone(int state, NoteIndex noteIndex) {
                if (state == 1) {
                    // 通知所有listener刷新
                    AdUtils.postEvent(1003, noteIndex);
                } else {
                    // 通知所有listener刷新
                    AdUtils.postEvent(1002, null);
                }
            }

            @Override
            public void onSyncFailed() {
                AdUtils.postEvent(1004, null);
            }
        });

        // Returns at once; the task runs later on a pool thread.
        executor.enqueue(task);
    }

    /**
     * sync all
     */
    public void syncAll() {
        // get local indexes
        new Thread(new Runnable() {
            @Override
            public void run() {
                int valid = 0;
                List<NoteIndex> indexes = noteIndexStore.getIndexesByCategory(null);
                if (indexes != null && indexes.size() > 0) {
                    // send out sync task
                    for (int i = 0; i < indexes.size(); i++) {
                        NoteIndex index = indexes.get(i);
                        // 如果本地索引的版本号大于上次与服务器同步的版本号，说明本地有修改，需要上传服务器
                        int localVersion = Integer.parseInt(index.getVersion());
                        int localLastVersion = Integer.parseInt(index.getLastVersion());
                        if (localVersion > localLastVersion) {
                            SyncManager.this.syncNote(index);
                            valid++;
                        }
                        // Event 1009 is posted only at the last index when nothing was queued; a
                        // null or empty list posts no event.
                        if (i == indexes.size()-1) {
                            if (valid == 0) {
                                AdUtils.postEvent(1009, null);
                            }
                        }
                    }
                }
            }
        }).start();
    }
}
