/*
 * Copies three setup strings into ADConstant and fetches the ad settings from the server, caching
 * them in shared preferences. init checks each argument separately and shows a toast for each
 * empty one. initSpalshAdDate calls AdHttpHolderUtils.getOderList and gets its answer through an
 * OnApiResult callback. A usable response stores the two ad switches and a per-day ad count, then
 * loadAdList writes the sdk order lists as JSON, one key per ad type. An empty body, a parse
 * exception or missing data sets both switches to false. VideoHelpAdUtils later reads the
 * IncentiveVideoData key that is written here.
 */
package com.jalbedor.lib.utils;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.d_2;
import com.google.gson.Gson;
import com.jalbedor.baselibrary.utils.ToastUtils;
import com.jalbedor.lib.bean.NewHttpResultBean;
import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;
import com.jalbedor.oaid.DevicesUtil;

import java.util.List;

public class SplashUtils {

    /**
     * A non-empty argument overwrites its ADConstant field, and an empty one leaves that field as
     * it was and shows its own toast. The single general toast appears only when all three
     * arguments are empty, replacing the three separate ones.
     */
    public static void init(String user_WxAppid, String loginKey, String kfNumber) {
        if (!TextUtils.isEmpty(user_WxAppid) || !TextUtils.isEmpty(loginKey) || !TextUtils.isEmpty(kfNumber)) {
            if (!TextUtils.isEmpty(user_WxAppid)) {
                ADConstant.WE_CHAT_ID = user_WxAppid;
            } else {
                ToastUtils.allShow("微信id初始化失败");
            }

            if (!TextUtils.isEmpty(loginKey)) {
                ADConstant.ONE_LOGIN = loginKey;
            } else {
                ToastUtils.allShow("一键登录key初始化失败");
            }

            if (!TextUtils.isEmpty(kfNumber)) {
                ADConstant.KF_NUMBER = kfNumber;
            } else {
                ToastUtils.allShow("客服号初始化失败");
            }

        } else {
            ToastUtils.allShow("参数异常");
        }
    }

    public static void initSpalshAdDate() {
        // The request is asynchronous, and the current epoch milliseconds go along with it as the
        // timestamp. Results arrive only through the two callbacks below.
        AdHttpHolderUtils.getOderList("YOUR_APP_ID", System.currentTimeMillis(), DevicesUtil.getOaid(), DeviceUtils.getUniqueDeviceId(), d_2.f("UMENG_CHANNEL"), new AdHttpHolderUtils.OnApiResult() {
            @Override
            public void onFailure(String errMsg) {
                Log.d("mrs", "initHttp:err:" + errMsg);
                // Failure turns both ad switches off, so code reading these keys later sees ads
                // disabled rather than a stale value.
                SPStaticUtils.put("is_open_ad", false);
                SPStaticUtils.put("Close_App_isOpen_ad", false);
            }

            @Override
            public void onResponse(String responseString) {

                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        Gson gson = new Gson();
                        NewHttpResultBean bean = gson.fromJson(responseString, NewHttpResultBean.class);
                        if (bean != null) {
                            NewHttpResultBean.AdResult adResult = bean.getData();
                            if (adResult != null) {
                                SPStaticUtils.put("is_open_ad", adResult.getIsopenad());
                                SPStaticUtils.put("Close_App_isOpen_ad", adResult.isCloseAppAdResult());
                                // The key gets today's date in FORMAT_TYPE_DATE2 form appended,
                                // which gives each calendar day its own count, so a new day starts
                                // with no stored value.
                                String curStr = com.jalbedor.lib.ui.splash.DateUtil.getCurrentDateStr(com.jalbedor.lib.ui.splash.DateUtil.FORMAT_TYPE_DATE2);
                                // When isUpdatePrecept is true, the server's count always
                                // overwrites today's value. Otherwise it is written only when the
                                // -2 default shows nothing is stored yet, so a count already kept
                                // for today survives. A null getTimesControl() throws here, and
                                // the catch below sends that case to onFailure.
                                if (adResult.getTimesControl().isUpdatePrecept()) {
                                    SPStaticUtils.put("Close_App_isOpen_ad_Num" + curStr, adResult.getTimesControl().getAdNumber());
                                } else {
                                    int num = SPStaticUtils.getInt("Close_App_isOpen_ad_Num" + curStr, -2);
                                    if (num == -2) {
                                        SPStaticUtils.put("Close_App_isOpen_ad_Num" + curStr, adResult.getTimesControl().getAdNumber());
                                    }
                                }
                                // The return skips the onFailure call at the end. Reaching that
                                // call means the body was empty, could not be parsed, or had no
                                // data.
                                loadAdList(adResult.getIsOreder());
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                }
                onFailure("body error");
            }
        });
    }


    /**
     * Stores each ad type's non-empty data list as JSON under a key named for that type. A null or
     * empty list leaves any earlier stored value alone. If a type repeats, the last non-empty
     * entry wins. FullScreen and unknown types write nothing.
     */
    private static void loadAdList(List<NewHttpResultBean.Isoreder> iSorderData) {
        if (iSorderData == null) {
            return;
        }
        for (int i = 0; i < iSorderData.size(); i++) {
            if ("FullScreen".equals(iSorderData.get(i).getAdtype())) {
                //全屏广告数据不缓存
            } else if ("Interstitial".equals(iSorderData.get(i).getAdtype())) {
                if (iSorderData.get(i).getData() != null && iSorderData.get(i).getData().size() > 0) {
                    String str = GsonUtils.toJson(iSorderData.get(i).getData());
                    SPUtils.getInstance().put("InterstitialData", str);
                }
            } else if ("NewsFeed".equals(iSorderData.get(i).getAdtype())) {
                if (iSorderData.get(i).getData() != null && iSorderData.get(i).getData().size() > 0) {
                    String str = GsonUtils.toJson(iSorderData.get(i).getData());
                    SPUtils.getInstance().put("NewsFeedData", str);
                }
            } else if ("IncentiveVideo".equals(iSorderData.get(i).getAdtype())) {
                if (iSorderData.get(i).getData() != null && iSorderData.get(i).getData().size() > 0) {
                    String str = GsonUtils.toJson(iSorderData.get(i).getData());
                    SPUtils.getInstance().put("IncentiveVideoData", str);
                }
            }
        }
    }

}
