package com.minetra.freenote.fragment;

import com.minetra.freenote.sync.SyncManager;

/**
 * Starts the home screen's data sync: every note edited since its last upload is sent to the
 * server (see SyncManager.syncAll).
 */
public class DataSyncManager {

    private DataSyncManager() {
    }

    public static void sync() {
        SyncManager.getInstance().syncAll();
    }
}
