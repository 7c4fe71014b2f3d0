/*
 * Runs the membership screen. It reads the user's login state, avatar, nickname and expiry time
 * from the launching intent. It fetches a price list into a horizontal list and picks one of three
 * layouts from the expiry time: basic or expired, timed member, or lifetime member. It then posts
 * a WeChat or Alipay order for the selected product. Login, permission and preparation steps go to
 * a class named by the "clsName" extra, which is loaded by reflection only if it implements
 * NetworkChecker. initData uses the view fields that initView assigns, so initView must run first.
 * refreshUserView redraws the screen after an EventBus EmptyHolder event, after result 10010 and
 * after every pay answer.
 */
package com.jalbedor.login.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dallara.ad.sd.download.AdUtils;
import com.jalbedor.login.R;
import com.jalbedor.login.ui.base.BaseActivity;
import com.jalbedor.login.ui.check.EmptyHolder;
import com.jalbedor.login.ui.check.NetworkChecker;
import com.jalbedor.login.ui.model.AccountInfo;
import com.jalbedor.login.ui.util.ClickableLinkSpan;
import com.jalbedor.login.ui.util.DensityUtils;
import com.jalbedor.login.ui.util.DeviceUtils;
import com.jalbedor.login.ui.view.VipAgreementDialog;
import com.minetra.freenote.support.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员中心
 */
public class FreeNoteMemberVipActivity extends BaseActivity {

    public FreeNoteMemberVipActivity() {
        new ArrayList<>();
    }

