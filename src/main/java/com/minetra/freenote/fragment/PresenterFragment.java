/*
 * Base for fragments paired with a presenter. loadData registers the fragment on EventBus, creates
 * and attaches the presenter once, adds it as a lifecycle observer, then calls the subclass's
 * initData; onDestroy detaches the presenter and unregisters. Subclasses supply createPresenter,
 * initData, reloadAfterLogin and onHiddenStateChanged; onHiddenStateChanged is called from
 * onHiddenChanged after the hidden field is updated. The class also builds a confirm dialog whose
 * cancel button starts LockBoxPasswordActivity with request code 6, and onActivityResult closes
 * that dialog on success.
 */
package com.minetra.freenote.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.minetra.freenote.activity.my.settings.LockBoxPasswordActivity;
import com.minetra.freenote.base.BaseFragment;
import com.minetra.freenote.base.BasePresenter;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.support.event.EventMessage;
import com.minetra.freenote.view.dialog.ConfirmDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//对应mvp
public abstract class PresenterFragment<V, T extends BasePresenter<V>> extends BaseFragment {

    /**
     * Null before the first loadData and again after onDestroy.
     */
    public T presenter;

    protected ConfirmDialog dialog;
    // 是否隐藏
    protected boolean hidden;

    private void startLockBoxPasswordActivity() {
        Intent intent = new Intent(getContext(), LockBoxPasswordActivity.class);
        startActivityForResult(intent, 6);
    }


    @Override
    protected void loadData() {
        // The isRegistered check matters because loadData can run more than once, and EventBus
        // throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Log.d("ZH_FreeNote", "onReusme load" + this);

        if (null == presenter) {
            presenter = createPresenter();
            // This cast is unchecked, so the subclass itself must implement V, as MyFragment does
            // with UserSpaceCallback.
            presenter.attachView((V) this);
            // addObserver takes a LifecycleObserver, so the presenter receives this fragment's
            // lifecycle events from here on.
            getLifecycle().addObserver(presenter);
        }

        initData();
    }

    protected void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    protected void showLockDialog() {
        // This only builds and configures the dialog; showDialog must be called afterwards to
        // display it. The cancel callback leads to password setup, and the sure callback only
        // dismisses.
        dialog = new ConfirmDialog(getContext());
        dialog.setContent("未激活隐私箱，请前往激活：我的-隐私箱");
        dialog.setCancelText("前往设置");
        dialog.setSureText("确认退出");
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onSure(View view) {
                dismissDialog();
            }

            @Override
            public void onCancel(View view) {
                startLockBoxPasswordActivity();
            }
        });
    }

    protected void showDialog() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 matches startLockBoxPasswordActivity; only a RESULT_OK return closes the
        // dialog, so backing out leaves it open.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            dismissDialog();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("ZH_FreeNote", new StringBuilder("onDestroy ").append(this.getClass()).toString());

        // The presenter is detached before being nulled, so it releases its view reference.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * onHiddenChanged
     * 当Fragment隐藏和显示的时候会被执行的生命周期
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        onHiddenStateChanged(hidden);
    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent eventqueueLogin) {
        if (null != presenter) {
            // HomeFragment ignores RefreshEvent here; every other subclass whose presenter exists
            // re-runs presenter.init().
            if (this instanceof HomeFragment) {
                return;
            }
            presenter.init();
        }
    }


    /**
     * 重新加载数据，在用户成功登录之后调用
     */
    public abstract void reloadAfterLogin();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogined(EventMessage event) {
        // Only code 10001 triggers a reload; other EventMessage codes, such as the 1010 that
        // MyFragment posts, are ignored here.
        if (event.code == 10001) {
            reloadAfterLogin();
        }
    }

    public abstract void initData();

    public abstract T createPresenter();

    public abstract void onHiddenStateChanged(boolean hidden);

    public enum RefreshEvent {REFRESH}


    /**
     * Counts locked notes and compares the count with the list size. An empty list returns true (0
     * == 0); 3 notes with 2 locked return false. A null list throws.
     */
    public boolean allNotesLocked(List<NoteIndex> noteList) {
        int isLockCount = 0;
        for (int i = 0; i < noteList.size(); i++) {
            boolean isLock = noteList.get(i).getIsLock();
            if (isLock) {
                isLockCount = isLockCount + 1;
            }
        }
        return isLockCount == noteList.size();
    }
}
