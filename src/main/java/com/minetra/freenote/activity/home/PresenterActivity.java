/*
 * Base activity that pairs a screen with a presenter and reloads its data. onCreate registers the
 * activity on the default EventBus, then creates and attaches the presenter. Every onResume calls
 * loadData, and a posted RefreshEvent calls loadData again on the main thread. onDestroy
 * unregisters the activity from the bus.
 */
package com.minetra.freenote.activity.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.NoteIndex;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PresenterActivity<V, T extends BasePresenter<V>> extends BaseActivity {

    public T presenter;

    public enum RefreshEvent {
        ACREFRESH
    }

    /**
     * Returns true when every note is locked. For example, three notes with two locked give 2 !=
     * 3, so the result is false. An empty list also returns true, because 0 equals 0.
     */
    public boolean isAllLocked(List<NoteIndex> notes) {
        int lockCount = 0;
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).getIsLock()) {
                lockCount++;
            }
        }
        return lockCount == notes.size();
    }

    protected abstract T createPresenter();

    protected abstract void loadData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = createPresenter();
        // The cast is unchecked, so a subclass must implement V itself, as SearchActivity does
        // with NoteListener.
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent event) {
        // Events delivered before createPresenter has run are skipped by this null check.
        if (null != presenter) loadData();
    }
}
