/*
 * Base fragment. The subclass builds its root view in createContentView, and onCreateView binds
 * that view with ButterKnife. initViews runs in onActivityCreated, once the view exists. loadData
 * runs on every onResume, so data reloads each time the fragment returns to the foreground.
 */
package com.minetra.freenote.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Description:(fragment 基类)
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    //初始化事件监听
    protected abstract void initViews();


    // 加载数据
    protected abstract void loadData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化View
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ZH_FreeNote", new StringBuilder("onCreate ").append(getClass()).toString());
    }

    /**
     * fragment 加载视图时调用该方法
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = createContentView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroy can release these bindings.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 加载数据
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This depends on onCreateView having run, since that is the only place unbinder is set.
        unbinder.unbind();
    }
}
