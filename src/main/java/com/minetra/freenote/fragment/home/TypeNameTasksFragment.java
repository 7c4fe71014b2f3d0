/*
 * Shows the notes of one column, read from the "columnName" argument, in a two-column staggered
 * grid that can be refreshed. initViews reads the column and wires the shared noteIndexes list
 * into TaskListAdapter. Presenter results reach onNotesLoaded, which fills the list and toggles
 * the empty view. While the fragment is hidden, results are held in pendingNotes, and
 * onHiddenChanged replays them once it is shown. After each load, a background thread counts
 * notes, only for the column named 全部, and posts event 1008 with whether the count is positive.
 */
package com.minetra.freenote.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.dallara.ad.sd.download.AdUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalbedor.lib.R;
import com.minetra.freenote.adapter.TaskListAdapter;
import com.minetra.freenote.bean.Column;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.contract.NoteListener;
import com.minetra.freenote.contract.VoidCallback;
import com.minetra.freenote.fragment.PresenterFragment;
import com.minetra.freenote.presenter.NoteIndexPresenter;

import java.util.ArrayList;
import java.util.List;

public class TypeNameTasksFragment extends PresenterFragment<NoteListener, NoteIndexPresenter> implements NoteListener {
    @BindView(com.sf.jiduoduo.R.id.task_list)
    RecyclerView task_list;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;
    private List<NoteIndex> noteIndexes;
    private TaskListAdapter taskListAdapter;
    @BindView(com.sf.jiduoduo.R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    /**
     * Assigned only in initViews; createPresenter falls back to a fixed name while it is null.
     */
    private Column column;
    /**
     * This holds the last hidden state. While it is true, loaded notes are held until shown.
     */
    private boolean hidden2;
    /**
     * Only the latest result received while hidden is kept. Example: two loads while hidden leave
     * only the second one to be shown.
     */
    private List<NoteIndex> pendingNotes;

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
     * Counting happens only when the column name equals 全部; for other columns the thread does
     * nothing. There is no badge here, only event 1008.
     */
    public void startLockBoxPasswordActivity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                    if("全部".equals(column.columnName)){
                        int upcomingNum = presenter.countNotes();
                        if (upcomingNum > 0) {
                            AdUtils.postEvent(1008, true);
                        } else {
                            AdUtils.postEvent(1008, false);
                        }
                    }
            }
        }).start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hidden2 = hidden;
        // The field is cleared before replaying, so showing the fragment again does not apply the
        // same notes twice. hidden2 is already false, so onNotesLoaded takes the display branch.
        if (!hidden && pendingNotes != null) {
            List<NoteIndex> notes = pendingNotes;
            pendingNotes = null;
            onNotesLoaded(notes);
        }
    }

    public static TypeNameTasksFragment newInstance(Bundle args) {
        TypeNameTasksFragment fragment = new TypeNameTasksFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onNotesLoaded(List<NoteIndex> notes) {
        try {
            // Results arriving while hidden are kept and applied when shown.
            if (!hidden2) {
                // The list is refilled in place because the adapter holds this same object. A null
                // notes argument throws here, and the catch logs this fragment.
                noteIndexes.clear();
                noteIndexes.addAll(notes);
                taskListAdapter.notifyDataSetChanged();
                if (notes != null && notes.size() > 0) {
                    if (allNotesLocked(notes)) {
                        empty_view.setVisibility(View.VISIBLE);
                        task_list.setVisibility(View.GONE);
                    } else {
                        empty_view.setVisibility(View.GONE);
                        task_list.setVisibility(View.VISIBLE);
                    }
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                    task_list.setVisibility(View.GONE);
                }
                refresh_layout.d();
                startLockBoxPasswordActivity();
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(getContext(), "无网络", Toast.LENGTH_SHORT).show();
                }
            } else {
                pendingNotes = notes;
            }
        }catch (Exception e){
            Log.d("ZH_FreeNote","fragment : "+this);
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // The arguments must carry a Serializable Column under "columnName". With no arguments at
        // all, this line throws.
        column = (Column) getArguments().getSerializable("columnName");
        showLockDialog();
        refresh_layout.a(new TypeNameRefreshListener(this));
        noteIndexes = new ArrayList<>();
        taskListAdapter = new TaskListAdapter(getContext(), noteIndexes);
        taskListAdapter.setNoteObserver(new VoidCallback() {
            @Override
            public void onComplete() {
                showDialog();
            }
        });
        // The lambda parameter shadows the field. An empty list shows the empty view without ever
        // hiding it, and the count thread restarts either way.
        taskListAdapter.setItemsCallback(noteIndexes -> {
            if (noteIndexes != null && noteIndexes.size() <= 0) {
                empty_view.setVisibility(View.VISIBLE);
            }
            startLockBoxPasswordActivity();
        });
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        task_list.setLayoutManager(layoutManager);
        task_list.setAdapter(taskListAdapter);
    }

    @Override
    public NoteIndexPresenter createPresenter() {
        // Used when column has not been set yet, for example if this runs before initViews.
        String cname = "随记";
        if (column != null)
            cname = column.columnName;
        return new NoteIndexPresenter(cname);
    }

    @Override
    public void onHiddenStateChanged(boolean hidden) {
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.sf.jiduoduo.R.layout.fragment_all_task, container, false);
    }

    @Override
    public void onNoteLoaded(NoteIndex noteIndex) {
        // contains and indexOf match the note through equals, and only that row is redrawn. Notes
        // that are not in the list are ignored.
        if (noteIndexes.contains(noteIndex)) {
            Log.d("ZH_FreeNote", "upload notifyDataSetChanged__" + noteIndex.getTitle() + "_" + noteIndex.getVersion() + "_" + noteIndex.getLastVersion());
            int index = noteIndexes.indexOf(noteIndex);
            taskListAdapter.notifyItemChanged(index);
        }
    }

    /**
     * The toast text depends on NetworkUtils.isConnected().
     */
    @Override
    public void onEmpty() {
        refresh_layout.d();
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(getContext(), "无网络", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
        }
    }

}
