/*
 * Clears the week-numbered preference files pxdl.sp.1 to pxdl.sp.5, keeping only the one for the
 * current week of the month.
 */
package com.dallara.ad.sd.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 过期的偏好设置清理者<br>
 * 功能：清理真实过期的偏好设置<br>
 * 功能描述:本月当前周以外的偏好设置都视为过期<br>
 */
public final class ExpiredPrefsCleaner implements Runnable {

	public final Context context;

	/**
	 * 构造方法
	 * @param context 上下文对象
	 */
	public ExpiredPrefsCleaner(Context context) {
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		for (int i = 1; i < 6; i++) {

			SharedPreferences preferences = context
					.getSharedPreferences("pxdl.sp." + i, AdUtils.getSdkVersionCode());

			// In week 3, files 1, 2, 4 and 5 are cleared; a week number outside 1 to 5 clears all
			// five.
			if (i != Calendar.getInstance().get(Calendar.WEEK_OF_MONTH)) {

				SharedPreferences.Editor editor = preferences.edit();

				editor.clear();

				editor.commit();
			}
		}
	}

}
