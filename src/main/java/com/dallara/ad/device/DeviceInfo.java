/*
 * Gathers device, app, screen, network and identifier data and returns it from toJson as a
 * JSONObject with short keys. The constructor records seven fixed package names as 0/1 installed
 * flags, which toJson does not refresh. toJson keeps identifiers and the carrier type once they
 * are non-empty or non-zero, but re-reads package, screen and user-agent data on every call. The
 * identifier falls back from the telephony device id to MsaIdHelper's value, then to a hash kept
 * in the "pxsd.sp" preferences.
 */
package com.dallara.ad.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.d_2;
import com.dallara.ad.core.AdConfig2;

import org.json.JSONObject;

public class DeviceInfo {
	public String versionName = "";
	public String model = Build.MODEL;
	public String manufacturer = Build.MANUFACTURER;
	public String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
	/**
	 * Starts at the same value toJson assigns when the subscriber id comes back null or empty.
	 */
	public String imsi = "none1103";
	public String imei = "";
	public String androidId = "";
	public String screenSize = "";
	public String deviceUid = "";
	public String userAgent = "";
	public String packageName = "";
	public int versionCode = 0;
	/**
	 * 0 means not yet resolved; toJson stores 1, 2, 3 or 99, or leaves 0 when no IMSI could be
	 * read so the lookup runs again on the next call.
	 */
	public int carrierType = 0;
	public int screenWidth = 0;
	public int screenHeight = 0;
	public int screenDensityDpi = 0;
	/**
	 * Filled from the "_cla" and "_clg" preference keys whenever either of the pair is empty.
	 */
	public String cachedLa = "";
	public String cachedLn = "";
	public String sdkVersionCode = "";
	public String productVersionName = "";
	public String msaOaid = "";
	public String clientId = "";
	public int alipayInstalled = 0;
	public int wechatInstalled = 0;
	public int qqInstalled = 0;
	public int taobaoInstalled = 0;
	public int jdInstalled = 0;
	public int pddInstalled = 0;
	public int tmallInstalled = 0;

	public static DeviceInfo instance;

	/**
	 * Fills missing fields and serializes them; the package, user-agent and network steps
	 * dereference context, so callers pass a live one.
	 */
	public JSONObject toJson(Context context) {
		// Runs only while imei is empty, so the fallback chain repeats on each call until some
		// step yields a value.
		if (TextUtils.isEmpty(imei)) {
			String uid = "";
			// The telephony read happens only when AdConfig2.readPhoneInfo is set; any failure
			// leaves uid empty and moves on to the next fallback.
			if (AdConfig2.readPhoneInfo) {
				try {
					TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					uid = mTelephonyMgr.getDeviceId();
				} catch (Exception e) {
				}
			}
			//没有uid时使用msa的oaid
			if (TextUtils.isEmpty(uid)) {
				if (MsaIdHelper.instance == null) {
					MsaIdHelper.instance = new MsaIdHelper();
				}
				uid = MsaIdHelper.instance.getMsaId(context);
			}
			//仍然没有时读取或生成本地保存的标识
			if (TextUtils.isEmpty(uid)) {
				try {
					if (context == null) {
						uid = "";
					} else {
						SharedPreferences settings = context.getSharedPreferences("pxsd.sp", d_2.b());
						uid = settings.getString("_cim2", "");
					}
					// A stored id shorter than 12 characters counts as absent and is regenerated
					// as the MD5 hex of the unique device id followed by the MAC, when there is
					// one, then written back under "_cim2".
					if (TextUtils.isEmpty(uid) || uid.length() < 12) {
						try {
							String mac = DeviceUtils.getMacAddress();

							StringBuilder sb = new StringBuilder();
							sb.append(DeviceUtils.getUniqueDeviceId());
							if (!TextUtils.isEmpty(mac))
								sb.append(mac);

							uid = EncryptUtils.encryptMD5ToString(sb.toString());
						} catch (Throwable th) {
							// If hashing throws, an empty string is stored, so the next call
							// regenerates again.
							uid = "";
						}

						if (context != null) {
							SharedPreferences settings2 = context.getSharedPreferences("pxsd.sp", d_2.b());
							SharedPreferences.Editor editor = settings2.edit();
							editor.putString("_cim2", uid);
							editor.commit();
						}
					}
				} catch (Exception e) {
				}
			}
			// Assigned even when empty, which keeps the whole chain eligible to rerun.
			imei = uid;
		}

		if (TextUtils.isEmpty(deviceUid)) {
			deviceUid = DeviceUtils.getUniqueDeviceId();
		}

		// Overwritten on every call while the flag is set: null or empty gives "none1103", a
		// SecurityException gives "none1101", and any other exception gives "none1102".
		if (AdConfig2.readPhoneInfo) {
			try {
				TelephonyManager mTelephonyMgr1 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				try {
					imsi = mTelephonyMgr1.getSubscriberId();
					if (imsi == null || imsi.equals("")) {
						imsi = "none1103";
					}
				} catch (SecurityException e) {
					imsi = "none1101";
				} catch (Exception e) {
					imsi = "none1102";
				}
			} catch (Exception e) {
			}
		}

		if (carrierType == 0) {
			String iMSI = null;
			if (AdConfig2.readPhoneInfo) {
				try {
					TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					iMSI = mTelephonyMgr.getSubscriberId();
				} catch (Exception e) {
				}
			}
			// 按IMSI前缀区分运营商
			int carrierTypetf = 0;
			// Example: an IMSI starting "46001" matches the second group and gives 3; a non-null
			// IMSI with no listed prefix gives 99; null leaves 0.
			if (iMSI != null) {
				if (iMSI.startsWith("46000") || iMSI.startsWith("46002") || iMSI.startsWith("46007") || iMSI.startsWith("46004")) {
					carrierTypetf = 1;
				} else if (iMSI.startsWith("46001") || iMSI.startsWith("46006") || iMSI.startsWith("46009")) {
					carrierTypetf = 3;
				} else if (iMSI.startsWith("46003") || iMSI.startsWith("46005") || iMSI.startsWith("46011")) {
					carrierTypetf = 2;
				} else {
					carrierTypetf = 99;
				}
			}
			carrierType = carrierTypetf;
		}

		// Re-read on each call; if the lookup throws, the earlier versionName, versionCode and
		// packageName stay.
		PackageInfo pInfo = null;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
			versionCode = pInfo.versionCode;
			packageName = pInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(androidId))
			androidId = DeviceUtils.getMacAddress();