    // clsName 指向的类若实现了 NetworkChecker，则通过反射调用
    public boolean isCheckerEnabled(String className) {
        // Returns false in three cases: the class does not implement NetworkChecker, loading
        // fails, or isEnabled throws. A caller cannot tell a disabled checker from a missing one.
        // Each call builds a fresh instance, so no checker state carries over between calls.
        try {
            NetworkChecker checker = createChecker(className);
            if (checker != null) {
                return checker.isEnabled();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hands a freshly created checker this activity so it can prepare. A class that does not
     * implement NetworkChecker is skipped without notice, and exceptions are only printed.
     */
    public void prepareChecker(String className) {
        try {
            NetworkChecker checker = createChecker(className);
            if (checker != null) {
                checker.prepare(FreeNoteMemberVipActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread only while the activity is registered, which is from initData
     * until onDestroy. Any EmptyHolder posted to the default bus redraws the user section from the
     * fields read in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EmptyHolder emptyHolder) {
        refreshUserView();
    }

    /**
     * Gives back the checker's own answer. It gives false when the class is not a NetworkChecker
     * or when loading or the check throws. Both callers in this class use it to start the login
     * path when isUserLogin is false.
     */
    public boolean checkPermissionByClass(String className) {
        try {
            NetworkChecker checker = createChecker(className);
            if (checker != null) {
                return checker.checkPermission(FreeNoteMemberVipActivity.this);
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 仅实例化实现了 NetworkChecker 的类，其他类不加载初始化也不创建实例
    private NetworkChecker createChecker(String className) throws Exception {
        // Loads the class with initialize set to false, so a class rejected by the check below
        // never runs its static initializers. Any exception thrown here propagates to the public
        // callers, and each of them catches it.
        Class<?> cls = Class.forName(className, false, FreeNoteMemberVipActivity.class.getClassLoader());
        if (!NetworkChecker.class.isAssignableFrom(cls)) {
            return null;
        }
        // newInstance initializes the class here and needs an accessible no-argument constructor.
        // If that constructor is missing it throws, and the caller reports false or does nothing.
        return (NetworkChecker) cls.newInstance();
    }

    private RelativeLayout titleMenu;
    String extraInfo, channel;
    /**
     * Customer-service number from the intent; it is passed to VipAgreementDialog when the privacy
     * image is tapped.
     */
    private String kfNumber;
    private ImageView backImage;
    private TextView userNameText, vipTimeText;
    private Button buyVipButton;
    private RecyclerView recyclerView, prerogativeRecycler;
    /**
     * Starts empty and is replaced as a whole each time loadPrices gets a JSON array under "Data".
     */
    private List<AccountInfo> goodsList = new ArrayList<>();
    private AccountInfo selectedGoods;
    private String userToken;
    private TextView userAgreeText, userAgreeText1, privacyAgreeText, privacyAgreeText1;
    private RadioButton wechatRadio, alpayRadio;
    private ImageView userAvatar, privacyImg;
    private LinearLayout userLoginMenu;
    /**
     * Set to true by selectGoods and back to false whenever a new price list arrives. While it is
     * false, both pay methods fall back to the first product.
     */
    private boolean hasSelectedGoods;
    /**
     * userVipExpired must follow the pattern yyyy/MM/dd HH:mm:ss that refreshUserView parses.
     * userImg is either an http(s) address or Base64 image data.
     */
    private String userNickName, userVipExpired, userImg;
    private boolean isUserLogin;
    private RelativeLayout prerogativeMenu, zsvipTitleMenu;
    private LinearLayout vipDateListMenu, bottomPayMenu, zsvipBottomMenu;
    private RelativeLayout alpayMenu, wechatMenu;
    private String clsName;

    /**
     * Called by refreshUserView only when it finds a lifetime membership; it posts just the
     * package name.
     */
    public void loadPermanentVipDetail(){
        Map<String, String> params = new HashMap<>();
        params.put("pkgName", AppUtils.getAppPackageName());
        OkHttpUtils.post()
                .url(ServerConfig.url() + "vip/GetVIP_PermanentDetailByPkgName")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });


    }

    /**
     * Requested once from initData with the app's package name as the only parameter.
     */
    public void loadChannel() {
        Map<String, String> params = new HashMap<>();
        String pkgName = AppUtils.getAppPackageName();
        params.put("pkgName", pkgName);
        OkHttpUtils.get().url(ServerConfig.url() + "user/GetChannalByPkg").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }



    /**
     * Reads every extra before any view is set up, because refreshUserView and the click handlers
     * read these fields. It starts the price and channel requests before wiring the views.
     */
    @Override
    protected void initData() {
        getIntent().getStringExtra("user_WxAppid");
        kfNumber = getIntent().getStringExtra("kfNumber");
        getIntent().getStringExtra("AuthSDKInfoStr");
        userToken = getIntent().getStringExtra("userToken");
        userNickName = getIntent().getStringExtra("userNickName");
        userVipExpired = getIntent().getStringExtra("userVIPExpired");
        userImg = getIntent().getStringExtra("userImg");
        isUserLogin = getIntent().getBooleanExtra("isUserLogin", false);
        clsName = getIntent().getStringExtra("clsName");
        loadPrices();
        loadChannel();
        // Checked first because the default EventBus throws when an already registered subscriber
        // is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleText.setText("会员中心");
        // Refusing vertical scrolling and turning off nested scrolling stops the privilege list
        // from scrolling by itself. Its rows are laid out inside the surrounding layout instead.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        prerogativeRecycler.setLayoutManager(linearLayoutManager);
        prerogativeRecycler.setNestedScrollingEnabled(false);
        // The span covers the whole link text, from index 0 to its length. One SpannableString is
        // shared by both privacy text views.
        ClickableLinkSpan privacyClickableLinkSpan = new ClickableLinkSpan(this, "《隐私政策》");
        privacyClickableLinkSpan.setColor(Color.parseColor("#C6A07A"));
        privacyClickableLinkSpan.setListener(new PrivacyLinkListener(this));
        SpannableString privacySpannableString = new SpannableString("《隐私政策》");
        privacySpannableString.setSpan(privacyClickableLinkSpan, 0, "《隐私政策》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyAgreeText.setText(privacySpannableString);
        privacyAgreeText1.setText(privacySpannableString);
        // LinkMovementMethod is what lets a TextView pass taps on to the clickable spans in its
        // text. Without it the links would not respond.
        privacyAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyAgreeText1.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableLinkSpan userClickableLinkSpan = new ClickableLinkSpan(this, "《VIP会员服务协议》");
        userClickableLinkSpan.setColor(Color.parseColor("#C6A07A"));
        userClickableLinkSpan.setListener(new AgreementLinkListener(this));
        SpannableString spannableString = new SpannableString("《VIP会员服务协议》");
        spannableString.setSpan(userClickableLinkSpan, 0, "《VIP会员服务协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        userAgreeText.setText(spannableString);
        userAgreeText1.setText(spannableString);
        userAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreeText1.setMovementMethod(LinkMovementMethod.getInstance());
        // The two radio buttons exclude each other by hand. A tapped RadioButton checks itself,
        // and its listener unchecks the other, so exactly one ends up checked.
        wechatRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alpayRadio.setChecked(false);
            }
        });
        alpayRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatRadio.setChecked(false);
            }
        });
        privacyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VipAgreementDialog(FreeNoteMemberVipActivity.this,kfNumber).show(FreeNoteMemberVipActivity.this);
            }
        });

        titleText.setText("会员中心");
        // Runs after all views are wired. In every branch except lifetime member it calls
        // loadPrices again, on top of the request at the top of initData.
        refreshUserView();
        userLoginMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-out user is sent through the checker; tapping while logged in does
                // nothing.
                if (!isUserLogin) {
                    checkPermissionByClass(clsName);
                }
            }
        });

        buyVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only proceeds when DeviceUtils.isFastClick() returns true. After that the order
                // is: prepare the checker, require a network, require a login, then pay by the
                // checked method.
                if (DeviceUtils.isFastClick()) {
                    prepareChecker(clsName);
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("当前网络不可用~");
                        return;
                    }
                    if (!isUserLogin) {
                        checkPermissionByClass(clsName);
                        return;
                    }
                    if (wechatRadio.isChecked()) {
                        // WeChat pay needs the package "com.tencent.mm" installed. Without it a
                        // long toast is shown and no order is sent.
                        boolean isWechatInstall = DeviceUtils.isPackageInstalled(FreeNoteMemberVipActivity.this, "com.tencent.mm");
                        if (!isWechatInstall) {
                            Toast.makeText(FreeNoteMemberVipActivity.this, "检查到您手机没有安装微信客户端，请安装后使用该功能", Toast.LENGTH_LONG).show();
                            return;
                        }
                        isCheckerEnabled(clsName);
                        payWechat();
                    } else {
                        isCheckerEnabled(clsName);
                        payAlipay();
                    }
                }
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping a payment row sets both radios explicitly, rather than relying on each radio's
        // own listener.
        wechatMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatRadio.setChecked(true);
                alpayRadio.setChecked(false);
            }
        });
        alpayMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatRadio.setChecked(false);
                alpayRadio.setChecked(true);
            }
        });


    }


    private TextView titleText;
    private View vipGoneView;


    /**
     * Posts the app version and package name. The server answer is applied on the callback, so
     * goodsList and the adapter change some time after this returns.
     */
    public void loadPrices() {
        Map<String, String> params = new HashMap<>();
        params.put("appVersion", AppUtils.getAppVersionName());
        params.put("pkgname", AppUtils.getAppPackageName());
        OkHttpUtils
                .post()
                .url(ServerConfig.url() + "pay/getprices")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // {Code, Msg, Data: [AccountInfo]}
                        JsonObject answer = new Gson().fromJson(response, JsonObject.class);
                        // The answer may be null. Only a JSON array under "Data" replaces the
                        // list. For example, an answer with two entries in Data gives a two-item
                        // goodsList, a new adapter and hasSelectedGoods set to false.
                        if (answer != null && answer.has("Data") && answer.get("Data").isJsonArray()) {
                            goodsList = new Gson().fromJson(answer.get("Data"), new TypeToken<List<AccountInfo>>() {}.getType());
                            hasSelectedGoods = false;
                            recyclerView.setAdapter(new GoodsAdapter(FreeNoteMemberVipActivity.this, goodsList));
                        }
                        // Runs whether or not Data was present. selectedGoods is set to the first
                        // entry of whatever list is now held, and an empty list leaves it
                        // unchanged.
                        if (goodsList != null && goodsList.size() > 0) {
                            selectedGoods = goodsList.get(0);
                        }
                    }
                });
    }

    /**
     * Picks one of four layouts: logged out, basic or expired, timed member, or lifetime member.
     * The pay bar, the price list and the 220dp bottom margin on prerogativeMenu appear together
     * except in the lifetime layout. AdUtils gets the matching vip and lifetime flags.
     */
    public void refreshUserView() {
        if (isUserLogin) {
            titleText.setText("会员中心");
            RequestOptions requestOptions = new RequestOptions().circleCrop();
            if (!TextUtils.isEmpty(userImg)) {
                // An https address also contains "http", so any web address goes to Glide as a
                // Uri. Everything else is treated as Base64 image data.
                if (userImg.contains("http") || userImg.contains("https")) {
                    Glide.with(this)
                            .load(Uri.parse(userImg))
                            .apply(requestOptions)
                            .into(userAvatar);
                } else {
                    // 头像为 Base64 编码的图片数据
                    Bitmap bitmap;
                    try {
                        // Base64.decode throws on malformed input, which is caught here.
                        // decodeByteArray returns null for bytes that are not an image. Either way
                        // bitmap is null when decoding fails.
                        byte[] bytes = Base64.decode(userImg, Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    Glide
                            .with(this)
                            .load(bitmap)
                            .apply(requestOptions)
                            .into(userAvatar);
                }
            }

            userNameText.setText(userNickName);
            // A null or empty expiry counts as the basic version, and both ad flags are set to
            // false.
            if (TextUtils.isEmpty(userVipExpired)) {
                vipTimeText.setText("基础版本");
                AdUtils.setVip(FreeNoteMemberVipActivity.this, false);
                AdUtils.setVipLife(FreeNoteMemberVipActivity.this, false);
                loadPrices();
                zsvipBottomMenu.setVisibility(View.GONE);
                bottomPayMenu.setVisibility(View.VISIBLE);
                vipDateListMenu.setVisibility(View.VISIBLE);
                zsvipTitleMenu.setVisibility(View.GONE);
                vipGoneView.setVisibility(View.VISIBLE);

                // The cast requires prerogativeMenu's parent to be a LinearLayout. The 220dp
                // bottom margin leaves space for the visible pay bar below it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) prerogativeMenu.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(FreeNoteMemberVipActivity.this, 220.0F));

                prerogativeMenu.setLayoutParams(layoutParams);
                bottomPayMenu.setVisibility(View.VISIBLE);
            } else {
                Calendar calendar = Calendar.getInstance();
                // The current time is formatted and parsed back with the same pattern. This trims
                // it to whole seconds in the default time zone, so it compares directly with the
                // stored expiry.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String expires = userVipExpired;
                String first = formatter.format(calendar.getTime());
                Date date1 = null;
                Date date2 = null;
                try {
                    date1 = formatter.parse(expires);
                    date2 = formatter.parse(first);
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                }
                // Expired only when the current time is strictly later, so an expiry equal to the
                // current second still counts as active.
                boolean isExpired = date2.getTime() > date1.getTime();
                if (isExpired) {
                    AdUtils.setVip(FreeNoteMemberVipActivity.this, false);
                    AdUtils.setVipLife(FreeNoteMemberVipActivity.this, false);
                    loadPrices();
                    zsvipBottomMenu.setVisibility(View.GONE);
                    bottomPayMenu.setVisibility(View.VISIBLE);
                    vipDateListMenu.setVisibility(View.VISIBLE);
                    zsvipTitleMenu.setVisibility(View.GONE);
                    vipGoneView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(userVipExpired)) {
                        StringBuilder vipTimeBuilder = new StringBuilder();
                        vipTimeBuilder.append("您的会员已在");
                        vipTimeBuilder.append(DeviceUtils.formatDate(userVipExpired));
                        vipTimeBuilder.append("过期");
                        vipTimeText.setText(vipTimeBuilder.toString());
                    } else {
                        vipTimeText.setText("基础版本");
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) prerogativeMenu.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(FreeNoteMemberVipActivity.this, 220.0F));

                    prerogativeMenu.setLayoutParams(layoutParams);
                    bottomPayMenu.setVisibility(View.VISIBLE);
                } else {
                    // The expiry is stored and the vip flag is set before the lifetime check, so
                    // it holds for both the timed and lifetime branches.
                    AdUtils.setExpireTime(FreeNoteMemberVipActivity.this, userVipExpired);
                    AdUtils.setVip(FreeNoteMemberVipActivity.this, true);
                    boolean isLifetime;
                    String expires2 = userVipExpired;
                    Calendar calendar2 = Calendar.getInstance();
                    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String first2 = formatter2.format(calendar2.getTime());
                    try {
                        Date date3 = formatter2.parse(expires2);
                        Date date4 = formatter2.parse(first2);
                        // Whole days left, truncated by integer division. For example, 7664 or
                        // 7300 days give 20 years and stay timed, while 7665 days give 21 years
                        // and count as lifetime.
                        long differ = (date3.getTime() - date4.getTime()) / (1000L * 60 * 60 * 24);
                        int year = (int) (differ / 365);
                        // 剩余有效期超过20年视为终身会员
                        isLifetime = year > 20;
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                        isLifetime = false;
                    }
                    if (isLifetime) {
                        AdUtils.setVipLife(FreeNoteMemberVipActivity.this, true);
                        loadPermanentVipDetail();
                        // In the lifetime layout the margin drops to 0 because the pay bar and
                        // price list are hidden.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) prerogativeMenu.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0,0);

                        prerogativeMenu.setLayoutParams(layoutParams);
                        vipTimeText.setText("终身会员");
                        vipDateListMenu.setVisibility(View.GONE);
                        zsvipTitleMenu.setVisibility(View.VISIBLE);
                        bottomPayMenu.setVisibility(View.GONE);
                        vipGoneView.setVisibility(View.GONE);
                        zsvipBottomMenu.setVisibility(View.VISIBLE);
                    } else {
                        loadPrices();
                        zsvipBottomMenu.setVisibility(View.GONE);
                        bottomPayMenu.setVisibility(View.VISIBLE);
                        vipDateListMenu.setVisibility(View.VISIBLE);
                        zsvipTitleMenu.setVisibility(View.GONE);
                        vipGoneView.setVisibility(View.VISIBLE);
                        // Always true here, since this branch is reached only with a non-empty
                        // expiry. The text shows the formatted expiry and says that buying extends
                        // it.
                        if (!TextUtils.isEmpty(userVipExpired)) {
                            StringBuilder vipTimeBuilder = new StringBuilder();
                            vipTimeBuilder.append(DeviceUtils.formatDate(userVipExpired));
                            vipTimeBuilder.append("到期,购买后有效期将顺延");
                            vipTimeText.setText(vipTimeBuilder.toString());
                        }
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) prerogativeMenu.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(FreeNoteMemberVipActivity.this, 220.0F));

                        prerogativeMenu.setLayoutParams(layoutParams);
                    }
                }
            }
        } else {
            // A logged-out user gets the price list and pay bar with a placeholder avatar. Buying
            // from this state is routed to the login checker by the buy button.
            loadPrices();
            userNameText.setText("未登录");
            vipTimeText.setText("查看会员特权");
            RequestOptions requestOptions = new RequestOptions().circleCrop();
            Glide.with(FreeNoteMemberVipActivity.this).load(R.mipmap.user_nologin_icon).apply(requestOptions).into(userAvatar);
            zsvipBottomMenu.setVisibility(View.GONE);
            bottomPayMenu.setVisibility(View.VISIBLE);
            vipDateListMenu.setVisibility(View.VISIBLE);
            zsvipTitleMenu.setVisibility(View.GONE);
            vipGoneView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) prerogativeMenu.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(FreeNoteMemberVipActivity.this, 220.0F));

            prerogativeMenu.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10010 is handled, and the result code is ignored. The view is redrawn
        // unless the returned intent carries "back" set to true. A null intent also redraws.
        if (requestCode == 10010) {
            Log.d("zzz", "===========requestCode========");
            if (data != null) {
                boolean back = data.getBooleanExtra("back", false);
                if (back)
                    return;
                refreshUserView();
            } else {
                refreshUserView();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Unregistering stops the default bus from holding this activity and delivering
        // EmptyHolder events to it after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置状态栏透明
        AdUtils.setTransparentStatusBar(this);
        titleMenu = (RelativeLayout) findViewById(R.id.title_menu);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleMenu.getLayoutParams();
        // getIdentifier returns 0 when the system dimension is missing. In that case the title
        // keeps a top margin of 0 instead of the status-bar height.
        int statusBarHeightResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarHeightResId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResId);
        }
        // With a transparent status bar the layout draws under it. The top margin pushes the title
        // bar down by the status-bar height in pixels.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        titleMenu.setLayoutParams(layoutParams);
        titleText = (TextView) findViewById(R.id.toolbar_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        prerogativeRecycler = (RecyclerView) findViewById(R.id.recycler_prerogativeview);
        userAgreeText = (TextView) findViewById(R.id.user_agree);
        userAgreeText1 = (TextView) findViewById(R.id.user_agree1);
        privacyAgreeText = (TextView) findViewById(R.id.privacy_agree);
        privacyAgreeText1 = (TextView) findViewById(R.id.privacy_agree1);
        wechatRadio = (RadioButton) findViewById(R.id.wechat_radibtn);
        alpayRadio = (RadioButton) findViewById(R.id.alpay_radibtn);
        privacyImg = (ImageView) findViewById(R.id.privacy_img);
        userAvatar = (ImageView) findViewById(R.id.user_img);
        userNameText = (TextView) findViewById(R.id.user_name);
        userLoginMenu = (LinearLayout) findViewById(R.id.user_login_menu);
        LinearLayout month_vip_menu = (LinearLayout) findViewById(R.id.month_vip_menu);
        TextView vipTitleText = (TextView) findViewById(R.id.vip_title_text);
        TextView vipMoneyText = (TextView) findViewById(R.id.vip_money_number);
        TextView textLine1 = (TextView) findViewById(R.id.text_line_1);
        buyVipButton = (Button) findViewById(R.id.buy_vip_btn);
        vipTimeText = (TextView) findViewById(R.id.vip_time);
        backImage = (ImageView) findViewById(R.id.iv_back);
        vipDateListMenu = (LinearLayout) findViewById(R.id.vipdate_list_menu);
        zsvipTitleMenu = (RelativeLayout) findViewById(R.id.zsvip_title_menu);
        bottomPayMenu = (LinearLayout) findViewById(R.id.bottom_pay_menu);
        zsvipBottomMenu = (LinearLayout) findViewById(R.id.zsvip_bottom_menu);
        prerogativeMenu = (RelativeLayout) findViewById(R.id.recycler_prerogativeview_menu);
        alpayMenu = (RelativeLayout) findViewById(R.id.alpay_menu);
        wechatMenu = (RelativeLayout) findViewById(R.id.wechat_menu);
        vipGoneView = findViewById(R.id.view_isvgone);

        // Horizontal orientation lays the price entries out side by side.
        LinearLayoutManager recyclerViewLinear = new LinearLayoutManager(this);
        recyclerViewLinear.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(recyclerViewLinear);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_membervip_sdk;
    }

    public void payWechat() {
        try {
            // 未手动选择商品时默认使用第一个
            if (goodsList != null && !hasSelectedGoods) {
                selectedGoods = goodsList.get(0);
            }
            if (selectedGoods == null) {
                return;
            }
            selectedGoods.getGoodsName();
            String pkgName = AppUtils.getAppPackageName();
            String goodsId = selectedGoods.getGoodsId();
            String goodsName = selectedGoods.getGoodsName();
            String token = this.userToken;
            String money = "" + selectedGoods.getMoney();
            // Sends nothing when the product id, product name, token or money string is empty, and
            // gives the user no message.
            if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(token) || TextUtils.isEmpty(money)) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("goodsId", goodsId);
            params.put("pkgname", pkgName);
            params.put("goodsName", goodsName);
            params.put("token", token);
            params.put("money", money);
            OkHttpUtils.post()
                    .url(ServerConfig.url() + "pay/wxvippay")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The response goes to onPayAnswer, which shows the server message and
                            // redraws. A failed request reaches the empty onError, and nothing is
                            // shown.
                            onPayAnswer(response);
                        }
                    });
        } catch (Exception e) {
            ToastUtils.showShort("当前网络不佳,请重新支付");
            e.printStackTrace();
        }
    }

    public void payAlipay() {
        try {
            // 未手动选择商品时默认使用第一个
            if (goodsList != null && !hasSelectedGoods) {
                selectedGoods = goodsList.get(0);
            }
            if (selectedGoods == null) {
                return;
            }
            selectedGoods.getGoodsName();
            Map<String, String> params = new HashMap<>();
            params.put("goodsId", selectedGoods.getGoodsId());
            params.put("pkgname", AppUtils.getAppPackageName());
            params.put("goodsName", selectedGoods.getGoodsName());
            params.put("token", userToken);
            params.put("money", "" + selectedGoods.getMoney());
            OkHttpUtils.post()
                    .url(ServerConfig.url() + "pay/AliVIPPay")
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            onPayAnswer(response);
                        }
                    });
        } catch (Exception e) {
            // Exceptions here are only printed; unlike payWechat, no toast is shown.
            e.printStackTrace();
        }
    }

    /** A product picked in the price list. */
    void selectGoods(AccountInfo goods) {
        // From here on, the pay methods use this product instead of the list head, until
        // loadPrices receives a new list and clears the flag.
        selectedGoods = goods;
        hasSelectedGoods = true;
    }

    /** The pay centre's answer {Code, Msg}: its message is shown; an unpaid order changes nothing. */
    private void onPayAnswer(String response) {
        JsonObject answer = new Gson().fromJson(response, JsonObject.class);
        // The isJsonNull guard is needed because calling getAsString on a JSON null throws.
        if (answer != null && answer.has("Msg") && !answer.get("Msg").isJsonNull()) {
            ToastUtils.showShort(answer.get("Msg").getAsString());
        }
        // Runs whether or not a message was shown. It redraws from the login and expiry fields,
        // and this method does not change them.
        refreshUserView();
    }

}
