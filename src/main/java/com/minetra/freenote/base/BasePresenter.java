/*
 * Presenter base that holds its view only through a WeakReference, so it does not keep the view
 * alive. Callers attachView, read it with getView, and detachView when done. The three
 * PresenterLifecycleObserver callbacks here only log the concrete class name.
 */
package com.minetra.freenote.base;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public abstract class BasePresenter<T> implements PresenterLifecycleObserver {
    //用弱引用关联绑定的View
    private WeakReference<T> viewRef;

    public abstract void init();

    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 获取绑定的View
     */
    public T getView() {
        // Returns null if no view was attached, after detachView, or once the view has been
        // garbage-collected, so callers must null-check.
        return isViewAttached() ? viewRef.get() : null;
    }

    /**
     * 判断绑定的View是否存活
     */
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 解除绑定
     */
    public void detachView() {
        // A second call does nothing, because viewRef is already null.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {
        Log.d("ZH_FreeNote", new StringBuilder("BasePresenter.onCreate").append(getClass().toString()).toString());
    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        Log.d("ZH_FreeNote", new StringBuilder("BasePresenter.onDestroy").append(getClass().toString()).toString());
    }

    @Override
    public void onLifecycleChanged(@NotNull LifecycleOwner owner, @NotNull Lifecycle.Event event) {
        Log.d("ZH_FreeNote", new StringBuilder("BasePresenter.onLifecycleChanged").append(getClass().toString()).toString());
    }
}