		if (TextUtils.isEmpty(msaOaid)) {
			if (MsaIdHelper.instance == null) {
				MsaIdHelper.instance = new MsaIdHelper();
			}
			msaOaid = MsaIdHelper.instance.getMsaId(context);
		}

		// Uses the system resources' display metrics; a 1080 by 2340 display gives screenSize
		// "1080X2340".
		screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
		screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
		screenDensityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
		screenSize = screenWidth + "X" + screenHeight;

		sdkVersionCode = String.valueOf(AppUtils.getAppVersionCode());
		// This local shadows the versionName field, which is why the JSON below reads
		// this.versionName.
		final Object versionName = d_2.a_7("VERSION_NAME");
		productVersionName = (versionName != null && versionName instanceof String ? (String) versionName : "");

		final int SDK_VERSION = Build.VERSION.SDK_INT;
		String ua = "";
		try {
			ua = WebSettings.getDefaultUserAgent(context);
		} catch (Exception e) {
			ua = System.getProperty("http.agent");
		}
		StringBuffer sb = new StringBuffer();
		int lengthofString = ua.length();
		for (int i = 0; i < lengthofString; i++) {
			char indiceter = ua.charAt(i);
			if (indiceter > 31 && indiceter < 127) {
				sb.append(indiceter);
			} else {
				sb.append(String.format("\\u%04x", (int) indiceter));
			}
		}
		userAgent = sb.toString();


		if (TextUtils.isEmpty(cachedLa) || TextUtils.isEmpty(cachedLn)) {
			cachedLa = context == null ? "" : context.getSharedPreferences("pxsd.sp", d_2.b()).getString("_cla", "");
			cachedLn = context == null ? "" : context.getSharedPreferences("pxsd.sp", d_2.b()).getString("_clg", "");
		}

		// Keys do not follow field names: "ie" carries imei, "ma" carries androidId, and "aid"
		// carries deviceUid. If a put throws, the later puts are skipped and a partial object is
		// returned.
		JSONObject json = new JSONObject();
		try {
			json.put("o", 1);
			json.put("ov", sdkVersion);
			json.put("ie", imei);
			json.put("is", imsi);

			json.put("oi", msaOaid);
			json.put("if", "");
			json.put("aid", deviceUid);
			json.put("h", screenHeight);
			json.put("w", screenWidth);
			json.put("dt", 1);
			json.put("pp", screenDensityDpi);
			json.put("so", 0);
			json.put("bd", manufacturer);
			json.put("ci", clientId);
			json.put("ma", androidId);
			json.put("man", manufacturer);
			json.put("mod", model);
			json.put("dp", screenSize);
			json.put("pn", packageName);
			json.put("vc", versionCode);
			json.put("vn", this.versionName);
			json.put("ppn", productVersionName);
			json.put("pvc", sdkVersionCode);
			json.put("ns", d_2.d(context));
			json.put("co", carrierType);
			json.put("ua", userAgent);
			json.put("la", cachedLa);
			json.put("ln", cachedLn);
			json.put("ita", alipayInstalled);
			json.put("itw", wechatInstalled);
			json.put("itq", qqInstalled);
			json.put("itp", pddInstalled);
			json.put("itt", taobaoInstalled);
			json.put("itj", jdInstalled);
			json.put("itm", tmallInstalled);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}


	/**
	 * Each package check runs once here; toJson only copies the stored flags.
	 */
	public DeviceInfo(Context context) {
		super();

		boolean hasAlipay = isAppInstalled(context, "com.eg.android.AlipayGphone");
		alipayInstalled = hasAlipay ? 1 : 0;

		boolean hasWechat = isAppInstalled(context, "com.tencent.mm");
		wechatInstalled = hasWechat ? 1 : 0;

		boolean hasQQ = isAppInstalled(context, "com.tencent.mobileqq");
		qqInstalled = hasQQ ? 1 : 0;

		boolean hasPdd = isAppInstalled(context, "com.xunmeng.pinduoduo");
		pddInstalled = hasPdd ? 1 : 0;

		boolean hasTaobao = isAppInstalled(context, "com.taobao.taobao");
		taobaoInstalled = hasTaobao ? 1 : 0;

		boolean hasJd = isAppInstalled(context, "com.jingdong.app.mall");
		jdInstalled = hasJd ? 1 : 0;

		boolean hasTMall = isAppInstalled(context, "com.tmall.wireless");
		tmallInstalled = hasTMall ? 1 : 0;
	}

	/**
	 * Any exception, including a missing package, yields false.
	 */
	public boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public String toString() {
		return "";
	}
}
