/*
 * Lifecycle observer contract that maps ON_CREATE and ON_DESTROY to their own methods and ON_ANY
 * to onLifecycleChanged. An implementation registered with a Lifecycle therefore also gets create
 * and destroy in onLifecycleChanged.
 */
package com.minetra.freenote.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import org.jetbrains.annotations.NotNull;

public interface PresenterLifecycleObserver extends LifecycleObserver {

    /**
     * 生命周期创建
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(@NotNull LifecycleOwner owner);

    /**
     * 生命周期销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(@NotNull LifecycleOwner owner);

    /**
     * 响应任何生命周期事件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onLifecycleChanged(@NotNull LifecycleOwner owner, @NotNull Lifecycle.Event event);
}
