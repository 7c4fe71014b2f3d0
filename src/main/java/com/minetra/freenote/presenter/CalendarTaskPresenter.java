/*
 * Feeds a calendar view from NoteIndexManager. init and refresh send all active notes for marking
 * days; loadNotes and refreshTaskList send the active notes of one day, sorted. Both loads run on
 * new threads under a shared class lock and post their results through one main-looper Handler,
 * dropping them if the view has detached.
 */
package com.minetra.freenote.presenter;

import android.os.Handler;
import android.os.Looper;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.contract.NoteIndexListener;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.view.calendarview.CalendarDay;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Notes for the calendar: all notes (to mark their days) and the notes of the selected day. Until a
 * day is picked, the selected day is today in the shown year and month.
 */
public class CalendarTaskPresenter extends BasePresenter<NoteIndexListener> {

    private NoteIndexManager indexStore;
    private Handler mainHandler;
    /**
     * The shown year and month; both are zero until setYear, setMonth or setSelectedDay sets them.
     */
    private int year;
    private int month;
    private CalendarDay selectedDay;

    public CalendarTaskPresenter() {
        indexStore = NoteIndexManager.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSelectedDay(CalendarDay day) {
        this.selectedDay = day;
        // Picking a day also moves the shown year and month to it; clearing the selection with
        // null keeps them.
        if (day != null) {
            year = day.getYear();
            month = day.getMonth();
        }
    }

    @Override
    public void init() {
        loadAllNoteIndexes();
    }

    public void refresh() {
        loadAllNoteIndexes();
    }

    /**
     * Every note that is not in the recycle bin goes to onNoteIndexSynced.
     */
    public void loadAllNoteIndexes() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same class lock as loadNotes, so a full load and a day load never overlap.
                synchronized (CalendarTaskPresenter.class) {
                    final List<NoteIndex> indexes = indexStore.filterActive(indexStore.getIndexesByCategory(null));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onNoteIndexSynced(indexes);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void refreshTaskList() {
        loadNotes();
    }

    /**
     * The selected day's notes that are not in the recycle bin go to onNoteIndexLoaded.
     */
    public void loadNotes() {
        final int y;
        final int m;
        final int d;
        // The date is captured here, on the caller's thread, so a selection changed while the
        // worker waits on the lock does not alter this load.
        if (selectedDay != null) {
            y = selectedDay.getYear();
            m = selectedDay.getMonth();
            d = selectedDay.getDay();
        } else {
            y = year;
            m = month;
            // With no selection, today's day of the month joins the shown year and month: with
            // June shown and today the 14th, the query asks for June 14.
            d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (CalendarTaskPresenter.class) {
                    final List<NoteIndex> indexes = indexStore.filterActive(indexStore.getIndexesByDate(y, m, d));
                    // Sorted with NoteIndex's own compareTo before posting, so the view receives
                    // the notes in order.
                    Collections.sort(indexes);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onNoteIndexLoaded(indexes);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
