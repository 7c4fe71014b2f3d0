package com.jalbedor.login.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the member-centre screens: sets the layout of getLayoutId(), then finds the views
 * (initView), fills them (initData) and wires the listeners (initListener), in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView(savedInstanceState);
        initData();
        initListener();
    }
}
