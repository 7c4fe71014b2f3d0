package com.minetra.freenote.fragment.home;

import android.util.Log;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.c_2;

class TodoRefreshListener implements c_2 {
    private final TodoTaskFragment fragment;

    TodoRefreshListener(TodoTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(@NonNull i refreshLayout) {
        Log.d("ZH_FreeNote", "load_onRefresh");
        fragment.presenter.refresh();
    }
}
