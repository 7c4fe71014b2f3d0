/*
 * Cloud-space screen built on PresenterActivity. initViews binds the views and wires the back and
 * login buttons. loadData checks UserSession to choose between asking UserSpacePresenter for data
 * and showing the signed-out prompt. The presenter answers through onSuccess and onFailure, which
 * fill the usage text, the progress bar and the synced note count. Raw sizes are divided by 1024
 * twice to get megabytes.
 */
package com.minetra.freenote.activity.my;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.home.PresenterActivity;
import com.minetra.freenote.bean.UserSpaceInfo;
import com.minetra.freenote.presenter.UserSpacePresenter;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.userspace.UserSpaceCallback;
import com.minetra.freenote.view.freenote_bar.AbsFreenoteBar;
import com.minetra.freenote.view.freenote_bar.FreenoteNavigationBar;

/**
 * 云空间: cloud space of the signed-in user (used / total and note count, queried by
 * UserSpacePresenter on every resume). Signed out, it offers the login entry instead.
 */
public class CloudSpaceActivity extends PresenterActivity<UserSpaceCallback, UserSpacePresenter> implements UserSpaceCallback {

    FreenoteNavigationBar cloud_space_bar;
    TextView cloud_space_num;
    ProgressBar cloud_space_progress;
    TextView cloud_space_note_count;
    View cloud_space_login_container;
    TextView cloud_space_login_btn;

    @Override
    public int getLayout() {
        return R.layout.activity_cloud_space;
    }

    @Override
    public void initViews() {
        cloud_space_bar = findViewById(R.id.cloud_space_bar);
        cloud_space_num = findViewById(R.id.cloud_space_num);
        cloud_space_progress = findViewById(R.id.cloud_space_progress);
        cloud_space_note_count = findViewById(R.id.cloud_space_note_count);
        cloud_space_login_container = findViewById(R.id.cloud_space_login_container);
        cloud_space_login_btn = findViewById(R.id.cloud_space_login_btn);
        cloud_space_bar.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            // The bar's save action has no use on this screen.
            @Override
            public void onSaveClick() {

            }
        });
        cloud_space_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.getInstance().navigateToEntry();
            }
        });
    }

    @Override
    protected UserSpacePresenter createPresenter() {
        return new UserSpacePresenter();
    }

    @Override
    protected void loadData() {
        // Signed out, no request is made, and the fields are reset so that values from an earlier
        // signed-in load do not stay on screen.
        if (UserSession.getInstance().isLoggedIn()) {
            cloud_space_login_container.setVisibility(View.GONE);
            presenter.init();
        } else {
            cloud_space_login_container.setVisibility(View.VISIBLE);
            cloud_space_num.setText("登录后可使用云空间同步笔记");
            cloud_space_progress.setProgress(0);
            cloud_space_note_count.setText("");
        }
    }

    @Override
    public void onSuccess(UserSpaceInfo userSpaceInfo) {
        UserSpaceInfo.DataBean data = userSpaceInfo.getData();
        // A response without data is handled as a failure.
        if (data == null) {
            onFailure();
            return;
        }
        float total = data.getTotalSize() / 1024f / 1024f;
        float used = data.getUseSize() / 1024f / 1024f;
        cloud_space_num.setText(formatSize(used) + "/" + formatSize(total));
        // Progress is rounded up so that any use shows at least one step. For example, 1 MB of
        // 1024 MB with max 100 gives ceil(0.098) = 1. A total of 0 gives 0, which avoids dividing
        // by zero.
        cloud_space_progress.setProgress(total > 0 ? (int) Math.ceil(cloud_space_progress.getMax() * used / total) : 0);
        cloud_space_note_count.setText("已同步笔记 " + data.getNoteCount() + " 条");
    }

    @Override
    public void onFailure() {
        // Only the usage text changes; the progress bar and note count keep their previous values.
        cloud_space_num.setText("无网络");
    }

    /** Megabytes as whole MB, or as GB from 1024 MB on, the same units MyFragment shows. */
    private String formatSize(float mb) {
        // Any non-zero use under 1 MB is shown as 1MB rather than 0MB.
        if (mb > 0 && mb < 1) {
            mb = 1;
        }
        // From 1024 MB on, the value is truncated to whole GB, so 1536 MB shows 1GB. Below that it
        // is truncated to whole MB, so 3.7 MB shows 3MB.
        if (mb / 1024 >= 1) {
            return (int) (mb / 1024) + "GB";
        }
        return (int) mb + "MB";
    }
}
