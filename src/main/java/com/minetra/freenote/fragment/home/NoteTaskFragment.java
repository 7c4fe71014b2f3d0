/*
 * Shows the tasks that NoteTaskPresenter delivers in a vertical list, swapping in an empty-state
 * view when the list is empty. It inflates the same fragment_all_task layout as AllTasksFragment
 * but binds only the list and the empty view. initData starts the presenter, which answers through
 * onTasksLoaded.
 */
package com.minetra.freenote.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbedor.lib.R;
import com.minetra.freenote.adapter.TaskBeanAdapter;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.contract.TaskListener;
import com.minetra.freenote.fragment.PresenterFragment;
import com.minetra.freenote.presenter.NoteTaskPresenter;

import java.util.List;

public class NoteTaskFragment extends PresenterFragment<TaskListener, NoteTaskPresenter> implements TaskListener {
    @BindView(com.sf.jiduoduo.R.id.task_list)
    RecyclerView task_list;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.sf.jiduoduo.R.layout.fragment_all_task, container, false);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void initData() {
        try {
            // Exceptions from init are printed and not rethrown, so a failed load leaves the list
            // as it was.
            presenter.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public NoteTaskPresenter createPresenter() {
        return new NoteTaskPresenter();
    }

    @Override
    public void onTasksLoaded(List<TaskBean> tasks) {
        // Each call replaces the layout manager and adapter; tasks must be non-null, and an empty
        // list makes empty_view visible.
        task_list.setLayoutManager(new LinearLayoutManager(getContext()));
        task_list.setAdapter(new TaskBeanAdapter(tasks));
        empty_view.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenStateChanged(boolean hidden) {
    }

    @Override
    public void reloadAfterLogin() {
    }
}
