/*
 * Returns an id by invoking getIdMethod on msaService when both are set, otherwise from the "_msa"
 * key of the "pxsd.sp" preferences. DeviceInfo creates the shared static instance lazily.
 */
package com.dallara.ad.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.d_2;

import java.lang.reflect.Method;

public class MsaIdHelper {
	public static MsaIdHelper instance;
	public Object msaService;
	public Method getIdMethod;

	public String getMsaId(Context context) {
		String oaid = "";
		if (msaService != null && getIdMethod != null) {
			try {
				oaid = (String) getIdMethod.invoke(msaService);
			} catch (Exception e) {
				e.printStackTrace();
				oaid = "";
			}
		}
		// Both a failed invoke and an empty result fall through to the stored value, which reads
		// context without a null check.
		if (TextUtils.isEmpty(oaid)) {
			SharedPreferences settings;
			settings = context.getSharedPreferences("pxsd.sp", d_2.b());
			oaid = settings.getString("_msa", "");
		}
		return oaid;
	}
}
