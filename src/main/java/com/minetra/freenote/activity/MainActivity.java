/*
 * Hosts the main screen: a bottom bar that switches between a home and a "my" fragment, an
 * add-note button, a welfare button shown only when the server answers "open", and a back key that
 * shows a message ad before leaving. initViews runs the start-up steps: EventBus registration,
 * widget restart, permission and SDK set-up, listeners, badge and welfare loading. Small listener
 * classes in the same package call back into its package-private fields and methods such as
 * switchFragment, loadWelfare, initSdk and goHome. ColumnBean events replace the column used for
 * new notes, and onResume handles a one-time index check and a return from login.
 */
package com.minetra.freenote.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.g_2;
import com.blankj.utilcode.util.o;
import com.cunoraz.gifview.library.GifView;
import com.sf.jiduoduo.R;
import com.jalbedor.baselibrary.activity.SmBaseActivity;
import com.jalbedor.lib.ad.MessageADUtils;
import com.jalbedor.sdk.Ad;
import com.jalbedor.sdk_3.Hs;
import com.minetra.freenote.base.BaseActivity;
import com.minetra.freenote.bean.ColumnBean;
import com.minetra.freenote.bean.NoteIndex;
import com.minetra.freenote.bean.UploadWelfareoBean;
import com.minetra.freenote.bean.WelfareoResp;
import com.minetra.freenote.index.store.NoteIndexManager;
import com.minetra.freenote.fragment.HomeFragment;
import com.minetra.freenote.fragment.MyFragment;
import com.minetra.freenote.model.NewUserRecorder;
import com.minetra.freenote.model.ResultCallback;
import com.minetra.freenote.model.TaskType;
import com.minetra.freenote.model.WelfareRequester;
import com.minetra.freenote.receiver.FreenoteWidgetProvider;
import com.minetra.freenote.service.FreenoteRemindService;
import com.minetra.freenote.support.DensityUtils;
import com.minetra.freenote.support.PrivacyDialogHelper;
import com.minetra.freenote.view.badgeview.BadgeView;
import com.minetra.freenote.view.badgeview.QBadgeView;
import com.minetra.freenote.view.dialog.ProgressDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.AnalyticsConfig;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity  extends BaseActivity implements SmBaseActivity {

    /**
     * MainActivity_ViewBinding fills these fields from the layout; each id must exist there with a
     * matching view type or binding fails.
     */
    @BindView(R.id.frg_container) FrameLayout frg_container;
    @BindView(R.id.bottom_nav) RadioGroup bottom_nav;
    @BindView(R.id.add_btn_main) ImageView add_btn_main;
    @BindView(R.id.welfare_btn_main) GifView welfare_btn_main;
    @BindView(R.id.rb_home) RadioButton rb_home;
    @BindView(R.id.gold_container) LinearLayout gold_container;
    @BindView(R.id.gold_num) TextView gold_num;

    private FragmentManager fragmentManager;
    /**
     * Both fragments are created lazily by BottomNavListener and stay null until their tab is
     * first selected, which switchFragment and onResume check.
     */
    HomeFragment homeFragment;
    MyFragment myFragment;
    /**
     * Read from preferences in initBadge; whenever it is true, badgeView has been created.
     */
    boolean isNewFunction;
    /**
     * Set once the welfare button is made visible; MainActivityConnectListener reloads welfare
     * only while it is still false.
     */
    boolean welfareShown;
    BadgeView badgeView;
    /**
     * True after the first back press; a second press while it is true leaves through the default
     * back handling. MainActivityAdListener and goHome set it back to false.
     */
    boolean backPressedOnce;

    private RxPermissions permissionHelper;
    /**
     * Set from the "isLoginToMain" extra in onNewIntent and consumed in onResume.
     */
    private boolean isLoginToMain;

    @BindView(R.id.my_badge_remind) ImageView my_badge_remind;

    /**
     * Column whose name AddNoteClickListener passes to NewNoteActivity; it starts as the default
     * built in initViews and is replaced by each posted ColumnBean.
     */
    ColumnBean columnBean;

    @Override public void initViews() {
        // Any exception in this block stops the remaining start-up steps and is only printed, so
        // later listeners, the badge or the welfare request may be left unset.
        try {
            String randomUUID = UUID.randomUUID().toString();
            TaskType freenote = TaskType.FREENOTE;
            columnBean = new ColumnBean();
            // Default column name, used until a ColumnBean event arrives; EventBus registration
            // follows, and onDestroy unregisters.
            columnBean.columnName = "随记";
                //启动widget
                EventBus.getDefault().register(this);
                // A nonzero stored widget count while FreenoteRemindService is not running
                // triggers an explicit RESTART broadcast to FreenoteWidgetProvider.
                int widgetCount = DensityUtils.getPreferenceInteger(this, "freenote_widget", "widget_conut", 0);
                if (widgetCount != 0 && !DensityUtils.isServiceRunning(this, FreenoteRemindService.class.getName())) {
                    Intent startIntent = new Intent("com.freenote.widget.RESTART");
                    startIntent.setComponent(new ComponentName(getBaseContext(), FreenoteWidgetProvider.class));
                    sendBroadcast(startIntent);
                }

                // A stored refusal skips the permission request and runs initSdk at once.
                // Otherwise the storage request decides through PermissionResultConsumer: a grant
                // runs initSdk now, and a denial stores the refusal so the next launch takes this
                // first branch.
                boolean isRefuse = SPStaticUtils.getBoolean("isRefuse", false);
                if (isRefuse) {
                    initSdk();
                } else {
                    permissionHelper = new RxPermissions(this);
                    permissionHelper
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new PermissionResultConsumer(this));
                }

                // The listener is set before rb_home is checked, so a change in the checked button
                // reaches BottomNavListener and shows HomeFragment.
                bottom_nav.setOnCheckedChangeListener(new BottomNavListener(this));
                rb_home.setChecked(true);
                add_btn_main.setOnClickListener(new AddNoteClickListener(this));
                welfare_btn_main.setOnClickListener(new WelfareClickListener(this));

                //"我的"的新功能角标
                initBadge();
                //福利社
                loadWelfare();
                //监听网络
                g_2.a(new MainActivityConnectListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the badge on the "my" tab icon only when the isNewFunction preference is true;
     * otherwise badgeView stays null.
     */
    private void initBadge() {
        isNewFunction = DensityUtils.getPreferenceBoolean(getApplicationContext(), "freenote_config", "isNewFunction", false);
        if(isNewFunction) {
            badgeView= new QBadgeView(this).bindTarget(my_badge_remind).setBadgeText("");
            badgeView.setBadgeBackground(getResources().getDrawable(R.drawable.badge));
            badgeView.setGravityOffset(70f, 5f, true);
        }
    }

    /**
     * Sends the package name and version name through WelfareRequester and shows the welfare
     * button only when the response detail equals "open". A failure is ignored;
     * MainActivityConnectListener calls this again on each connection while welfareShown is still
     * false.
     */
    final void loadWelfare() {
        WelfareRequester requester = new WelfareRequester();
        UploadWelfareoBean bean = new UploadWelfareoBean();
        bean.setPkgName(AppUtils.getAppPackageName());
        bean.setVname(AppUtils.getAppVersionName());
        requester.upload(bean, new ResultCallback() {
            @Override public void onSuccess(Object arg) {
                WelfareoResp response = (WelfareoResp) arg;
                String open = "open";
                // StringUtils.equals returns false when the detail is null, so a missing detail
                // keeps the button hidden.
                if (StringUtils.equals((CharSequence)open, (CharSequence) response.getDetail())) {
                    o.b().b("isShowWelfare", true);
                    welfare_btn_main.setVisibility(View.VISIBLE);
                    welfareShown = true;
                }
            }
            @Override public void onFailure() {
            }
        });
    }

    /**
     * Runs after a storage grant or a stored refusal. It gives Bugly the analytics channel and
     * initialises it, shows the privacy dialog whose left button closes this activity, and reports
     * a new-user event.
     */
    final void initSdk() {
        String channel = AnalyticsConfig.getChannel(this);
        Bugly.setAppChannel(this, channel);
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        PrivacyDialogHelper.showPrivacyDialog(this, new ExitDialogListener(this));
        // A missing "isNewUser" key counts as a new user because the default is true; this method
        // does not write the key.
        boolean isNewUser = SPStaticUtils.getBoolean("isNewUser", true);
        if (isNewUser) {
            new NewUserRecorder().reportEvent("isNewUser");
        }
    }

    /**
     * Adds the target to frg_container on first use, tagged "home" for a HomeFragment and "my" for
     * anything else. It hides the other tab's fragment when that exists, shows the target and
     * commits it all in one transaction. Example: the first home selection adds and shows
     * HomeFragment; a later "my" selection adds MyFragment, hides HomeFragment and shows
     * MyFragment.
     */
    final void switchFragment(Fragment targetFrg) {
        // The manager is fetched on first use and kept for later switches.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (targetFrg instanceof HomeFragment) {
            if (!targetFrg.isAdded()) {
                transaction.add(R.id.frg_container, targetFrg, "home");
            }
            if (myFragment != null) {
                transaction.hide(myFragment).show(targetFrg).commit();
            } else {
                transaction.show(targetFrg).commit();
            }
        } else {
            if (!targetFrg.isAdded()) {
                transaction.add(R.id.frg_container, targetFrg, "my");
            }
            if (homeFragment != null) {
                transaction.hide(homeFragment).show(targetFrg).commit();
            } else {
                transaction.show(targetFrg).commit();
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }
    @Override public boolean isOpenAd() {
        return true;
    }

    @Override public String getName() {
        return "main";
    }

    /**
     * EventBus calls this on the posting thread for each posted ColumnBean, so columnBean always
     * holds the page most recently reported.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void getCurrentPageType(ColumnBean columnBean) {
        this.columnBean = columnBean;
    }
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void getCurrentPageType(TaskType columnBean) {
    }

    @Override
    public void setAutoSizeEnable(boolean enable) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from AddNoteClickListener; on RESULT_OK the home tab is checked
        // again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            rb_home.setChecked(true);
            boolean firstSave = data != null && data.getBooleanExtra("first_save", false);
        }
    }
    /**
     * The first press sets backPressedOnce. When online, it closes any previous message ad and
     * shows a new one whose buttons decide the next step; offline, it passes a hint text to f_2.a
     * and leaves the flag set. Example offline: press one sets the flag, and press two finds it
     * true and calls super.onBackPressed().
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            try {
                    Log.d("ZH_FreeNote","csjad showInterstitial");
                    if(NetworkUtils.isConnected()){
                        //调用广告
                        MessageADUtils.getInstance().closeView();//销毁上一个广告view
                        MessageADUtils.getInstance().show(new MainActivityAdListener(this));
                    }else {
                        com.dallara.ad.sd.dl.f_2.a(this, "再次点击，将退出应用", 0);

                    }
            }catch (Exception e){
                // A failure while showing the ad is only logged; the flag stays true, so the next
                // press exits.
                Log.d("ZH_FreeNote","csjad message"+e.getMessage());
                e.printStackTrace();
            }

        }
    }
    @Override
    protected void onDestroy() {
        // The try block keeps an exception from these teardown calls from skipping
        // super.onDestroy(); unregister balances the EventBus registration in initViews.
        try {
            EventBus.getDefault().unregister(this);
            Hs.clear(this);
            Ad.clear(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Sends the user to the launcher with a MAIN/HOME intent without finishing this activity. It
     * clears backPressedOnce so the next back press starts the sequence again.
     */
    final void goHome() {
        Intent toHome = new Intent("android.intent.action.MAIN");
        toHome.addCategory("android.intent.category.HOME");
        toHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(toHome);
        backPressedOnce = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra defaults to false, so any new intent without it clears a pending
        // isLoginToMain.
        isLoginToMain = intent.getBooleanExtra("isLoginToMain",false);
        Log.d("ZH_FreeNote", "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The "loading_old_data" flag makes the index check run once. On the first resume with the
        // flag false, it shows a ProgressDialog if NoteIndexManager returns any indexes for a null
        // category, then stores true so later resumes skip the check.
        boolean loadingOldData = DensityUtils.getPreferenceBoolean(this,"freenote_config","loading_old_data", false);

        if(!loadingOldData){
            List<NoteIndex> allIndexes =  NoteIndexManager.getInstance().getIndexesByCategory(null);
            // A null or empty list shows no dialog, but the flag below is still set.
            if(allIndexes!=null && allIndexes.size()>0){
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.show();
            }
           DensityUtils.putPreferenceBoolean(this,"freenote_config","loading_old_data", true);
        }

       // The switch happens only once homeFragment exists; otherwise isLoginToMain stays true and
       // is tried again on the next resume.
       if(isLoginToMain){
           if(homeFragment != null) {
               switchFragment(homeFragment);
               rb_home.setChecked(true);
               isLoginToMain = false;
           }
       }
    }

}
