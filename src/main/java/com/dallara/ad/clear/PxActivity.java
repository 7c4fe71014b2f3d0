/*
 * Shows either a network download confirmation dialog or a DownloadPage, chosen by the intent's
 * type extra. For type dialog no content view is set; the positive, negative, back-key and cancel
 * handlers each end by finishing the activity, and the positive one also resumes pending
 * downloads. For type download the page receives the intent and the pause, resume, destroy and
 * back events; any other type finishes immediately.
 */
package com.dallara.ad.clear;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import ad.loader.AdContainer;
import ad.render.view.DownloadPage;

/**
 * 非wifi下载确认弹窗及下载页
 */
public class PxActivity extends Activity {
    /**
     * 展示页面实例
     */
    public AdContainer page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String type = intent.getStringExtra("type");//是否是对话框类型的展示页
        if ("dialog".equals(type)) {
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                dialog.setIcon(null);
                dialog.setTitle("当前非wifi，继续下载");
                dialog.setMessage("继续下载");
                dialog.setPositiveButton("确定", new WifiDownloadConfirmListener(this, this));
                dialog.setNegativeButton("取消", new DialogCancelListener(this));
                dialog.setOnKeyListener(new DialogKeyListener(this));
                // Covers cancels that the key listener doesn't intercept, so a cancelled dialog
                // also ends the activity.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        PxActivity.this.finish();
                    }
                });
                dialog.show();
            } catch (Exception e) {
            } catch (Error e) {
            }
            // Dialog mode returns before page setup and leaves page null, so the lifecycle
            // forwarding below does nothing.
            return;
        } else if ("download".equals(type)){//下载页
            page = new DownloadPage(this);
        }

        // Reached when type is missing or is neither dialog nor download.
        if (null == page) {
            finish();
            return;
        }

        setContentView(page.getView());
        page.handleIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (null == intent) {
            return;
        }

        String type = intent.getStringExtra("type");
        // Only download intents reach an existing DownloadPage; anything else, including a dialog
        // request, is ignored while this activity lives.
        if ("download".equals(type) && page instanceof DownloadPage) {
            if (null != page) {
                page.handleIntent(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != page) {
            page.onDestroy();
        }

        // The same input method cleanup as the web activity, run after the page is destroyed.
        com.blankj.utilcode.util.KeyboardUtils.fixSoftInputLeaks(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page takes the key (it went back in its own history), the activity's default
        // handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != page && page.onBackPressed()) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != page) {
            page.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != page) {
            page.onResume();
        }
    }
}
