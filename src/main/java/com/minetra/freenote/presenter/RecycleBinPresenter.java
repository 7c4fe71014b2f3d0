/*
 * Task-list presenter whose constructor and init are empty, so calling init loads nothing.
 */
package com.minetra.freenote.presenter;

import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.contract.TaskListener;

public class RecycleBinPresenter extends BasePresenter<TaskListener> {

    public RecycleBinPresenter() {

    }

    @Override
    public void init() {

    }
}
