/*
 * Static helpers for an app that shows third-party ads and downloads and installs apps. They start
 * several ad SDKs and walk an ordered list of ad sources to load a full-screen video. They also
 * build view and install intents and download helper objects, fill JSON reports with download and
 * settings state, decode and reshape images, and format dates and durations. No helper keeps state
 * of its own; shared state lives in two preference files, "ProjectDB" for login, VIP and expiry
 * values and "share_data_times" for typed key-value pairs, so getters and setters on each file
 * must agree on key names and value types. The report helpers each add keys to a caller-supplied
 * JSONObject, so several can fill one report and mergeJsonObjects can combine partial ones.
 */
package com.dallara.ad.sd.download;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import ad.config.AdConfig2;
import ad.config.AdSdkManager;
import ad.net.HttpClient;
import app.ad.loader.ProgressDialog;
import b.g.a.d.b.c$g;
import b.g.a.d.b.l;
import b.g.a.d.k$n;
import b.g.a.e.a.f.i0;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dallara.ad.sd.dl.extral.SilentCallbackOne;
import com.dallara.ad.sd.dl.extral.SilentCallbackThree;
import com.dallara.ad.sd.dl.extral.SilentCallbackTwo;
import com.dallara.ad.sd.dl.model.DownloadInfo2;
import com.sylavex.adrender.FullScreenVideoListener;
import com.sylavex.adrender.FullScreenVideoListener2;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.sf.jiduoduo.R;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.jalbedor.localadsdk.model.ads.AdResponse;
import com.jalbedor.login.ui.model.UserInfo;
import com.minetra.freenote.support.event.EventMessage;
import com.minetra.freenote.view.record_audio_view.RecordAudioBean;
import com.ss.android.socialbase.appdownloader.d.h_2;
import com.ss.android.socialbase.appdownloader.d.i;
import com.ss.android.socialbase.appdownloader.d.k;
import com.ss.android.socialbase.appdownloader.n;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {

    /**
     * Tells whether a URI opens an app store by its scheme alone; a null URI or an empty scheme
     * gives false. When the market_url_opt value read through l.i() is 0, only "market" counts.
     * With any other value, including the fallback 1 when the key is absent, the longer list
     * applies. Matching is case-sensitive, which is why both "vivomarket" and "vivoMarket" are
     * listed, while "MARKET" matches neither branch.
     */
    public static boolean isMarketUri(Uri downloadUri) {
        if (downloadUri == null) {
            return false;
        } else {
            String scheme = downloadUri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return false;
            } else {
                if (l.i().optInt("market_url_opt", 1) == 0) {
                    return "market".equals(scheme);
                } else {
                    return "market".equals(scheme) || "appmarket".equals(scheme) || "oaps".equals(scheme) || "oppomarket".equals(scheme) || "mimarket".equals(scheme) || "vivomarket".equals(scheme) || "vivoMarket".equals(scheme) || "gomarket".equals(scheme) || "goMarket".equals(scheme) || "mstore".equals(scheme) || "samsungapps".equals(scheme);
                }
            }
        }
    }

    public static int getSdkVersionCode() {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            return 4;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Converts dp to pixels, rounding half up by adding 0.5 before the int cast: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /**
     * Fires one HTTP request per array entry, each written as parts joined by ">>". Three parts,
     * as in "post>>U>>B", send the second and third parts to postWithBody whatever the first part
     * says. Two parts, or four and more, use the first part to choose post (only the exact text
     * "post") or get for the second part. An entry with no ">>" is skipped. String.split drops
     * trailing empty strings, so "get>>U>>" counts as two parts. Nothing is returned, so the
     * caller never learns whether a request succeeded.
     */
    public static void sendUrlReports(Context context, JSONArray data) {
        if (data != null && data.length() >= 1) {
            for (int i = 0; i < data.length(); i++) {
                String d = data.optString(i, "");
                String[] rest = d.split(">>");
                if (rest.length == 3) {
                    new HttpClient().postWithBody(context, rest[1], rest[2], new SilentCallbackOne());
                } else if (rest.length > 1) {
                    if ("post".equals(rest[0])) {
                        new HttpClient().post(context, rest[1], new SilentCallbackTwo());
                    } else {
                        new HttpClient().get(context, rest[1], new SilentCallbackThree());
                    }
                }
            }

        }
    }

    /**
     * Starts each ad SDK whose block in config is present and has a non-empty media id; the smb
     * block also needs a non-empty media key. Every SDK receives the Application held by
     * FLSManager, so it has to be set before this runs. A missing block skips only its own SDK,
     * but the pj branch throws a RuntimeException when the application is null, and the smb block
     * after it is then never reached.
     */
    public static void initAdSdks(AdConfig config) {

        if (config.cjs != null) {
            if (!TextUtils.isEmpty(config.cjs.mediaId)) {
                TTAdConfig adConfig = new TTAdConfig.Builder()
                        .appId(config.cjs.mediaId)
                        .useTextureView(true)
                        .appName(config.cjs.mediaName)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false)
                        .asyncInit(true)
                        .build();

                TTAdSdk.init(FLSManager.getInstance().application, adConfig);
            }
        }

        if (config.gdt != null) {
            if (!TextUtils.isEmpty(config.gdt.mediaId)) {
                GDTADManager.getInstance().initWith(FLSManager.getInstance().application, config.gdt.mediaId);
            }
        }

        if (config.ks != null) {
            if (config.ks.mediaId != null && !TextUtils.isEmpty(config.ks.mediaId)) {

                KsAdSDK.init(FLSManager.getInstance().application, new SdkConfig.Builder()
                        .appId(config.ks.mediaId)
                        .appName(config.ks.mediaName)
                        .showNotification(true)
                        .debug(true)
                        .build());
            }
        }

        if (config.pj != null) {
            if (!TextUtils.isEmpty(config.pj.mediaId)) {

                Application application = FLSManager.getInstance().application;
                // The pj configuration turns off automatic init and caching and turns on debug
                // mode before AdSdkManager.init receives it.
                AdConfig2 configs = new AdConfig2();
                configs.enableAutoInit = false;
                configs.cacheEnabled = false;
                configs.debugMode = true;

                if (application == null) {
                    throw new RuntimeException("application或者config为null");
                }
                // The shared AdSdkManager instance is created here only when nothing has set it
                // yet, so a second call reuses the same instance and calls init on it again.
                if (AdSdkManager.instance == null) {
                    AdSdkManager.instance = new AdSdkManager();
                }
                AdSdkManager.instance.init(application, configs);

            }
        }

        if (config.smb != null) {
            if (!TextUtils.isEmpty(config.smb.mediaId) && !TextUtils.isEmpty(config.smb.mediaKey)) {
                WindAds wAds = WindAds.sharedAds();
                WindAdOptions adOptions = new WindAdOptions(config.smb.mediaId, config.smb.mediaKey);
                wAds.startWithOptions(FLSManager.getInstance().application, adOptions);
            }
        }

    }

    /**
     * Chooses the BitmapFactory sample factor from bounds that a bounds-only decode has already
     * written into options. It stays 1 when either requested side is below 1 or the image already
     * fits both sides; otherwise each side's ratio is rounded to the nearest integer and the
     * smaller one wins. A 4000-wide, 3000-high image against a 1000x800 request gives round(4.0)=4
     * and round(3.75)=4, so 4; 3000 wide by 1000 high against 500x500 gives 6 and 2, so 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // 计算出实际宽高和目标宽高的比率
        if (reqWidth >= 1 && reqHeight >= 1 && (height > reqHeight || width > reqWidth)) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        Log.d("image", "calculateInSampleSize pic = " + width + " " + height +
                " req = " + reqWidth + " " + reqHeight + " inSampleSize = " + inSampleSize);

        return inSampleSize;
    }

    /**
     * Reads the whole stream into memory and returns either a Movie or a Bitmap typed as Object,
     * so callers must check the runtime type; the result is null when reading or decoding fails.
     * The first four bytes choose the decoder, and only the Bitmap path uses minWidth and
     * minHeight, through calculateInSampleSize. fromStream is not closed here, so the caller keeps
     * ownership of it.
     */
    public static Object decodeImageStream(InputStream fromStream, int minWidth, int minHeight) {

        Object obj = null;

        byte[] aaa;

        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 only at end of stream, so the loop keeps going through short reads
            // and stops only when the data is exhausted.
            while ((len = fromStream.read(buffer)) > -1) {
                output.write(buffer, 0, len);
            }

            output.flush();

            aaa = output.toByteArray();

            output.close();
        } catch (IOException e) {
            return obj;
        }

        // A second stream over the copied bytes lets the header be peeked without consuming data;
        // each decoder later gets its own fresh stream over the same array.
        InputStream input = new ByteArrayInputStream(aaa);

        boolean flag = false;
        byte[] head = new byte[4];

        try {
            input.read(head, 0, 4);

            // bytesToHex turns the four header bytes into exactly eight uppercase hex digits, so
            // contains here works as an equality test against the eight-digit signature.
            String headHex = bytesToHex(head);

            flag = headHex.contains("47494638");

        } catch (IOException e) {

        } finally {
            try {
                input.close();
            } catch (Exception ee) {
            }
        }

        if (flag) {
            obj = Movie.decodeStream(new ByteArrayInputStream(aaa));
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                //返回一个null的bitmap，但之后会把图片的信息填写到options中
                BitmapFactory.decodeByteArray(aaa, 0, aaa.length, options);

                options.inSampleSize = calculateInSampleSize(options, minWidth, minHeight);
                // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888 and has no
                // alpha channel, so transparent areas come out opaque.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // inJustDecodeBounds has to be cleared before the second decode, or it would again
                // fill only the bounds and return no bitmap.
                options.inJustDecodeBounds = false;

                Bitmap sourceBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(aaa), null, options);
                obj = sourceBitmap;
            } catch (Throwable ee) {
                logException(ee);
            }
        }

        return obj;

    }


    /**
     * Builds an AdResponse from a JSON string. Text that is not JSON gives null. Valid JSON whose
     * "ads" key is missing or not an array gives a response with no ads set, because getJSONArray
     * throws after the response object already exists; an empty "ads" array also leaves setAds
     * uncalled. Of each element only type, src, link, action, title and desc reach the item, with
     * optString giving "" and optInt 0 for missing keys.
     */
    public static com.jalbedor.localadsdk.model.ads.AdResponse parseAdResponse(String data) {

        com.jalbedor.localadsdk.model.ads.AdResponse response = null;

        try {
            JSONObject localJSONObject1 = new JSONObject(data);
            response = new com.jalbedor.localadsdk.model.ads.AdResponse();
            int code = localJSONObject1.optInt("code");
            String msg = localJSONObject1.optString("msg");

            List<AdResponse.AdItem> items = new ArrayList<AdResponse.AdItem>();

            JSONArray ads_json = localJSONObject1.getJSONArray("ads");

            if (ads_json.length() > 0) {
                for (int i = 0; i < ads_json.length(); i++) {

                    AdResponse.AdItem aditem = new AdResponse.AdItem();

                    JSONObject obj = (JSONObject) ads_json.get(i);

                    String isGdtImpr = obj.optString("is_gdt");

                    String type = obj.optString("adtype");
                    aditem.setType(type);

                    String src = obj.optString("src");
                    aditem.setSrc(src);

                    String page = obj.optString("page");
                    String width = obj.optString("width");
                    String height = obj.optString("height");
                    String pvId = obj.optString("pvid");

                    String link = obj.optString("link");

                    aditem.setLink(link);

                    int action = obj.optInt("action");

                    aditem.setAction(action);

                    int showType = obj.optInt("ish");
                    int gdt = obj.optInt("gp");
                    String expired = obj.optString("expired");
                    String dplink = obj.optString("dplink");
                    String title = obj.optString("title");
                    aditem.setTitle(title);

                    String desc = obj.optString("desc");
                    aditem.setDesc(desc);

                    items.add(aditem);
                }

                response.setAds(items);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Decodes Base64 text into a Bitmap. Malformed Base64 throws inside the try and is printed,
     * and bytes that are not an image make decodeByteArray return null, so both cases give null.
     */
    public static Bitmap decodeBase64Bitmap(String data) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds an ACTION_VIEW intent that hands the given APK file to the system installer. From API
     * 24 a file URI may not be passed to another app, so the file goes through FileProvider under
     * the authority packageName + ".pxfiles" with read permission granted. That provider and a
     * path covering the file must be declared in the manifest, or getUriForFile throws.
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context.
     */
    public static Intent buildInstallIntent(Context context, File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.DEFAULT");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".pxfiles", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Sets a message count on a notification through reflection, expecting a field named
     * extraNotification whose object has setMessageCount(int). Where Notification lacks that field
     * or method, the exception is printed and the notification stays as it was.
     */
    public static void setBadgeCount(Notification note, int num) {
        try {
            Object extraNotif = note.getClass().getDeclaredField("extraNotification").get(note);
            Method method = extraNotif.getClass().getDeclaredMethod("setMessageCount", new Class[]{Integer.TYPE});
            method.invoke(extraNotif, new Object[]{num});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static Intent buildOpenFileIntent(Context context, String path) {
        String type;
        Intent intent = null;
        if (context != null && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                int idx = path.lastIndexOf(".");
                if (idx >= 0) {
                    String s = path.substring(idx + 1).toLowerCase(Locale.CHINA);
                    if (!s.equals("")) {
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(s);
                    } else {
                        type = "*/*";
                    }
                } else {
                    type = "*/*";
                }

                if (type == null) {
                    type = "*/*";
                }

                if (!"*/*".equals(type)) {
                    intent = new Intent("android.intent.action.VIEW");
                    // Types containing "video" or "audio" as a substring get flag 67108864; every
                    // other type gets 268435456.
                    int flagVideo = (!type.contains("video") && !type.contains("audio")) ? 268435456 : 67108864;
                    intent.addFlags(flagVideo);
                    intent.addCategory("android.intent.category.DEFAULT");
                    Uri varUri;
                    // Uses the same API 24 split and FileProvider authority as buildInstallIntent,
                    // so both intents depend on one provider entry in the manifest.
                    if (Build.VERSION.SDK_INT >= 24) {
                        varUri = FileProvider.getUriForFile(context, context.getPackageName() + ".pxfiles", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        varUri = Uri.fromFile(file);
                    }
                    intent.setDataAndType(varUri, type);

                } else {
                    intent = null;
                }
            }
        }
        return intent;
    }

    public static void showToast(Context context, String str, int duration) {
        Toast toast = Toast.makeText(context, str, duration);
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    /**
     * Returns the Settings.Secure android_id, or the literal "normal" when the id is empty, null
     * or cannot be read, so the result is never null or empty.
     */
    public static String getAndroidId(Context context) {
        String str;
        try {
            str = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            str = null;
            e.printStackTrace();
        }
        return TextUtils.isEmpty(str) ? "normal" : str;
    }

    /**
     * Reads the login flag from "ProjectDB"; a key that was never written gives false.
     */
    public static boolean isWayWaterLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ProjectDB", context.MODE_PRIVATE);
        if(sp != null)
            return sp.getBoolean("wayWaterisLogin", false);
        else
            return false;
    }

    /**
     * Rebuilds the signed-in user from "ProjectDB", or returns null when both name and token are
     * empty. The sex entry may have been stored as a String or as an int: getString throws
     * ClassCastException for an int entry, and the catch then maps 0 to 男 and any other int to 女.
     * Only name, token, icon and sex are set on the UserInfo.
     */
    public static UserInfo getLoginUser(Context context) {

        SharedPreferences sp = context.getSharedPreferences("ProjectDB", context.MODE_PRIVATE);

        if(sp != null) {
            String name = sp.getString("name", "");
            String token = sp.getString("token", "");
            String icon = sp.getString("icon", "");
            String sin = "";

            try {
                sin = sp.getString("sex", "");
            } catch (Exception e) {
                int s = sp.getInt("sex", 0);
                if (s == 0)
                    sin = "男";
                else
                    sin = "女";
            }

            String userId = sp.getString("userId", "");

            if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(token)) {
                UserInfo info = new UserInfo();

                info.setName(name);

                info.setToken(token);

                info.setIcon(icon);

                info.setSex(sin);

                return info;
            }
        }

        return null;
    }



    /**
     * Reads "isVip" from "ProjectDB"; false when never written.
     */
    public static boolean isVip(Context context) {

        SharedPreferences sp = context.getSharedPreferences("ProjectDB", context.MODE_PRIVATE);

        if(sp != null)
            return sp.getBoolean("isVip", false);
        else
            return false;
    }

    /**
     * commit writes synchronously and blocks the calling thread until the preference file is
     * written, so avoid calling it in a tight UI loop.
     */
    public static void setVip(Context context, boolean bb) {

        SharedPreferences sp = context.getSharedPreferences("ProjectDB", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isVip", bb);
        editor.commit();

    }

    /**
     * Stores "isVipLife" in "ProjectDB" with a synchronous commit; it is a separate key from the
     * "isVip" flag that setVip writes.
     */
    public static void setVipLife(Context context, boolean vipLife) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ProjectDB", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isVipLife", vipLife);
        editor.commit();
    }

    /**
     * True only when an active network exists and reports itself available; a null context, no
     * active network or any exception gives false. Unlike isNetworkConnected it looks only at the
     * active network, not at Wi-Fi and mobile one by one.
     */
    public static boolean isNetworkActive(Context context) {
        if(context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo info = connectivity
                        .getActiveNetworkInfo();

                if (info != null) {
                    return info.isAvailable();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Converts bytes to uppercase hex, two digits per byte. Masking with 0xFF stops negative bytes
     * from sign-extending, and a single digit gets a leading zero, so {0x0A, (byte) 0xFF} gives
     * "0AFF". A null array throws IllegalArgumentException and an empty one gives "".
     */
    public static final String bytesToHex(byte[] b) {
        if (b == null) {
            throw new IllegalArgumentException(
                    "Argument b ( byte array ) is null! ");
        }
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs += ("0" + stmp);
            } else {
                hs += stmp;
            }
        }
        return hs.toUpperCase();
    }

    /**
     * Returns the last path segment without its extension. For "/a/b.apk" the last separator is at
     * index 2 and the dot at 4, giving "b". For "/a.d/file" the last dot comes before the last
     * separator, so the whole segment "file" is kept. A path with no separator comes back
     * unchanged, extension included, so "b.apk" stays "b.apk".
     */
    public static String getFileNameWithoutExtension(String path) {
        String tmp = path;
        int firstPos = tmp.lastIndexOf(File.separator);
        int lastPos = tmp.lastIndexOf(".");
        if (firstPos < 0)
            return tmp;
        if (lastPos < 0)
            return tmp.substring(firstPos + 1);
        if (lastPos < firstPos)
            return tmp.substring(firstPos + 1);
        return tmp.substring(firstPos + 1, lastPos);
    }

    /**
     * GETs a URL and returns the body bytes, or null on any exception or any status other than
     * 200. getInputStream is called before the status check and already throws for error statuses,
     * and the catch turns that into null. Only the connect timeout is set, at 5 seconds; the
     * connection and both streams are released in finally.
     */
    public static byte[] downloadBytes(String path) {
        HttpURLConnection conn = null;
        InputStream input = null;
        ByteArrayOutputStream out = null;
        byte[] data = null;

        try {
            conn = (HttpURLConnection) (new URL(path))
                    .openConnection();

            conn.setConnectTimeout(5000);

            conn.setRequestMethod("GET");

            input = conn.getInputStream();

            if (conn.getResponseCode() == 200) {
                out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = input.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }

                out.flush();

                data = out.toByteArray();

                return data;
            }

        } catch (Exception e) {

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (final IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }

        return null;
    }

    /**
     * Returns the first argument that is neither null nor empty, or "" when none is:
     * firstNonEmpty(null, "", "a") gives "a".
     */
    public static String firstNonEmpty(String... src) {
        for (String s : src) {
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        return "";
    }

    /**
     * True when Wi-Fi or mobile is connected or still connecting, checked in that order. A missing
     * ConnectivityManager or any exception gives false. Because CONNECTING counts, a true result
     * does not yet mean traffic can flow.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (null != networkinfo) {
                    NetworkInfo.State state = networkinfo.getState();
                    if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state) {
                        return true;
                    }
                }

                NetworkInfo networkinfo1 = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null != networkinfo1) {
                    NetworkInfo.State state = networkinfo1.getState();
                    if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns the active NetworkInfo, or null when there is none or no ConnectivityManager; unlike
     * the other network checks it lets exceptions through to the caller.
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        NetworkInfo activeNetworkInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }

        return activeNetworkInfo;
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex digits, or "" for null or empty input or when the
     * digest cannot be created. getBytes uses the platform default charset, so non-ASCII text
     * hashes to that charset's bytes. The output is lowercase, while bytesToHex produces
     * uppercase.
     */
    public static String md5Hex(String source) {
        if(TextUtils.isEmpty(source))
            return "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(source.getBytes());

            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }

            return result;
        } catch (Exception ee) {
            return "";
        }
    }

    /**
     * Deletes only a regular file; a missing path or a directory gives false and is left
     * untouched.
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        boolean result = false;
        if (file.exists() && file.isFile()) {
            result = file.delete();
        }
        return result;
    }

    /**
     * Deletes a directory tree depth-first: files through deleteFile, subdirectories by recursion,
     * then the directory itself. The first failure stops the walk and returns false, so what was
     * already removed stays gone and the rest remains. A path that is missing or not a directory
     * gives false. A trailing separator is added first, so "dir" and "dir/" behave the same.
     */
    public static boolean deleteDirectory(String dirPath) {
        String path = dirPath;
        if (!dirPath.endsWith(File.separator)) {
            path = dirPath + File.separator;
        }

        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            boolean success = true;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    success = deleteFile(files[i].getAbsolutePath());
                    if (!success) {
                        break;
                    }
                } else if (files[i].isDirectory()) {
                    success = deleteDirectory(files[i].getAbsolutePath());
                    if (!success) {
                        break;
                    }
                }
            }

            if (!success) {
                return false;
            }

            return dir.delete();
        }

        return false;
    }

    /**
     * Opens a connection with the given method, timeouts and optional Range header, and follows
     * 301 and 302 itself because automatic redirects are turned off. getResponseCode sends the
     * request, so the connection returned already holds its response. Other 3xx codes, such as 303
     * or 307, are returned as they are.
     */
    public static HttpURLConnection openConnectionFollowRedirects(
            String method, String url, int connectTimeoutMillis,
            int readTimeoutMillis, final String rangeStr) throws IOException {
        URL resourceUrl = new URL(url);
        HttpURLConnection conn;

        if (url.toLowerCase().startsWith("https")) {
            conn = (HttpsURLConnection) resourceUrl.openConnection();
        } else {
            conn = (HttpURLConnection) resourceUrl.openConnection();
        }

        conn.setConnectTimeout(connectTimeoutMillis);
        conn.setReadTimeout(readTimeoutMillis);
        conn.setRequestMethod(method);
        conn.setInstanceFollowRedirects(false);

        if (!TextUtils.isEmpty(rangeStr)) {
            conn.setRequestProperty("Range", rangeStr);
        }

        int responseCode = conn.getResponseCode();

        if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP && responseCode != HttpURLConnection.HTTP_MOVED_PERM) {
            return conn;
        }

        // Location is resolved against the current URL, so a relative "/next" becomes an absolute
        // URL on the same host. The old connection is closed, and the next hop reuses the method,
        // timeouts and Range header.
        String location = conn.getHeaderField("location");
        conn.disconnect();
        return openConnectionFollowRedirects(method, location == null ? null : new URL(resourceUrl, location).toString(), connectTimeoutMillis,
                readTimeoutMillis, rangeStr);
    }

    /**
     * Reads a whole file into a byte array; null when the file does not exist or reading throws.
     * Both streams are closed in finally.
     */
    public static byte[] readFileBytes(String filename) {

        File f = new File(filename);

        if(!f.exists())
            return null;

        InputStream input = null;
        ByteArrayOutputStream output = null;
        byte[] data = null;

        try {
            input = new FileInputStream(f);

            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = input.read(buffer)) != -1) {

                output.write(buffer, 0, len);
            }

            Bitmap ss = BitmapFactory.decodeStream(input);

            output.flush();

            data = output.toByteArray();

            return data;

        } catch (Exception e) {

        } finally {

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }

        return null;
    }

    /**
     * Logs the full stack trace of ee at error level under the tag "image". The trace is printed
     * into a StringWriter so the whole text reaches Log.e as one message.
     */
    public static void logException(Throwable ee)
    {
        String info = null;
        if(ee != null)
        {
            try
            {
                StringWriter writer = new StringWriter();
                PrintWriter pw = new PrintWriter(writer);
                ee.printStackTrace(pw);
                info = writer.toString();
            }
            catch (Throwable e2)
            {
            }

        }
        Log.e("image", info);

    }

    // Logs the message prefixed with the calling class and line number
    public static void logWithCaller(String message) {
        String location = "";
        try {
            StackTraceElement element = Thread.currentThread().getStackTrace()[3];
            String className = element.getClassName();
            String[] parts = className.split("\\.");
            String simpleName = parts.length > 0 ? parts[parts.length - 1] : className;
            int lineNumber = element.getLineNumber();
            location = "(" + simpleName + ":" + lineNumber + ")";
        } catch (Exception e) {
        }
        Log.w("image", location + (TextUtils.isEmpty(message) ? "executed" : message));
    }

    /**
     * Same rounding rule as dpToPx: 1.5 dp at density 3 gives 4.5 + 0.5 = 5.0, so 5.
     */
    public static int dipToPx(Context context, float dip) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // 四舍五入取整
        return (int) (dip * scale + 0.5f);
    }

    /**
     * From API 22 (the check is strictly above LOLLIPOP) lays content out behind the status bar
     * and makes the bar transparent. When actionbar is false it also hides the support action bar,
     * but only on an AppCompatActivity; other activities keep theirs.
     */
    public static void setStatusBarFullScreen(Activity activity, boolean actionbar) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //获取到当前的窗口
            final View decorView = activity.getWindow().getDecorView();

            //给当前窗口设置可操作模式
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            //设置状态栏为透明
            activity.getWindow().setStatusBarColor(0);
        }

        if (!actionbar) {
            //获取actionbar并隐藏
            if (activity instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }
        }
    }

    /**
     * Works like setStatusBarFullScreen, with lightStatusBar adding
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so the bar draws dark icons. setSystemUiVisibility replaces
     * all system UI flags rather than adding to them, so flags set elsewhere on the decor view are
     * cleared.
     */
    public static void setFullScreenMode(Activity activity, boolean hasActionBar, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //获取到当前的窗口
            final View decorView = activity.getWindow().getDecorView();

            if (lightStatusBar) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            //设置状态栏为透明
            activity.getWindow().setStatusBarColor(0);
        }

        if (!hasActionBar) {
            //获取actionbar并隐藏
            if (activity instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }
        }
    }

    /**
     * Reads key as text and parses it as a long, so both 123 and "123" give 123. A missing key
     * (optString gives ""), "12.5" or any other non-integer text gives 0, as does a null object.
     */
    public static long optLong(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return 0;
        }
        String value = jsonObject.optString(key);
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * On API 21 and above draws content under a transparent status bar.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect. Below 21
     * it ORs FLAG_TRANSLUCENT_STATUS into the existing window flags, so the other flags stay set.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {

            Window window = activity.getWindow();

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(0);
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | localLayoutParams.flags;
            window.setAttributes(localLayoutParams);
        }
    }

    /**
     * Returns the "pxfiles" folder on primary external storage with a trailing separator, so a
     * file name can be appended directly; nothing here creates the folder.
     */
    public static String getPxfilesDirPath() {
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return sdCardPath + "/pxfiles/";
    }

    // Preference name that changes with the week of the month
    public static String getWeeklySpName() {
        // The suffix is Calendar's week of month for the current time in the default locale, as in
        // "pxdl.sp.2". The same week number recurs every month, so a name from one month is reused
        // in the next.
        return "pxdl.sp." + Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Posts an EventMessage with action as its code to the default EventBus; a null object leaves
     * data at whatever EventMessage starts with.
     */
    public static void postEvent(int action, Object object) {
        EventMessage message = new EventMessage();
        message.code = action;
        if (object != null) {
            message.data = object;
        }
        EventBus.getDefault().post(message);
    }

    // The following parse a "yyyy/MM/dd HH:mm" string
    public static String getYear(String dateTime) {
        // Takes the part before the first space, then the part before the first slash. Each of
        // these getters returns text exactly as written, leading zeros included. Each throws
        // ArrayIndexOutOfBoundsException when its part is missing, for example getHour on a value
        // with no space.
        return dateTime.split(" ")[0].split("/")[0];
    }

    public static String getMonth(String dateTime) {
        return dateTime.split(" ")[0].split("/")[1];
    }

    public static String getDay(String dateTime) {
        return dateTime.split(" ")[0].split("/")[2];
    }

    public static String getHour(String dateTime) {
        return dateTime.split(" ")[1].split(":")[0];
    }

    public static String getMinute(String dateTime) {
        return dateTime.split(" ")[1].split(":")[1];
    }

    /**
     * Parses the leading yyyy/MM/dd part and returns the weekday name. DAY_OF_WEEK runs from 1 for
     * Sunday to 7 for Saturday, so subtracting 1 indexes the array from 周日. Text after the date,
     * such as a time, is ignored by parseObject, so strings from formatDateTime work here too.
     * SimpleDateFormat is lenient by default, so a month of 13 rolls into the next year. A string
     * that does not parse returns 周一.
     */
    public static String weekdayOf(String date){
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
        Date dd = null;
        Calendar c = Calendar.getInstance();
        String result = "周一";
        try {
            dd = (Date) fmt.parseObject(date);
            c.setTime(dd);
            int weekday = c.get(Calendar.DAY_OF_WEEK);
            result = weeks[weekday - 1];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a RecordAudioBean with a new random UUID as its id and the last "/" segment of the
     * path as its name, so "/rec/a.amr" is named "a.amr"; a path without "/" is used whole as the
     * name.
     */
    public static RecordAudioBean createRecordAudioBean(long audioCreatedTime, long audioDuration,
                                                        String audioPath){
        RecordAudioBean bean = new RecordAudioBean();
        bean.audioId = UUID.randomUUID().toString();
        String[] str = audioPath.split("/");
        bean.audioName = str[str.length-1];
        bean.type = "audio";
        bean.audioCreatedTime = audioCreatedTime;
        bean.audioPath = audioPath;
        bean.audioDuration = audioDuration;
        return bean;
    }

    /**
     * Formats the time of day as hh:mm when the system TIME_12_24 setting is "12", and as HH:mm
     * otherwise, which also covers an unset (null) setting. The 12-hour form has no AM/PM marker,
     * so 13:05 shows as 01:05. Default time zone and locale apply.
     */
    public static String formatClock(Context context, long milliseconds) {

        String formatStr = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24); //获取用户设置的时间格式

        SimpleDateFormat sdf = null;

        Date date = new Date(milliseconds);

        if ("12".equals(formatStr)) //判断用户设置的时间格式
        {
            sdf = new SimpleDateFormat("hh:mm");//处理12小时制时间格式
        } else {
            sdf = new SimpleDateFormat("HH:mm");//处理24小时制时间格式
        }

        return sdf.format(date);
    }

    /**
     * Makes the same 12/24 choice as formatClock with the date in front, giving the "yyyy/MM/dd
     * hh:mm" or "yyyy/MM/dd HH:mm" shape that getYear through getMinute and parseTimeMillis read.
     */
    public static String formatDateTime(Context context, long milliseconds) {

        String formatStr = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24); //获取用户设置的时间格式

        SimpleDateFormat sdf = null;

        Date date = new Date(milliseconds);

        if ("12".equals(formatStr)) //判断用户设置的时间格式
        {
            sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm");//处理12小时制日期格式
        } else {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");//处理24小时制日期格式
        }

        return sdf.format(date);
    }

    /**
     * Parses with the same pattern choice as formatDateTime, so its output parses back as long as
     * the 12/24 setting has not changed in between. Any failure, including a null result from a
     * missing setting path or unparsable text, returns 0.
     */
    public static long parseTimeMillis(Context context, String dateStr) {
        long time = 0;

        SimpleDateFormat sdf = null;

        try {
            String formatStr = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24); //获取用户设置的时间格式

            if ("12".equals(formatStr)) //判断用户设置的时间格式
            {
                sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm");//处理12小时制日期格式
            } else {
                sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");//处理24小时制日期格式
            }

            time = sdf.parse(dateStr).getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Returns the stored expiry text, or "" when it was never set.
     */
    public static String getExpireTime(Context context) {

        SharedPreferences sp = context.getSharedPreferences("ProjectDB", context.MODE_PRIVATE);

        if (sp != null)
            return sp.getString("expireTime", "");

        return null;
    }

    /**
     * Stores the expiry text as given with a synchronous commit; getExpireTime returns it
     * unchanged, and nothing here checks its format.
     */
    public static void setExpireTime(Context context, String time) {
        SharedPreferences sp = context.getSharedPreferences("ProjectDB", context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.putString("expireTime", time);

        editor.commit();
    }

    /**
     * Returns the raw TIME_12_24 system value, which formatClock, formatDateTime and
     * parseTimeMillis compare against "12"; it is null when the user never chose.
     */
    public static String getTimeFormat12_24(Context context) {

        String formatStr = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24); //获取用户设置的时间格式

        return formatStr;
    }

    /**
     * 将毫秒数格式化为天、时、分、秒
     */
    public static String formatDuration(final long mss) {
        // Zero units are skipped and milliseconds dropped: 90061000 ms is one day, hour, minute
        // and second, giving 1天1时1分1秒, 3600000 gives 1时, and anything under 1000 gives "".
        StringBuffer sb = new StringBuffer();
        // 每24 * 60 * 60 * 1000毫秒为一天
        long days = mss / (24 * 60 * 60 * 1000);
        if (days != 0) {
            sb.append(days + "天");
        }
        // Taking the remainder by the next larger unit keeps each field in range for non-negative
        // input: hours 0–23, minutes and seconds 0–59.
        long hours = (mss % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        if (hours != 0) {
            sb.append(hours + "时");
        }
        long minutes = (mss % (60 * 60 * 1000)) / (60 * 1000);
        if (minutes != 0) {
            sb.append(minutes + "分");
        }
        long seconds = (mss % (60 * 1000)) / 1000;
        if (seconds != 0) {
            sb.append(seconds + "秒");
        }
        String result = sb.toString();
        return result;
    }

    /**
     *初始化加载广告链
     * */
    public static void loadRewardVideoChain(Activity activity, AdConfig config, String scene, IRewardVideoListener mInterstitialAdListener, List<String> adTypeLists, ProgressDialog mdialog) {
        // Tries the ad sources in list order and removes each one it tries from the caller's list,
        // so the same list, now shorter, is handed to the load listeners to continue the chain if
        // this source fails. A source whose config block, full-screen config or advert id is
        // missing is dropped, and the method calls itself on what remains. Entries other than "ks"
        // and "smb" are stepped over without being removed. If only such entries remain, the chain
        // ends as an empty list does.
        if(adTypeLists != null && adTypeLists.size() > 0) {

            // nn advances only past entries that stay in the list. A removed ks or smb entry ends
            // the loop through break or return, so no item is skipped after a removal.
            int nn = 0;
            while(nn < adTypeLists.size()) {
                if("ks".equals(adTypeLists.get(nn))) {
                    // remove(Object) drops the first "ks" in the list, and that is the one at nn,
                    // because every earlier entry was neither ks nor smb.
                    adTypeLists.remove(adTypeLists.get(nn));
                    long advertId;
                    try {
                        if (config == null) {
                            loadRewardVideoChain(activity, config, scene, mInterstitialAdListener, adTypeLists, mdialog);
                            return;
                        }

                        if (config.ks == null) {
                            loadRewardVideoChain(activity, config, scene, mInterstitialAdListener, adTypeLists, mdialog);
                            return;
                        }

                        if (config.ks.configFullScreen == null) {
                            loadRewardVideoChain(activity, config, scene, mInterstitialAdListener, adTypeLists, mdialog);
                            return;
                        }

                        if (TextUtils.isEmpty(config.ks.configFullScreen.advertId)) {
                            loadRewardVideoChain(activity, config, scene, mInterstitialAdListener, adTypeLists, mdialog);
                            return;
                        }

                        // Long.parseLong throws for a non-numeric id. The catch then reports error
                        // -7 to the listener, if there is one, and the load below still runs with
                        // advert id 0.
                        advertId = Long.parseLong(config.ks.configFullScreen.advertId);

                    } catch (Exception e) {
                        if (mInterstitialAdListener != null) {
                            mInterstitialAdListener.onError(new RewardVideoError(-7
                                    , "没有全屏广告配置"));
                        }
                        advertId = 0;
                    }

                    KsScene ksscene = new KsScene.Builder(advertId)
                            .build();
                    // The loop stops here. What happens next depends on the SDK's asynchronous
                    // callback to FullScreenVideoListener2, which receives the shortened list
                    // together with the listener, dialog, config and scene.
                    KsAdSDK.getLoadManager().loadFullScreenVideoAd(ksscene, new FullScreenVideoListener2(adTypeLists, mInterstitialAdListener, mdialog, activity
                            , config, scene));

                    break;

                } else if("smb".equals(adTypeLists.get(nn))) {
                    adTypeLists.remove(adTypeLists.get(nn));
                    if (config == null) {
                        loadRewardVideoChain(activity, config, scene, mInterstitialAdListener, adTypeLists, mdialog);
                        return;
                    }

                    if (config.smb == null) {
                        loadRewardVideoChain(activity, config, scene, mInterstitialAdListener, adTypeLists, mdialog);
                        return;
                    }

                    if (config.smb.configFullScreen == null) {
                        loadRewardVideoChain(activity, config, scene, mInterstitialAdListener, adTypeLists, mdialog);
                        return;
                    }

                    if (TextUtils.isEmpty(config.smb.configFullScreen.advertId)) {
                        loadRewardVideoChain(activity, config, scene, mInterstitialAdListener, adTypeLists, mdialog);
                        return;
                    }

                    WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();

                    WindFullScreenAdRequest request = new WindFullScreenAdRequest(config.smb.configFullScreen.advertId, "", new HashMap<String, String>());

                    // The listener is attached before loadAd, so every callback for this request
                    // reaches it.
                    windFullScreenVideoAd.setWindFullScreenVideoAdListener(new FullScreenVideoListener(request, activity, mdialog, config, scene, mInterstitialAdListener, adTypeLists));
                    windFullScreenVideoAd.loadAd(activity, request);
                    break;

                } else {
                    nn ++;
                    if (nn == adTypeLists.size()) { // only other networks are left, none plays a full-screen video: the chain ends
                        adTypeLists.clear();
                        loadRewardVideoChain(activity, config, scene, mInterstitialAdListener, adTypeLists, mdialog);
                    }
                }
            }

        } else {
            // A null or empty list means every source was tried or dropped. The listener gets
            // error -10 and mdialog is told to show its error and close, so mdialog has to be
            // non-null whenever the chain can end.
            if (mInterstitialAdListener != null) {
                mInterstitialAdListener.onError(new RewardVideoError(-10
                        , "广告加载失败"));
            }
            mdialog.showErrorAndDismiss();
        }

    }

    /**
     * Picks the settings object in a fixed order. A null task gives a_2.c(); a non-zero ah.s()
     * goes to a_2.a with that number; a true ah.c() uses the "ad" object read through l.i().
     * Otherwise ah.r() is used when non-null, and a_2.c() when it is null.
     */
    @NonNull
    public static b.g.a.e.a.h.a_2 getSettingsFromTask(b.g.a.b.a.c.a_2 ah) {
        if (ah == null) {
            return b.g.a.e.a.h.a_2.c();
        } else if (ah.s() != 0) {
            return b.g.a.e.a.h.a_2.a(ah.s());
        } else if (ah.c()) {
            return b.g.a.e.a.h.a_2.a(l.i().optJSONObject("ad"));
        } else {
            return ah.r() != null ? b.g.a.e.a.h.a_2.a(ah.r()) : b.g.a.e.a.h.a_2.c();
        }
    }

    /**
     * True only when every condition holds in turn: e_2.c() is true, the API level is below 29,
     * l.k() is non-null with a() true, and the task settings give 1 for
     * "invoke_app_form_background_switch" (0 is the fallback). The result is then ah.q(). From API
     * 29 on it is always false.
     */
    public static boolean isInvokeFromBackgroundEnabled(@NonNull b.g.a.b.a.c.a_2 ah) {
        return !com.ss.android.socialbase.appdownloader.l.e_2.c() ? false : (Build.VERSION.SDK_INT >= 29 ? false : (l.k() == null ? false : (!l.k().a() ? false : (getSettingsFromTask(ah).a("invoke_app_form_background_switch", 0) != 1 ? false : ah.q()))));
    }
    /**
     * Reads from "share_data_times", using valueHint both as the default and to pick the getter,
     * so getShareValue(ctx, "n", 0) returns an Integer. Any other hint type, including null, reads
     * a String with a null default. If the stored value's type differs from the hint, the
     * SharedPreferences getter throws ClassCastException.
     */
    public static Object getShareValue(Context context, String key, Object valueHint) {
        Object v = null;
        SharedPreferences ps = context.getSharedPreferences("share_data_times", Context.MODE_PRIVATE);
        if (valueHint instanceof String) {
            v = ps.getString(key, (String) valueHint);
        } else if (valueHint instanceof Integer) {
            v = ps.getInt(key, (Integer) valueHint);
        } else if (valueHint instanceof Boolean) {
            v = ps.getBoolean(key, (Boolean) valueHint);
        } else if (valueHint instanceof Float) {
            v = ps.getFloat(key, (Float) valueHint);
        } else if (valueHint instanceof Long) {
            v = ps.getLong(key, (Long) valueHint);
        } else {
            v = ps.getString(key, null);
        }
        return v;
    }
    /**
     * Writes with the putter that matches the value's runtime type, so String, Integer, Boolean,
     * Float and Long keep their types. Anything else is stored as its toString text: a Double 1.5
     * becomes the string "1.5" and must be read back with a String hint. A null value throws
     * NullPointerException at toString.
     */
    public static void putShareValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("share_data_times", Context.MODE_PRIVATE).edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        editor.commit();
    }
    /**
     * Builds the object named by s and returns its a() result. "v1", "v2", "v3", "custom" and
     * "vbi" are built only when e_2.b() is true, and "o1", "o2", "o3" only when e_2.c() is true.
     * An unmatched name, a null context or s, or an empty path from b_2.e() gives false. Every
     * object gets that same path ("o3" three times), and jsonObject reaches only "custom".
     */
    public static boolean isInstallerTypeSupported(Context context, String s, JSONObject jsonObject, b.g.a.e.a.h.a_2 downloadSetting) {
        if (context != null && s != null) {
            com.ss.android.socialbase.appdownloader.d.a_2 fileDownloader = null;
            String fileSavePath = b.g.a.e.a.j.b_2.e();
            if (!TextUtils.isEmpty(fileSavePath) && !TextUtils.isEmpty(s)) {
                if (com.ss.android.socialbase.appdownloader.l.e_2.b() && s.equals("v1")) {
                    fileDownloader = new h_2(context, downloadSetting, fileSavePath);
                } else if (com.ss.android.socialbase.appdownloader.l.e_2.b() && s.equals("v2")) {
                    fileDownloader = new i(context, downloadSetting, fileSavePath);
                } else if (com.ss.android.socialbase.appdownloader.l.e_2.b() && s.equals("v3")) {
                    fileDownloader = new com.ss.android.socialbase.appdownloader.d.j(context, downloadSetting, fileSavePath);
                } else if (com.ss.android.socialbase.appdownloader.l.e_2.c() && s.equals("o1")) {
                    fileDownloader = new com.ss.android.socialbase.appdownloader.d.e_2(context, downloadSetting, fileSavePath);
                } else if (com.ss.android.socialbase.appdownloader.l.e_2.c() && s.equals("o2")) {
                    fileDownloader = new com.ss.android.socialbase.appdownloader.d.f_2(context, downloadSetting, fileSavePath);
                } else if (com.ss.android.socialbase.appdownloader.l.e_2.c() && s.equals("o3")) {
                    fileDownloader = new com.ss.android.socialbase.appdownloader.d.g_2(context, downloadSetting, fileSavePath, fileSavePath, fileSavePath);
                } else if (com.ss.android.socialbase.appdownloader.l.e_2.b() && s.equals("custom")) {
                    fileDownloader = new com.ss.android.socialbase.appdownloader.d.c_2(context, downloadSetting, fileSavePath, jsonObject);
                } else if (com.ss.android.socialbase.appdownloader.l.e_2.b() && s.equals("vbi")) {
                    fileDownloader = new k(context, downloadSetting, fileSavePath);
                }

                return fileDownloader == null ? false : fileDownloader.a();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Sends the reports configured for one event key. info.extra has to hold JSON shaped like
     * {"k": {"stat": [...], "url": [...]}}; the "stat" array goes to reportUmengEvents and the
     * "url" array to sendUrlReports. An empty extra or an absent key sends nothing, and unparsable
     * JSON also sends nothing and prints the exception.
     */
    public static void sendEventReports(String key, Context context, DownloadInfo2 info) {
        String reportConfig = info.extra;
        if (TextUtils.isEmpty(reportConfig)) {
            return;
        }
        try {
            JSONObject reports = new JSONObject(reportConfig).optJSONObject(key);
            if (reports == null) {
                return;
            }
            reportUmengEvents(context, reports.optJSONArray("stat"));
            sendUrlReports(context, reports.optJSONArray("url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one analytics event: element 0 is the event name, and each later "key>>value"
     * element becomes a map entry. ["click", "type>>apk", "bad"] sends "click" with {type=apk};
     * "a>>b>>c" keeps only a=b. A repeated key keeps its first position but takes the last value.
     * An empty array sends nothing.
     */
    public static void reportUmengEvents(Context context, JSONArray events) {
        if (events != null) {
            if (events.length() >= 1) {
                String event_name = events.optString(0, "");
                LinkedHashMap<String, String> values = new LinkedHashMap();


                for(int i = 0; i < events.length(); ++i) {
                    if (i > 0) {
                        String kvs = events.optString(i, "");
                        String[] root = kvs.split(">>");
                        if (root.length > 1) {
                            values.put(root[0], root[1]);
                        }
                    }
                }

                try{
                    Class<?>[] param_types = {Context.class, String.class, Map.class};
                    Object[] params = new Object[]{context, event_name, values};
                    Class<?> mobAgent = null;
                    try {

                        // The static MobclickAgent.onEvent(Context, String, Map) is reached by
                        // reflection, so the analytics library is optional at compile time; when
                        // it is absent, the lookup exception is printed and nothing is sent.
                        mobAgent = Class.forName("com.umeng.analytics.MobclickAgent");

                        Method m = mobAgent.getDeclaredMethod("onEvent", param_types);
                        m.setAccessible(true);
                        m.invoke(null, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String reportMessage = "send report by agent====>" + event_name + " data type==>" + values.get("type");
                }catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns null for null input. Otherwise the argument has to be a c_2 instance, or the cast
     * throws ClassCastException, and F() chooses between the "ad" object read through l.i() and
     * the object from B().
     */
    public static JSONObject getAdJson(b.g.a.a.a.d.d_2 downloadData) {
        if (downloadData == null) {
            return null;
        } else {
            b.g.a.b.a.a.c_2 downloadShortInfo = (b.g.a.b.a.a.c_2)downloadData;
            return downloadShortInfo.F() ? l.i().optJSONObject("ad") : downloadShortInfo.B();
        }
    }


    /**
     * Passes "open_url" to k$n.a with ah.f(), or the text "open_url_not_exist" when that is null
     * or empty, and returns the same report so calls can be chained.
     */
    public static JSONObject putOpenUrl(@NonNull JSONObject report, b.g.a.b.a.c.a_2 ah) {
        k$n.a(report, "open_url", firstNonEmpty(new String[]{ah.f(), "open_url_not_exist"}));
        return report;
    }

    /**
     * True only when settings exist, "apk_update_handler_enable" (fallback 1) equals 1, and
     * mimeType is exactly "application/ttpatch"; a null mimeType gives false.
     */
    public static boolean isPatchMimeType(b.g.a.e.a.h.a_2 downloadSetting, String mimeType) {
        boolean result = false;
        if (downloadSetting == null) {
            return false;
        } else {
            if (downloadSetting.a("apk_update_handler_enable", 1) == 1) {
                result = "application/ttpatch".equals(mimeType);
            }

            return result;
        }
    }

    /**
     * Reads "clean_space_switch" from the settings for downloadId with fallback 0, so only an
     * explicit 1 turns it on.
     */
    public static boolean isCleanSpaceEnabled(int downloadId) {
        b.g.a.e.a.h.a_2 downloadSetting = b.g.a.e.a.h.a_2.a(downloadId);
        return downloadSetting.a("clean_space_switch", 0) == 1;
    }


    /**
     * Copies every top-level key of orgJson into dstJson, overwriting keys that already exist, and
     * returns dstJson, which is null when null was passed. Values are shared, not cloned, so a
     * nested JSONObject changed later shows in both. A put failure midway leaves the keys already
     * copied in place.
     */
    public static JSONObject copyJson(JSONObject orgJson, JSONObject dstJson) {
        if (orgJson != null && dstJson != null) {
            try {
                Iterator i = orgJson.keys();

                String key;
                while (i.hasNext()) {
                    key = (String) i.next();
                    dstJson.put(key, orgJson.get(key));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return dstJson;
        } else {
            return dstJson;
        }
    }

    /**
     * Merges left to right into a new object, so later arguments win on shared keys: {a:1} then
     * {a:2, b:3} gives {a:2, b:3}. Null arguments are skipped, and no arguments give an empty
     * object, never null.
     */
    @NonNull
    public static JSONObject mergeJsonObjects(JSONObject... objs) {
        JSONObject merged = new JSONObject();
        if (objs != null && objs.length != 0) {
            for (JSONObject obj : objs) {
                if (obj != null) {
                    copyJson(obj, merged);
                }
            }

            return merged;
        } else {
            return merged;
        }
    }

    /**
     * Adds "is_patch_apply_handled" as 1 or 0 from U() and "origin_mime_type" from T(); a null
     * result or cacheData leaves the report unchanged.
     */
    public static void putPatchInfo(b.g.a.b.a.c.b_2 cacheData, JSONObject result) {
        if (result != null) {
            if (cacheData != null) {
                try {
                    result.put("is_patch_apply_handled", cacheData.U() ? 1 : 0);
                    result.put("origin_mime_type", cacheData.T());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Fills the download fields when downloadInfo is given, then in every case adds three flags
     * encoded as 1 for true and 2 for false, so 0 never stands for false. putOpt skips null
     * values, so a null name adds no "app_name" key at all. The click time and size are added only
     * when c$g.c().a finds an entry for Q(). An exception stops the filling at that point and is
     * printed.
     */
    public static void putDownloadInfo(DownloadInfo downloadInfo, JSONObject result) {
        try {
            if (downloadInfo != null) {
                result.putOpt("total_bytes", downloadInfo.B0());
                result.putOpt("cur_bytes", downloadInfo.v());
                result.putOpt("chunk_count", downloadInfo.s());
                result.putOpt("app_name", downloadInfo.A0());
                result.putOpt("network_quality", downloadInfo.d0());
                result.putOpt("save_path", downloadInfo.q0());
                result.putOpt("file_name", downloadInfo.c0());
                result.putOpt("download_status", downloadInfo.l0());
                b.g.a.b.a.c.b_2 ackData = c$g.c().a(downloadInfo.Q());
                if (ackData != null) {
                    result.putOpt("click_download_time", ackData.Q());
                    result.putOpt("click_download_size", ackData.R());
                }
            }

            result.putOpt("permission_notification", com.ss.android.socialbase.appdownloader.j.d_2.a() ? 1 : 2);
            result.putOpt("network_available", b.g.a.e.a.j.b_2.b(l.a()) ? 1 : 2);
            result.putOpt("network_is_wifi", b.g.a.e.a.j.b_2.a(l.a()) ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For each name in the download's "ah_report_config" array, adds a key with dots turned into
     * underscores and the value a() + "_" + b(), so the name "x.y" becomes the key "x_y". Names
     * for which b_2.a returns null are left out, and an exception stops the remaining names.
     * "is_unknown_source_enabled" is then added as 1 or 2 in its own try, so it is written even
     * when the loop failed. A null report is left alone.
     */
    public static void putReportConfig(JSONObject jsonObject, int downloadId) {
        if (jsonObject != null) {
            JSONArray configArr = b.g.a.e.a.h.a_2.a(downloadId).c("ah_report_config");
            int i;
            if (configArr != null){
                try {
                    for(i = 0; i < configArr.length(); ++i) {
                        String configName = configArr.getString(i);
                        n.a_2 configValue = com.ss.android.socialbase.appdownloader.l.b_2.a(configName);
                        if (configValue != null) {
                            jsonObject.put(configName.replaceAll("\\.", "_"), configValue.a() + "_" + configValue.b());
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            try {
                jsonObject.put("is_unknown_source_enabled", com.ss.android.socialbase.appdownloader.f_2.a(com.ss.android.socialbase.downloader.downloader.f_2.n()) ? 1 : 2);
            } catch (Throwable e) {
            }

        }
    }

    /**
     * Chains getAdJson into a_2.a, so the null and cast rules of getAdJson apply here too.
     */
    @NonNull
    public static b.g.a.e.a.h.a_2 getSettingsFromInfo(b.g.a.a.a.d.d_2 downloadShortInfo) {
        return b.g.a.e.a.h.a_2.a(getAdJson(downloadShortInfo));
    }

    /**
     * 1 is the value ViewCompat uses for a right-to-left layout direction.
     */
    public static boolean isRtlLayout(View view) {
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    /**
     * Returns value unchanged or throws NullPointerException with no message, so a null check can
     * sit inside an expression.
     */
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            return value;
        }
    }


    /**
     * Reads "external_storage_permission_path_type" with fallback 0.
     */
    public static int getExternalStoragePathType(@NonNull b.g.a.e.a.h.a_2 settings) {
        return settings.a("external_storage_permission_path_type", 0);
    }

    /**
     * Reverses the inclusive range start..end in place by swapping ends inward. Start 1 and end 4
     * give count 2, swapping 1 with 4 and 2 with 3; start 0 and end 2 give count 1, leaving the
     * middle element. Start past end gives a count of 0 or less and changes nothing. The list has
     * to support set, and both indices must be valid.
     */
    public static void reverseRange(int start, int end, List obj) {
        int count = (end + 1 - start) / 2;

        for(int i = 0; i < count; ++i) {
            Object temp = obj.get(start + i);
            obj.set(start + i, obj.get(end - i));
            obj.set(end - i, temp);
        }

    }

    /**
     * Adds two points placed symmetrically around center, at distance newCenterY along a line
     * whose slope is newCenterX; a null slope makes the line horizontal. Slope 1 and distance 10
     * give an angle of 45 degrees and an offset of about (7.07, 7.07), so center (0, 0) yields
     * (7.07, 7.07) and then (-7.07, -7.07). atan keeps the angle between -90 and 90 degrees, so
     * with a positive distance the first point added is never left of center.
     */
    public static void computeOffsetPoints(PointF center, float newCenterY, Double newCenterX, List<PointF> newPoints) {
        float x = newCenterY;
        float y = 0.0F;
        if (newCenterX != null) {
            double angle = (float)Math.atan(newCenterX);
            double cosAngle = Math.cos(angle);
            double sinAngle = Math.sin(angle);
            double newRadius = newCenterY;
            Double.isNaN(newRadius);
            y = (float)(sinAngle * newRadius);
            Double.isNaN(newRadius);
            x = (float)(cosAngle * newRadius);
        }

        float x1 = center.x + x;
        float y1 = center.y + y;
        newPoints.add(new PointF(x1, y1));
        x1 = center.x - x;
        y1 = center.y - y;
        newPoints.add(new PointF(x1, y1));
    }

    // Pads the set with an empty animator that lasts as long as the longest child
    public static void playAllTogether(AnimatorSet set, List<Animator> animators) {
        // The placeholder's length is the largest start delay plus duration: children of 300 ms
        // with a 100 ms delay and 200 ms with none give 400 ms. It is inserted at index 0 of the
        // caller's list, so that list must be mutable and grows by one; an empty list gives a 0 ms
        // placeholder.
        int size = animators.size();
        long totalDuration = 0L;
        for (int i = 0; i < size; i++) {
            Animator animator = animators.get(i);
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        Animator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(totalDuration);
        animators.add(0, placeholder);
        set.playTogether(animators);
    }

    /**
     * Picks the tint for the drawable's current state, falling back to 0 (fully transparent) when
     * t has no matching state; returns null unless both a tint list and a mode are given.
     */
    @Nullable
    public static PorterDuffColorFilter createTintFilter(Drawable s, @Nullable ColorStateList t, @Nullable PorterDuff.Mode tintMode) {
        if (t != null && tintMode != null) {
            int color = t.getColorForState(s.getState(), 0);
            return new PorterDuffColorFilter(color, tintMode);
        } else {
            return null;
        }
    }

    /**
     * Maps indexes 1 through 9 to label_2 through label_10, one above the index; index 0 and any
     * index outside 0–9 use label_4, the same drawable as index 3.
     */
    public static Drawable getLabelDrawable(Context context,int index) {
        Drawable d;

        switch (index){
            case 0:
                d = ContextCompat.getDrawable(context, R.drawable.label_4);
                break;
            case 1:
                d = ContextCompat.getDrawable(context, R.drawable.label_2);
                break;
            case 2:
                d = ContextCompat.getDrawable(context, R.drawable.label_3);
                break;
            case 3:
                d = ContextCompat.getDrawable(context, R.drawable.label_4);
                break;
            case 4:
                d = ContextCompat.getDrawable(context, R.drawable.label_5);
                break;
            case 5:
                d = ContextCompat.getDrawable(context, R.drawable.label_6);
                break;
            case 6:
                d = ContextCompat.getDrawable(context, R.drawable.label_7);
                break;
            case 7:
                d = ContextCompat.getDrawable(context, R.drawable.label_8);
                break;
            case 8:
                d = ContextCompat.getDrawable(context, R.drawable.label_9);
                break;
            case 9:
                d = ContextCompat.getDrawable(context, R.drawable.label_10);
                break;
            default:
                d = ContextCompat.getDrawable(context, R.drawable.label_4);
        }
        return d;
    }

    /**
     * Builds the object for downloaderType from downloadInfo. It returns null when any input is
     * missing, when q0() (reported as "save_path" by putDownloadInfo) or the type is empty, or
     * when the type is unknown. Most types get that save path. "v1" gets u0() instead, "o3" needs
     * a non-empty "file_content_uri" value and also gets c0(), and "custom" gets the report. "vbi"
     * gets a content Uri built for the file at save path plus separator plus c0(). Unlike
     * isInstallerTypeSupported, no e_2 check is made here.
     */
    public static com.ss.android.socialbase.appdownloader.d.a_2 createDownloader(Context context, String downloaderType, JSONObject report, DownloadInfo downloadInfo) {
        if (downloadInfo != null && context != null && report != null) {
            String fileSavePath = downloadInfo.q0();
            if (!TextUtils.isEmpty(fileSavePath) && !TextUtils.isEmpty(downloaderType)) {
                File file = new File(fileSavePath);
                b.g.a.e.a.h.a_2 downloadSetting = b.g.a.e.a.h.a_2.a(downloadInfo);
                if (downloaderType.equals("v1")) {
                    return new h_2(context, downloadSetting, downloadInfo.u0());
                } else if (downloaderType.equals("v2")) {
                    return new i(context, downloadSetting, file.getAbsolutePath());
                } else if (downloaderType.equals("v3")) {
                    return new com.ss.android.socialbase.appdownloader.d.j(context, downloadSetting, file.getAbsolutePath());
                } else if (downloaderType.equals("o1")) {
                    return new com.ss.android.socialbase.appdownloader.d.e_2(context, downloadSetting, file.getAbsolutePath());
                } else if (downloaderType.equals("o2")) {
                    return new com.ss.android.socialbase.appdownloader.d.f_2(context, downloadSetting, file.getAbsolutePath());
                } else if (downloaderType.equals("o3")) {
                    String dir = downloadInfo.a("file_content_uri");
                    if (!TextUtils.isEmpty(dir)) {
                        return new com.ss.android.socialbase.appdownloader.d.g_2(context, downloadSetting, file.getAbsolutePath(), dir, downloadInfo.c0());
                    }
                } else if (downloaderType.equals("custom")) {
                    return new com.ss.android.socialbase.appdownloader.d.c_2(context, downloadSetting, file.getAbsolutePath(), report);
                } else if (downloaderType.equals("vbi")) {
                    i0 filedownload = com.ss.android.socialbase.downloader.downloader.b_2.a(context).e(downloadInfo.Q());
                    String authority = com.ss.android.socialbase.appdownloader.i.n().d();
                    File realFile = new File(downloadInfo.q0() + File.separator + downloadInfo.c0());
                    Uri uri = com.ss.android.socialbase.appdownloader.g_2.a(downloadInfo.Q(), filedownload, context, authority, realFile);
                    return new k(context, downloadSetting, uri.toString());
                }
                return null;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Maps 3, 5, 9, 14, 15 and 16 to SRC_OVER, SRC_IN, SRC_ATOP, MULTIPLY, SCREEN and ADD; any
     * other value returns defaultMode unchanged, so toPorterDuffMode(7, SRC_IN) gives SRC_IN.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode defaultMode) {
        switch(value) {
            case 3:
                defaultMode = PorterDuff.Mode.SRC_OVER;
                break;
            case 5:
                defaultMode = PorterDuff.Mode.SRC_IN;
                break;
            case 9:
                defaultMode = PorterDuff.Mode.SRC_ATOP;
                break;
            case 14:
                defaultMode = PorterDuff.Mode.MULTIPLY;
                break;
            case 15:
                defaultMode = PorterDuff.Mode.SCREEN;
                break;
            case 16:
                defaultMode = PorterDuff.Mode.ADD;
                break;
        }

        return defaultMode;
    }

    /**
     * Loads a resource, stretches it to a square of twice the radius regardless of aspect ratio,
     * and masks it to a circle: radius 24 gives a 48x48 result. The circle is drawn first, and
     * SRC_IN then keeps bitmap pixels only where the circle has coverage. Because the scaled
     * bitmap is already square, the centering offsets come out as 0. A resource that does not
     * decode gives null, and a radius of 0 or less makes createScaledBitmap throw.
     */
    @Nullable
    public static Bitmap createCircleBitmap(Context context, int radius, int resId) {

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, radius * 2, radius * 2, false);
        Bitmap circle = null;

        if (scaled != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int size = Math.min(scaled.getWidth(), scaled.getHeight());
            circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circle);

            canvas.drawCircle(size / 2, size / 2, size / 2, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaled, -(scaled.getWidth() - size) / 2f, -(scaled.getHeight() - size) / 2f, paint);
        }
        return circle;
    }

    /**
     * Scales to exactly newWidth by newHeight, allowing distortion: 200x100 to 100x100 uses
     * factors 0.5 and 1.0. Filtering is off, so pixels are sampled without smoothing. A new bitmap
     * is returned, and the source is left to the caller.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Log.i("BitmapUtil", "zoomBitmap: scaleWidth =" + scaleWidth + " scaleHeight = " + scaleHeight);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }


    /**
     * bitmap对象转换成base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // JPEG at quality 40 trades detail for size and drops alpha. Base64.DEFAULT inserts a line
        // break every 76 characters, so most results span several lines.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
    /**
     * 将Bitmap保存到相册
     */
    public static void saveBitmapToAlbum(Context context, Bitmap bmp, String bitmapName) {
        // Writes under an "applocation" folder on primary external storage; mkdir creates only
        // that one level. A file with the same name already there makes the call return at once,
        // with nothing written and no toast. A write failure also returns after printing the
        // exception. Only a successful write sends the media-scan broadcast and shows the toast.
        File appDir = new File(Environment.getExternalStorageDirectory(), "applocation");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, bitmapName);
        if (file.exists()) {
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        Toast.makeText(context, "已为您保存到相册", Toast.LENGTH_SHORT).show();
    }
    /**
     * Scans the zip stream for the first non-directory entry whose name equals path exactly, and
     * decodes from the zip stream, which at that point yields only that entry's bytes. A null
     * path, no match or any error gives null. On the normal path, closing the ZipInputStream also
     * closes fis.
     */
    public static Bitmap decodeBitmapFromZip(InputStream fis, String path) {

        Bitmap bitmap = null;

        try {
            ZipInputStream inZip = new ZipInputStream(fis);

            ZipEntry zipEntry = null;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {

                szName = zipEntry.getName();

                if (path != null && path.equals(szName) && !zipEntry.isDirectory()) {

                    bitmap = BitmapFactory.decodeStream(inZip);

                    break;
                }
            }

            inZip.close();

        } catch (Throwable ee) {

        }

        return bitmap;
    }

    /**
     * Throws IllegalArgumentException with no message when expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Formats as yyyy/MM/dd HH:mm with zero padding. Calendar.MONTH counts from 0, hence month+1,
     * so index 0 prints as 01 and hour 9 as 09. HOUR_OF_DAY keeps the output in 24-hour form
     * whatever the system setting, unlike formatDateTime. Digits follow the default locale.
     */
    public static String formatCalendar(Calendar calendar){

        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};


        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH);

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);


        return String.format(Locale.getDefault(), "%d/%02d/%02d %02d:%02d", year, month+1, day, hour, minute);
    }

    /**
     * Formats the millisecond value as HH:mm:ss in the zone returned for the ID "CTM-8", building
     * a new formatter on each call. HH wraps at 24, so spans of a day or more lose their whole
     * days.
     */
    public static String formatElapsed(long longtimes){
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("CTM-8"));
        return df.format(new Date(longtimes));
    }
}
