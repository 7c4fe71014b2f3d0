/*
 * Lists the notes that the presenter reports as locked, as cards. loadData calls presenter.init,
 * and onNotesLoaded keeps the locked notes, refills the shared list and chooses between the list
 * and the empty view. initViews has to run first, because it creates the notes list and the
 * adapter. Unlike the favourites screen, any non-empty result shows the list, with no check on
 * whether the notes are locked.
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
import com.minetra.freenote.adapter.LockBoxAdapter;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.presenter.NoteIndexPresenter;
import com.minetra.freenote.view.CardItemDecoration;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

import java.util.ArrayList;
import java.util.List;

//我的保险柜
public class LockBoxActivity extends PresenterActivity<NoteListener, NoteIndexPresenter> implements NoteListener {

    @BindView(R.id.lock_box_bar)
    FreenoteNavigationBar lock_box_bar;
    @BindView(R.id.lock_box_task_list)
    RecyclerView lock_box_task_list;

    @BindView(R.id.lock_box_empty_view)
    LinearLayout lock_box_empty_view;

    /**
     * A single instance handed to LockBoxAdapter, so it is refilled in place and never reassigned.
     */
    private List<NoteIndex> notes;
    private LockBoxAdapter adapter;

    @Override
    public void onNoteLoaded(NoteIndex task) {
        // Only redraws the current list; the passed note is not added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {

    }

    //获取所有笔记
    @Override
    public void onNotesLoaded(List<NoteIndex> notes) {
        try {
            //获取加锁笔记
            List<NoteIndex> filterNotes = presenter.filterLocked(notes);
            //更新界面
            this.notes.clear();
            // Refilled in place, so the adapter created in initViews sees the new contents before
            // notifyDataSetChanged.
            this.notes.addAll(filterNotes);
            adapter.notifyDataSetChanged();

            //没有加锁笔记
            if (this.notes == null || this.notes.size() <= 0) {
                lock_box_empty_view.setVisibility(View.VISIBLE);
                lock_box_task_list.setVisibility(View.GONE);
            } else {
                lock_box_empty_view.setVisibility(View.GONE);
                lock_box_task_list.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        notes = new ArrayList<>();
        lock_box_bar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveClick() {

            }
        });
        // The adapter shares the notes instance that onNotesLoaded refills.
        adapter = new LockBoxAdapter(this, notes);
        LinearLayoutManager layout = new LinearLayoutManager(this);

        // CardItemDecoration takes no list, unlike the TaskItemDecoration used by the other two
        // list screens.
        CardItemDecoration cardItemDecoration = new CardItemDecoration();
        lock_box_task_list.addItemDecoration(cardItemDecoration);
        lock_box_task_list.setLayoutManager(layout);
        lock_box_task_list.setAdapter(adapter);
        // Shows the empty view when the adapter's list becomes empty; it does not hide the
        // RecyclerView.
        adapter.setListener(new LockBoxEmptyListener(this));
    }

    @Override
    protected void loadData() {
        // Starts the same presenter load as the favourites screen; locked notes are picked out
        // afterwards in onNotesLoaded.
        presenter.init();
    }

    @Override
    protected NoteIndexPresenter createPresenter() {
        return new NoteIndexPresenter(null);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_lock_box;
    }
}
