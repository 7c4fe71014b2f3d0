package com.minetra.freenote.fragment.home;

/**
 * Counts the pending reminders off the main thread and updates the fragment's badge.
 */
class RemindCountLoader implements Runnable {
    private final TodoTaskFragment fragment;

    RemindCountLoader(TodoTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This runs on the worker thread. updateRemindBadge posts the UI change itself.
     */
    @Override
    public void run() {
        int upcomingNum = fragment.presenter.countNotes();
        fragment.updateRemindBadge(upcomingNum);
    }
}
