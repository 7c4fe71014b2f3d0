/*
 * Loads note index entries for one category from the shared NoteIndexManager and sends them to a
 * NoteListener view, and offers list filters the view can apply. The constructor registers with
 * the default EventBus and onDestroy unregisters, so the two must stay paired. Bus events arrive
 * on a background thread and become messages for NoteIndexHandler, which either pushes one updated
 * entry to the view or reruns init. The manager's sync mode is set to 0 by the constructor and by
 * refresh, and to 1 right after each query is issued.
 */
package com.minetra.freenote.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.contract.NoteListener;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.note.manager.NoteManager;
import com.minetra.freenote.support.event.EventMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class NoteIndexPresenter extends BasePresenter<NoteListener> {

    private NoteIndexManager indexStore;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the presenter; bus events are relayed through it.
     */
    private NoteIndexHandler handler;
    /**
     * Category to query; init replaces "全部" with null before querying, and the change stays for
     * later reloads.
     */
    private String category;
    public NoteIndexPresenter(String category) {
        this.category = category;
        indexStore = NoteIndexManager.getInstance();
        NoteManager.getInstance();
        indexStore.setSyncMode(0);
        List<NoteIndex> indexStores = new ArrayList<>();
        handler = new NoteIndexHandler(this);
        // Registration lets uploadFinish receive EventMessage posts; onDestroy undoes it,
        // otherwise the bus would keep this presenter reachable.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        if ("全部".equals(category)) {
            category = null;
        }
        Log.d("ZH_FreeNote", "dataloadMethod" + this);
        // Results pass through filterActive before reaching the view, and a failed load shows the
        // empty state; both callbacks first check that a view is still attached.
        indexStore.queryByCategory(category, new NoteIndexManager.IndexLoadCallback() {
            @Override
            public void onLoadSucceeded(List<NoteIndex> result) {
                if (isViewAttached()) {
                    getView().onNotesLoaded(
                            indexStore.filterActive(result)
                    );
                }
            }
            @Override
            public void onLoadFailed() {
                if (isViewAttached()) {
                    getView().onEmpty();
                }
            }
        });
        indexStore.setSyncMode(1);
    }

    /**
     * Counts the manager's pending reminders, treating a null list as zero.
     */
    public int countNotes() {
        List<NoteIndex> items = indexStore.getPendingReminders();
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the presenter only weakly, so queued messages do not keep it alive. A message with
     * what 1 sends the NoteIndex in msg.obj to the view, what 2 reruns init, and other values are
     * ignored.
     */
    public static class NoteIndexHandler extends Handler {
        private WeakReference<NoteIndexPresenter> presenterRef;

        public NoteIndexHandler(NoteIndexPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    NoteIndexPresenter presenter = presenterRef.get();
                    if (presenter != null) {
                        NoteIndex index = (NoteIndex) msg.obj;
                        if (presenter.getView() != null) {
                            presenter.getView().onNoteLoaded(index);
                        }
                    }
                    break;
                case 2:
                    NoteIndexPresenter presenter2 = presenterRef.get();
                    if (presenter2 != null) {
                        presenter2.init();
                    }
                    break;
            }
        }
    }

    /**
     * Keeps entries whose favourite flag is set, in input order; null or empty input yields an
     * empty list.
     */
    public List<NoteIndex> filterFavourites(List<NoteIndex> data) {
        List<NoteIndex> favourites = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (NoteIndex item : data) {
                if (item.getIsFavourite()) {
                    favourites.add(item);
                }
            }
        }
        return favourites;
    }

    /**
     * Keeps locked entries and sorts them by NoteIndex's natural order. A null list throws inside
     * the try, where it is printed and caught, so an empty list is returned.
     */
    public List<NoteIndex> filterLocked(List<NoteIndex> data) {
        List<NoteIndex> lockeds = new ArrayList<>();
        try {
            for (NoteIndex item : data) {
                if (item.getIsLock()) {
                    lockeds.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(lockeds);
        return lockeds;
    }

    /**
     * Keeps entries not marked done, in input order; as in filterLocked, a null list gives an
     * empty result.
     */
    public List<NoteIndex> filterUndone(List<NoteIndex> data) {
        List<NoteIndex> undones = new ArrayList<>();
        try {
            for (NoteIndex item : data) {
                if (!item.getIsDone()) {
                    undones.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return undones;
    }

    /**
     * Keeps entries that have a reminder time string, are not done and are due now or later,
     * sorted earliest first. Example: with now = 1000 and reminder times 5000, 2000 and 900, the
     * 900 entry is dropped and the result is 2000 then 5000. Any exception is logged, and whatever
     * was collected so far is returned.
     */
    public List<NoteIndex> filterUpcomingReminders(List<NoteIndex> data) {
        long now = System.currentTimeMillis();
        List<NoteIndex> reminders = new ArrayList<>();
        try {
            for (NoteIndex item : data) {
                if (!TextUtils.isEmpty(item.getRemindTime()) && !item.getIsDone() && item.getRemindTimeLong() >= now) {
                    reminders.add(item);
                }
            }
            Collections.sort(reminders, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return Long.compare(((NoteIndex) o1).getRemindTimeLong(), ((NoteIndex) o2).getRemindTimeLong());
                }
            });
        } catch (Exception ex) {
            Log.d("ZH_FreeNote", "widget taskManager error : " + ex.getMessage());
            ex.printStackTrace();
        }
        return reminders;
    }

    /**
     * Resets sync mode to 0 as the constructor does, then reloads through init.
     */
    public void refresh() {
        indexStore.setSyncMode(0);
        init();
    }

    /**
     * Queries without a category filter and passes the result through filterDeleted rather than
     * filterActive.
     */
    public void loadLockedNotes() {
        indexStore.queryByCategory(null, new NoteIndexManager.IndexLoadCallback() {
            @Override
            public void onLoadSucceeded(List<NoteIndex> result) {
                if (isViewAttached()) {
                    getView().onNotesLoaded(
                            indexStore.filterDeleted(result)
                    );
                }
            }
            @Override
            public void onLoadFailed() {

            }
        });
        indexStore.setSyncMode(1);
    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner lifecycleOwner) {
        Log.d("ZH_FreeNote", "BasePresenter.onDestroy" + NoteIndexPresenter.class.toString());
        EventBus.getDefault().unregister(this);
    }

    // Forwards bus events to the handler so the view is updated on its thread
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void uploadFinish(EventMessage message) {
        if (message != null) {
            // Code 1003 forwards message.data as the NoteIndex for what 1, and code 1002 asks for
            // a full reload through what 2; other codes and null messages are dropped.
            if (message.code == 1003) {
                Message message1 = handler.obtainMessage();
                message1.what = 1;
                message1.obj = message.data;
                handler.sendMessage(message1);
            } else if (message.code == 1002) {
                Message message1 = handler.obtainMessage();
                message1.what = 2;
                handler.sendMessage(message1);
            }
        }
    }

}
