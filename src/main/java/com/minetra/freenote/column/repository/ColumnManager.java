/*
 * Process-wide facade that forwards each column operation to the currently selected repository.
 * The remote repository is selected by default, and the local one after setSource(1). Each call
 * reads current when it is made, so switching the source only affects later calls.
 * ColumnListListener is how loaded column lists reach callers, and ColumnSyncToken carries that
 * listener across threads.
 */
package com.minetra.freenote.column.repository;

import com.minetra.freenote.bean.Column;
import com.minetra.freenote.support.NetworkMonitor;

import java.util.List;

public class ColumnManager {

    // Carries the caller's listener into the background sync task.
    public interface ColumnSyncToken {
        ColumnListListener getListener();
    }

    public interface ColumnListListener {
        void onColumnsLoaded(List<Column> list);
    }

    /**
     * volatile is required by the double-checked locking in getInstance, so other threads never
     * see a partly constructed manager.
     */
    private static volatile ColumnManager instance;
    private RemoteColumnRepository remoteRepository;
    private LocalColumnRepository localRepository;
    /**
     * Starts as the remote repository and is changed only by setSource.
     */
    private ColumnRepository current;

    private ColumnManager() {
        NetworkMonitor.getInstance();
        remoteRepository = RemoteColumnRepository.getInstance();
        localRepository = LocalColumnRepository.getInstance();
        current = remoteRepository;
    }

    public static ColumnManager getInstance() {
        if (instance == null) {
            synchronized (ColumnManager.class) {
                if (instance == null) {
                    instance = new ColumnManager();
                }
            }
        }
        return instance;
    }

    public void migrate() {
        current.migrate();
    }

    public void setSource(int sourceType) {
        // Only 1 selects local storage. Any other value, for example 0 or 2, selects the remote
        // repository.
        if (sourceType == 1) {
            current = localRepository;
        } else {
            current = remoteRepository;
        }
    }

    public void fetchAll(ColumnManager.ColumnListListener listener) {
        current.fetchAll(listener);
    }

    public void addColumn(Column column) {
        current.addColumn(column);
    }

    public List<Column> findByName(String columnName) {
        return current.findByName(columnName);
    }

    /**
     * Synchronized on the manager, so concurrent saveAll calls made through it run one at a time.
     */
    public synchronized void saveAll(List<Column> columns) {
        current.saveAll(columns);
    }

    public void setMode(int mode) {
        current.setMode(mode);
    }

    public void deleteColumn(Column column) {
        current.deleteColumn(column);
    }
}
