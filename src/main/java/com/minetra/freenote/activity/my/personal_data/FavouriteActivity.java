/*
 * Lists the notes that the presenter reports as favourites. loadData calls presenter.init, whose
 * result comes back through onNotesLoaded; that method keeps the favourites, refills the list in
 * place and switches between the list and the empty view. initViews has to run first, because it
 * creates the notes list and the adapter that the callback uses. A result of RESULT_OK for request
 * 6 closes the adapter's lock dialog.
 */
package com.minetra.freenote.activity.my.personal_data;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.contract.NoteListener;
import com.minetra.freenote.activity.home.PresenterActivity;
import com.minetra.freenote.adapter.FavouriteListAdapter;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.presenter.NoteIndexPresenter;
import com.minetra.freenote.view.TaskItemDecoration;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

import java.util.ArrayList;
import java.util.List;

//我的收藏
public class FavouriteActivity extends PresenterActivity<NoteListener, NoteIndexPresenter> implements NoteListener {

    /**
     * A single list instance shared by the adapter and the TaskItemDecoration, so it is refilled
     * in place; assigning a new list would leave both reading the old one.
     */
    private List<NoteIndex> notes;
    private FavouriteListAdapter adapter;

    @BindView(R.id.favour_bar)
    FreenoteNavigationBar favour_bar;
    @BindView(R.id.favour_task_list)
    RecyclerView favour_task_list;

    @BindView(R.id.favour_empty_view)
    LinearLayout favour_empty_view;

    @Override
    public void onNoteLoaded(NoteIndex task) {
        // The single note is not added to the list; the adapter only redraws what it already
        // holds.
        adapter.notifyDataSetChanged();
    }
    //拉取所有笔记
    @Override
    public void onNotesLoaded(List<NoteIndex> notes) {
        try {
            // Everything in this block sits inside the try, so any exception is printed and the
            // views keep their previous state.
            List<NoteIndex> filterNotes = presenter.filterFavourites(notes);

            // Cleared and refilled instead of replaced, so the adapter and the decoration see the
            // new contents.
            this.notes.clear();
            this.notes.addAll(filterNotes);
            //显示在列表中
            adapter.notifyDataSetChanged();

            //沒有收藏內容
            if (this.notes == null || this.notes.size() <= 0) {
                favour_empty_view.setVisibility(View.VISIBLE);
                favour_task_list.setVisibility(View.GONE);
            } else {
                // When isAllLocked returns true, the empty view is shown even though the adapter
                // holds items; for example, three favourites for which it returns true still show
                // the empty view.
                if (isAllLocked(this.notes)) {
                    favour_empty_view.setVisibility(View.VISIBLE);
                    favour_task_list.setVisibility(View.GONE);
                } else {
                    favour_empty_view.setVisibility(View.GONE);
                    favour_task_list.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        notes = new ArrayList<>();
        favour_bar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveClick() {

            }
        });
        //将所有笔记列表读取到适配器中
        adapter = new FavouriteListAdapter(this, notes);
        //收藏列表需要分割
        LinearLayoutManager layout = new LinearLayoutManager(this);
        // The decoration is built on the same list, so its item spacing follows the current
        // contents.
        TaskItemDecoration taskItemDecoration = new TaskItemDecoration(notes);
        favour_task_list.addItemDecoration(taskItemDecoration);
        favour_task_list.setLayoutManager(layout);
        favour_task_list.setAdapter(adapter);
        //列表清空时显示空视图
        adapter.setDataChangeListener(new FavouriteEmptyListener(this));

    }

    @Override
    protected void loadData() {
        //获取笔记列表
        presenter.init();
    }

    @Override
    protected NoteIndexPresenter createPresenter() {
        // The presenter is built with a null argument; the result of the load reaches this
        // activity through the NoteListener callbacks.
        return new NoteIndexPresenter(null);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_favourite;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 6 with RESULT_OK closes the lock dialog; any other request or result leaves
        // it open.
        if(requestCode == 6
                && resultCode == Activity.RESULT_OK){
            adapter.dismissLockDialog();
        }

    }
}
