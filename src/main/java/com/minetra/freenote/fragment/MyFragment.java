/*
 * Drives the personal page. On load, and each time the page becomes visible again, it reads
 * one-shot flags from shared preferences and fills the avatar, name and cloud-space section from
 * UserSession. Taps on the menu rows go to activities, dialogs or analytics events. Storage
 * figures arrive asynchronously: refreshUserInfo calls presenter.init() for a logged-in user, and
 * the presenter answers through onSuccess or onFailure, which this class implements as
 * UserSpaceCallback. View fields are injected by @BindView, so they are usable only between
 * binding and unbind.
 */
package com.minetra.freenote.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sf.jiduoduo.R;
import com.minetra.freenote.activity.my.CloudSpaceActivity;
import com.minetra.freenote.activity.my.about.AboutActivity;
import com.minetra.freenote.activity.my.about.SuggestionActivity;
import com.minetra.freenote.activity.my.personal_data.FavouriteActivity;
import com.minetra.freenote.activity.my.personal_data.RecycleBinActivity;
import com.minetra.freenote.activity.my.reward.RewardActivity;
import com.minetra.freenote.activity.my.settings.LockBoxPasswordActivity;
import com.minetra.freenote.activity.my.settings.SettingActivity;
import com.minetra.freenote.activity.my.settings.ShareActivity;
import com.minetra.freenote.bean.UserInfo;
import com.minetra.freenote.bean.UserSpaceInfo;
import com.minetra.freenote.userspace.UserSpaceCallback;
import com.minetra.freenote.manager.NewBadgeManager;
import com.minetra.freenote.presenter.UserSpacePresenter;
import com.minetra.freenote.session.UserSession;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.event.EventMessage;
import com.minetra.freenote.view.dialog.SpaceDialog;
import com.minetra.freenote.view.passwordview.PasswordDialog;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The type arguments tie the presenter to this fragment: PresenterFragment casts this to
 * UserSpaceCallback when attaching it, so this class has to implement that interface.
 */
public class MyFragment extends PresenterFragment<UserSpaceCallback, UserSpacePresenter>  implements View.OnClickListener, UserSpaceCallback {
    @BindView(R.id.header_icon)
    CircleImageView header_icon;
    @BindView(com.jalbedor.lib.R.id.user_name)
    TextView user_name;
    @BindView(R.id.my_reward)
    RelativeLayout my_reward;
    @BindView(R.id.share)
    RelativeLayout share;

    @BindView(R.id.suggestion)
    RelativeLayout suggestion;

    @BindView(R.id.about)
    RelativeLayout about;
    @BindView(R.id.sun_moon_icon_btn)
    ImageView sun_moon_icon_btn;

    @BindView(R.id.my_sign_btn)
    TextView my_sign_btn;

    @BindView(R.id.space_container)
    RelativeLayout space_container;

    @BindView(R.id.welfare)
    RelativeLayout welfare;

    @BindView(R.id.space_num)
    TextView space_num;

    @BindView(R.id.space_progress)
    ProgressBar space_progress;

    @BindView(R.id.space_question)
    ImageView space_question;

    @BindView(R.id.space_no_enough)
    TextView space_no_enough;

    @BindView(R.id.unlogin_space_container)
    RelativeLayout unlogin_space_container;

    @BindView(R.id.fragment_my_hide)
    LinearLayout fragmentMyHide;

    @BindView(R.id.fragment_my_collect)
    LinearLayout fragmentMyCollect;

    @BindView(R.id.fragment_my_recover)
    LinearLayout fragmentMyRecover;


    /**
     * Reassigned from the NewBadgeManager singleton on every refreshNewBadges call.
     */
    private NewBadgeManager guideManager;


    /**
     * Holds the last value read for isNewFunction; the stored flag is reset right after badges are
     * attached, so this is true for at most one refresh per set flag.
     */
    private boolean newFunctionFlag;

    /**
     * Shows new-feature badges once. When isNewFunction is true, the badges are attached and the
     * flag is written back as false, so the next call, for example on becoming visible again,
     * takes the hide branch.
     */
    private void refreshNewBadges() {
        newFunctionFlag = DensityUtils.getSpValue(getActivity(), "freenote_config", "isNewFunction", false);
        guideManager = NewBadgeManager.getInstance();
        if (newFunctionFlag) {
            ArrayList<View> badgeList = new ArrayList<>();
            guideManager.attachNewBadges(badgeList);
            DensityUtils.putSpValue(getActivity(), "freenote_config", "isNewFunction", false);
        } else {
            guideManager.hideNewBadges();
        }
    }

