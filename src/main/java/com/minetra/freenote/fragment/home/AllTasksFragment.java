/*
 * Shows the tasks that AllTasksPresenter delivers in a vertical list, with an empty-state view
 * when there are none. initData starts the presenter, which reports back through onTasksLoaded of
 * the TaskListener interface this fragment implements.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalbedor.lib.R;
import com.minetra.freenote.adapter.TaskBeanAdapter;
import com.minetra.freenote.bean.TaskBean;
import com.minetra.freenote.contract.TaskListener;
import com.minetra.freenote.fragment.PresenterFragment;
import com.minetra.freenote.presenter.AllTasksPresenter;

import java.util.List;

public class AllTasksFragment extends PresenterFragment<TaskListener, AllTasksPresenter> implements TaskListener{
    @BindView(com.sf.jiduoduo.R.id.task_list)
    RecyclerView task_list;
    @BindView(com.sf.jiduoduo.R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    /**
     * This id comes from com.jalbedor.lib.R, while the other ids and the layout come from
     * com.sf.jiduoduo.R.
     */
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
            // Any exception from init is printed and not rethrown, so the fragment stays on screen
            // without loaded data.
            presenter.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AllTasksPresenter createPresenter() {
        return new AllTasksPresenter();
    }

    @Override
    public void onTasksLoaded(List<TaskBean> tasks) {
        // A new layout manager and adapter replace the previous ones on each call; tasks must be
        // non-null, and e.g. 0 tasks shows empty_view while 3 tasks hide it.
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
