/*
 * Shows the to-do notes with a filter for all, undone or upcoming-reminder notes, and keeps a
 * reminder-count badge current. initViews wires one shared noteIndexes list into TaskListAdapter
 * and TaskItemDecoration, then sets up the radio group, the refresh listener and the EventBus
 * subscription. Presenter results reach onNotesLoaded, which filters them by filterType, refills
 * the list in place and switches between the list and the empty view. Each load and each adapter
 * item callback starts a RemindCountLoader thread. That thread's count reaches updateRemindBadge,
 * which posts the badge change to the view's UI queue.
 */
package com.minetra.freenote.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.dallara.ad.sd.download.AdUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sf.jiduoduo.R;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.adapter.TaskListAdapter;
import com.minetra.freenote.contract.NoteListener;
import com.minetra.freenote.contract.VoidCallback;
import com.minetra.freenote.fragment.PresenterFragment;
import com.minetra.freenote.presenter.NoteIndexPresenter;
import com.minetra.freenote.support.event.EventMessage;
import com.minetra.freenote.view.TaskItemDecoration;
import com.minetra.freenote.view.badgeview.BadgeView;
import com.minetra.freenote.view.badgeview.QBadgeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoTaskFragment extends PresenterFragment<NoteListener, NoteIndexPresenter> implements NoteListener {
    @BindView(R.id.todo_task_list)
    RecyclerView todo_task_list;
    @BindView(R.id.todo_empty_view)
    LinearLayout todo_empty_view;
    @BindView(R.id.todo_btn)
    RadioGroup todo_btn;
    @BindView(R.id.all_todo_btn)
    RadioButton all_todo_btn;
    @BindView(R.id.un_todo_btn)
    RadioButton un_todo_btn;
    @BindView(R.id.remind_badge_carrier)
    FrameLayout remind_badge_carrier;
    @BindView(R.id.todo_refresh_layout)
    SmartRefreshLayout todo_refresh_layout;
    /**
     * This one list object is shared by the adapter and the item decoration. It is only cleared
     * and refilled, never reassigned after initViews, so both always see the current contents.
     */
    private List<NoteIndex> noteIndexes;
    private TaskListAdapter taskListAdapter;
    private BadgeView remindBadge;
    /**
     * Filter values are 0 for all notes, 1 for undone and 2 for upcoming reminders; onNotesLoaded
     * treats any other value as 0.
     */
    private int filterType;

    /**
     * Each call starts a new RemindCountLoader thread, so the count runs off the main thread and
     * updateRemindBadge posts the result back.
     */
    private void startLockBoxPasswordActivity() {
        new Thread(new RemindCountLoader(this)).start();
    }

    @Override
    public void initData() {
        try {
            presenter.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reloadAfterLogin() {

    }

    /**
     * EventBus delivers this on the main thread. Only code 1007 triggers a recount; null events
     * and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRemindBadge(EventMessage event){
        if(event!=null&&event.code == 1007){
            int upcomingNum = presenter.countNotes();
            updateRemindBadge(upcomingNum);
        }
    }

    @Override
    protected void initViews() {
        try {
            showLockDialog();
            todo_refresh_layout.a(new TodoRefreshListener(this));
            noteIndexes = new ArrayList<>();
            taskListAdapter = new TaskListAdapter(getContext(), noteIndexes);
            taskListAdapter.setNoteObserver(new VoidCallback() {
                @Override
                public void onComplete() {
                    showDialog();
                }
            });
            // The lambda parameter shadows the field. An empty list shows the empty view, but a
            // non-empty one never hides it; only onNotesLoaded does that. The count restarts in
            // every case.
            taskListAdapter.setItemsCallback(noteIndexes -> {
                if (noteIndexes != null && noteIndexes.size() <= 0) {
                    todo_empty_view.setVisibility(View.VISIBLE);
                }
                startLockBoxPasswordActivity();
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            todo_task_list.setLayoutManager(layoutManager);
            TaskItemDecoration taskItemDecoration = new TaskItemDecoration(noteIndexes);
            todo_task_list.addItemDecoration(taskItemDecoration);
            todo_task_list.setAdapter(taskListAdapter);

            // The button is checked before the listener is attached, so this does not reload, and
            // filterType is set to 0 by hand to match it.
            all_todo_btn.setChecked(true);
            filterType = 0;
            todo_btn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    try {
                        // filterType is set before presenter.init(), so any onNotesLoaded that
                        // follows reads the new filter. An unlisted id keeps the old filter but
                        // still reloads.
                        switch (checkedId) {
                            case R.id.all_todo_btn:
                                filterType = 0;
                                break;
                            case R.id.un_todo_btn:
                                filterType = 1;
                                break;
                            case R.id.remind_todo_btn:
                                filterType = 2;
                                break;
                        }
                        presenter.init();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            remindBadge = new QBadgeView(getContext()).bindTarget(remind_badge_carrier);
            remindBadge.setGravityOffset(5.0F, 5.0F, true);
            // Registration is paired with the unregister in onDestroyView. It is reached only if
            // every earlier step succeeded, because an exception jumps to the catch.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TodoTaskFragment newInstance(Bundle args) {
        TodoTaskFragment fragment = new TodoTaskFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onNoteLoaded(NoteIndex noteIndex) {
        // Any single-note update redraws the whole list rather than one row.
        taskListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNotesLoaded(List<NoteIndex> notes) {
        try {
            int type = filterType;
            List<NoteIndex> filterNotes = new ArrayList<>();
            switch (type) {
                case 0:
                    filterNotes.addAll(notes);
                    break;
                case 1:
                    filterNotes.addAll(presenter.filterUndone(notes));
                    break;
                case 2:
                    filterNotes.addAll(presenter.filterUpcomingReminders(notes));
                    break;
                default:
                    filterNotes.addAll(notes);
                    break;
            }
            // The list is refilled in place because the adapter and the decoration hold this same
            // object. Example: filter 1 with five loaded notes, of which filterUndone returns two,
            // leaves exactly those two shown.
            noteIndexes.clear();
            noteIndexes.addAll(filterNotes);
            taskListAdapter.notifyDataSetChanged();

            // Notes that allNotesLocked reports as all locked still show the empty view, as an
            // empty result does.
            if (noteIndexes != null && noteIndexes.size() > 0) {
                if (allNotesLocked(noteIndexes)) {
                    todo_empty_view.setVisibility(View.VISIBLE);
                    todo_task_list.setVisibility(View.GONE);
                } else {
                    todo_empty_view.setVisibility(View.GONE);
                    todo_task_list.setVisibility(View.VISIBLE);
                }
            } else {
                todo_empty_view.setVisibility(View.VISIBLE);
                todo_task_list.setVisibility(View.GONE);
            }
            todo_refresh_layout.d();
            new Thread(new RemindCountLoader(this)).start();
            // This toast is checked after the list is filled, so it also appears when notes did
            // load.
            if (!NetworkUtils.isConnected()) {
                Toast.makeText(getContext(), "无网络", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_todo, container, false);
    }

    @Override
    public NoteIndexPresenter createPresenter() {
        return new NoteIndexPresenter("待办");
    }

    @Override
    public void onHiddenStateChanged(boolean hidden) {
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    void updateRemindBadge(int remindCount) {
        if (remindCount > 0) {
            todo_empty_view.post(new Runnable() {
                @Override
                public void run() {
                    remindBadge.setBadgeNumber(remindCount);
                }
            });
            AdUtils.postEvent(1008, true);
        } else {
            todo_empty_view.post(new Runnable() {
                @Override
                public void run() {
                    remindBadge.hide(false);
                }
            });
            AdUtils.postEvent(1008, false);
        }
    }

    /**
     * The refresh is ended first. The toast text depends on NetworkUtils.isConnected().
     */
    @Override
    public void onEmpty() {
        todo_refresh_layout.d();
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(getContext(), "无网络", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void showRemindBadge(Object event) {
    }
}