    /**
     * The welfare row is revealed once per set flag: isShowWelfare is reset to false as soon as
     * the row is shown, and nothing in this class hides the row again.
     */
    private void showWelfareIfNeeded() {
        boolean isShowWelfare = SPUtils.getInstance().getBoolean("isShowWelfare", false);
        if (isShowWelfare) {
            welfare.setVisibility(View.VISIBLE);
            SPUtils.getInstance().put("isShowWelfare", false);
        }
    }


    /**
     * Renders the header and chooses which space panel is visible from the login state; only the
     * logged-in branch starts a presenter request, whose result lands in onSuccess or onFailure.
     */
    private void refreshUserInfo() {
        if (UserSession.getInstance().isLoggedIn()) {
            UserInfo userBean = UserSession.getInstance().getUser();
            Log.d("ZH_FreeNote", new StringBuilder("userBean ").append(userBean.toString()).toString());
            UserInfo.DetailBean detailBean = userBean.getDetail();
            String tName = detailBean.getTName();
            // An empty display name falls back to a fixed prefix followed by the user id, so user
            // id 42 is shown as 用户42.
            if (!TextUtils.isEmpty(tName)) {
                user_name.setText(tName);
            } else {
                user_name.setText(new StringBuilder("用户").append(detailBean.getUserId()).toString());
            }
            String icon = (String) detailBean.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                // Only icon strings containing http are treated as URLs: they are cached under
                // headIcon, loaded by Glide, and posted on EventBus with code 1010 and the URL as
                // data. Any other non-empty string takes the bitmap branch.
                if (icon.contains("http") || icon.contains("https")) {
                    SPUtils.getInstance().put("headIcon", icon);
                    Glide.with(this).load(Uri.parse(icon)).into(header_icon);
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.code = 1010;
                    eventMessage.data = icon;
                    EventBus.getDefault().post(eventMessage);
                } else {
                    Bitmap bitmap = com.dallara.ad.sd.dl.f_2.o(icon);
                    header_icon.setImageBitmap(bitmap);

                }
            } else {
                // With no icon, the avatar shows the bundled default head image, the same as the
                // logged-out branch.
                header_icon.setImageResource(R.drawable.img_head);
            }

            space_container.setVisibility(View.VISIBLE);
            unlogin_space_container.setVisibility(View.GONE);
            DensityUtils.getSpValue(getContext(), "freenote_config", "isChangeNightMode", false);
            // On the initData path the presenter already exists, because
            // PresenterFragment.loadData creates and attaches it before calling initData.
            presenter.init();
        } else {
            user_name.setText(getResources().getString(R.string.unlogin_text));
            header_icon.setImageResource(R.drawable.img_head);
            space_container.setVisibility(View.GONE);
            unlogin_space_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    protected void initViews() {
        my_reward.setOnClickListener(this);
        share.setOnClickListener(this);
        suggestion.setOnClickListener(this);
        about.setOnClickListener(this);
        header_icon.setOnClickListener(this);
        sun_moon_icon_btn.setOnClickListener(this);
        space_question.setOnClickListener(this);
        space_no_enough.setOnClickListener(this);
        fragmentMyHide.setOnClickListener(this);
        fragmentMyRecover.setOnClickListener(this);
        fragmentMyCollect.setOnClickListener(this);
        welfare.setOnClickListener(this);
    }

    @Override
    public void reloadAfterLogin() {

    }

    @Override
    public void initData() {
        refreshNewBadges();
        refreshUserInfo();
        unlogin_space_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(CloudSpaceActivity.class);
            }
        });

        space_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(CloudSpaceActivity.class);
            }
        });
        showWelfareIfNeeded();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_sign_btn:
                break;
            case R.id.my_reward:
                openActivity(getActivity(), RewardActivity.class);
                break;
            case R.id.share:
                openActivity(getActivity(), ShareActivity.class);
                break;
            case R.id.suggestion:
                openActivity(getActivity(), SuggestionActivity.class);
                break;
            case R.id.about:
                openActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.sun_moon_icon_btn:
                ActivityUtils.startActivity(SettingActivity.class);
                break;
            case R.id.space_question:
                SpaceDialog speaceDialog = new SpaceDialog(getContext());
                speaceDialog.show();
                break;
            case R.id.space_no_enough:
                Toast.makeText(getContext(), "空间加油站建设中..", Toast.LENGTH_SHORT).show();
                break;
            // Tapping the avatar logs an analytics event and hands navigation to
            // UserSession.navigateToEntry.
            case R.id.header_icon:
                MobclickAgent.onEvent(getActivity(), "freenote_header_icon");
                UserSession.getInstance().navigateToEntry();
                break;
            case R.id.fragment_my_recover:
                openActivity(getActivity(), RecycleBinActivity.class);
                MobclickAgent.onEvent(getContext(), "freenote_recyclebin_my");
                break;
            case R.id.fragment_my_collect:
                openActivity(getActivity(), FavouriteActivity.class);
                MobclickAgent.onEvent(getContext(), "freenote_favourite");
                break;
            case R.id.fragment_my_hide:
                // An empty stored lock_box_pwd means no password has been set, so the user is sent
                // to LockBoxPasswordActivity. Otherwise a PasswordDialog guards the box, and
                // LockBoxPasswordCallback opens it on success. The analytics event below is logged
                // in both cases.
                String passwordStr = DensityUtils.getSpValue(getContext(), "freenote_config", "lock_box_pwd", "");//密码框密码
                if (!TextUtils.isEmpty(passwordStr)) {
                    //显示密码框.
                    PasswordDialog passwordDialog = new PasswordDialog(getContext());
                    passwordDialog.setListener(new LockBoxPasswordCallback(this, passwordDialog));
                    passwordDialog.show();
                } else {
                    openActivity(getContext(), LockBoxPasswordActivity.class);
                }
                MobclickAgent.onEvent(getContext(), "freenote_lock_box");
                break;

            case R.id.welfare:
                // Launches FLSManager with the unique device id from DeviceUtils; every other
                // argument is passed as an empty string.
                FLSManager.getInstance().launchFLS(getActivity(), "", "", "", "", DeviceUtils.getUniqueDeviceId(), "", "");
                break;
            default:
                UserSession.getInstance().navigateToEntry();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenStateChanged(boolean hidden) {
        if (!hidden) {
            refreshNewBadges();
            refreshUserInfo();
            showWelfareIfNeeded();
        }
    }

    @Override
    public UserSpacePresenter createPresenter() {
        return new UserSpacePresenter();
    }

    /**
     * This is public so LockBoxPasswordCallback can open LockBoxActivity through the fragment. The
     * fragment's own startActivity is used, so the context argument only builds the Intent.
     */
    public void openActivity(Context context, Class activityName) {
        Intent intent = new Intent(context, activityName);
        startActivity(intent);
    }

    @Override
    public void onSuccess(UserSpaceInfo userSpaceInfo) {
        //设置当前使用空间
        UserSpaceInfo.DataBean dataBean = userSpaceInfo.getData();
        long totalSize = dataBean.getTotalSize();
        long useSize = dataBean.getUseSize();
        float totalSpace = (float) totalSize / 1024 / 1024;
        float useSpace = (float) useSize / 1024 / 1024;
        float progressMax = space_progress.getMax();
        float progress = progressMax * (useSpace / totalSpace);
        // 0~1 之间的值按 1 显示
        if (progress > 0 && progress < 1) {
            progress = 1;
        }
        if (useSpace > 0 && useSpace < 1) {
            useSpace = 1;
        }
        String useUnit;
        if (useSpace / 1024 >= 1) {
            useUnit = "GB";
            useSpace = useSpace / 1024;
        } else {
            useUnit = "MB";
        }

        String useMaxUnit;
        if (totalSpace / 1024 >= 1) {
            useMaxUnit = "GB";
            totalSpace = totalSpace / 1024;
        } else {
            useMaxUnit = "MB";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The int casts truncate both numbers, so 1.9 GB is displayed as 1GB.
        stringBuilder.append((int) useSpace).append(useUnit).append("/");
        String spaceStr = stringBuilder.append((int) totalSpace).append(useMaxUnit).toString();
        space_num.setText(spaceStr);
        space_progress.setProgress((int) progress);
    }

    @Override
    public void onFailure() {
        Toast.makeText(getContext(), "无网络", Toast.LENGTH_SHORT).show();
    }
}
