/*
 * Shows the recycle bin list. loadData calls presenter.loadLockedNotes, and onNotesLoaded copies
 * every note it receives, without filtering, into the shared list, then chooses between the list
 * and the empty view. Restore and delete actions in the adapter go to two listener classes, and
 * each of them shows the empty view once the list is empty. initViews has to run first, because it
 * creates the list and the adapter.
 */
package com.minetra.freenote.activity.my.personal_data;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.contract.NoteListener;
import com.minetra.freenote.activity.home.PresenterActivity;
import com.minetra.freenote.adapter.RecycleBinAdapter;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.presenter.NoteIndexPresenter;
import com.minetra.freenote.view.TaskItemDecoration;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

import java.util.ArrayList;
import java.util.List;

//回收站
public class RecycleBinActivity extends PresenterActivity<NoteListener, NoteIndexPresenter> implements NoteListener {

    @BindView(R.id.recyclebin_bar)
    FreenoteNavigationBar recyclebin_bar;
    @BindView(R.id.recyclerbin_list)
    RecyclerView recyclerbin_list;

    @BindView(R.id.recyclebin_empty_view)
    LinearLayout recyclebin_empty_view;

    private List<NoteIndex> notes;
    private RecycleBinAdapter adapter;

    //获取笔记完成回调
    @Override
    public void onNotesLoaded(List<NoteIndex> tasks) {
        // No try block here, unlike the other two list screens, so an exception from this method
        // is not caught.
        this.notes.clear();
        // Every note received is kept, in its order; filtering is left to whichever presenter call
        // produced them.
        this.notes.addAll(tasks);
        adapter.notifyDataSetChanged();

        //如果没有笔记
        if(this.notes == null || this.notes.size() <= 0) {
            recyclebin_empty_view.setVisibility(View.VISIBLE);
            recyclerbin_list.setVisibility(View.GONE);
        }else {
           // If isAllLocked returns true, the empty view is shown although the adapter holds
           // items; for example, four notes for which it returns true show as an empty bin.
           if(isAllLocked(this.notes)) {
               recyclebin_empty_view.setVisibility(View.VISIBLE);
               recyclerbin_list.setVisibility(View.GONE);
           }else {
               recyclebin_empty_view.setVisibility(View.GONE);
               recyclerbin_list.setVisibility(View.VISIBLE);
           }
        }
    }

    @Override
    public void onNoteLoaded(NoteIndex task) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void initViews() {
        notes = new ArrayList<>();
        recyclebin_bar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveClick() {

            }
        });
        adapter = new RecycleBinAdapter(this, notes);
        //还原
        adapter.setRestoreListener(new RecycleBinEmptyListener(this));
        //删除
        adapter.setDeleteListener(new RecycleBinDataListener(this));

        LinearLayoutManager layout = new LinearLayoutManager(this);

        // The adapter is set before the layout manager; both are in place before any data arrives
        // through onNotesLoaded.
        recyclerbin_list.setAdapter(adapter);
        recyclerbin_list.setLayoutManager(layout);
        // The decoration shares the notes instance, so its spacing follows each refill.
        TaskItemDecoration taskItemDecoration = new TaskItemDecoration(notes);
        recyclerbin_list.addItemDecoration(taskItemDecoration);
    }

    //获取数据
    @Override
    protected void loadData() {
        // Only this screen loads through loadLockedNotes; the other two call init.
        presenter.loadLockedNotes();
    }

    @Override
    protected NoteIndexPresenter createPresenter() {
        return new NoteIndexPresenter(null);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_recyclebin;
    }
}
