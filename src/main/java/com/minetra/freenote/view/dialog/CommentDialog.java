/*
 * Asks the user to rate the app. The cancel button reports onCancel to the optional callback. The
 * comment button opens an app-market page for this app and reports onComment only if a market
 * activity was started. Both buttons dismiss the dialog and log a MobclickAgent event. Views are
 * wired in onCreate, which runs on the first show, and show then sets the window to 250 by 200 dp.
 */
package com.minetra.freenote.view.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sf.jiduoduo.R;
import com.minetra.freenote.support.DensityUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class CommentDialog extends Dialog {

    private Button cancelButton;
    private Button commentButton;

    /**
     * Optional. When it is null, button taps still dismiss the dialog and log their events.
     */
    private CommentCallback callback;

    public CommentDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        View rootView = View.inflate(getContext(), R.layout.comment_dialog, null);
        setContentView(rootView);

        cancelButton = rootView.findViewById(R.id.refuse);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onCancel();
                }
                dismiss();
                MobclickAgent.onEvent(getContext(), "freenote_comment_cancel");
            }
        });

        commentButton = rootView.findViewById(R.id.comment);
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onComment waits for launchMarket's result. If no matching market exists, the
                // user sees the toast but onComment is not called; the event and dismiss still run
                // in both cases.
                boolean success = launchMarket();
                if(success && callback != null){
                    callback.onComment();
                }
                MobclickAgent.onEvent(getContext(), "freenote_comment_go");
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Size and background are applied after super.show, which creates the window and runs
        // onCreate on the first call. These values therefore override the layout's own size on
        // every show.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtils.dpToPx(getContext(), 250);
        lp.height = DensityUtils.dpToPx(getContext(), 200);
        getWindow().setAttributes(lp);
        // A transparent window background removes the default dialog frame behind the inflated
        // layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private boolean launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Needed to start an activity from a context that may not be an Activity.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Pick the app store that matches the release channel
        String channel = AnalyticsConfig.getChannel(getContext());
        String packageName = "";
        // A switch on a null String throws NullPointerException, so a missing channel is mapped to
        // the empty string and falls through to default.
        switch (channel == null ? "" : channel){
            case "huawei":
                packageName = "com.huawei.appmarket";
                break;

            case "wandoujia":
                packageName = "com.wandoujia.phoenix2";
                break;

            case "xiaomi":
                packageName = "com.xiaomi.market";
                break;

            case "yingyongbao":
                packageName = "com.tencent.android.qqdownloader";
                break;

            case "lianxiang":
                packageName = "com.lenovo.leos.appstore";
                break;

            case "oppo":
                packageName = "com.oppo.market";
                break;

            case "vivo":
                packageName = "com.bbk.appstore";
                break;

            case "meizu":
                packageName = "com.meizu.mstore";
                break;

            case "jinli":
                packageName = "com.gionee.aora.market";
                break;

            case "sanxing":
                packageName = "com.sec.android.app.samsungapps";
                break;

            case "qihu360":
                packageName = "com.qihoo.appstore";
                break;

            case "baidu":
                packageName = "com.huawei.appmarket";
                break;

            // Unknown or empty channels leave packageName empty, so the intent is not pinned to
            // one store and any installed market handler may open it.
            default:
                break;
        }

        // With a package set, only that store may handle the intent. If it is not installed,
        // startActivity fails even when another market app is present.
        if(!TextUtils.isEmpty(packageName)){
            goToMarket.setPackage(packageName);
        }

        try {
            getContext().startActivity(goToMarket);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "尚未安装应用市场，无法评分", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    /**
     * onComment fires only after a market activity was started. onCancel fires only from the
     * cancel button; touching outside closes the dialog without either call.
     */
    public interface CommentCallback{
        void onComment();
        void onCancel();
    }
}
