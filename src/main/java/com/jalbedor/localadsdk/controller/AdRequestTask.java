/*
 * Runs on the thread started by AdManager.requestAds. It encrypts the request JSON with DES,
 * hex-encodes the result and posts it to the server's asyncads endpoint. It then stores the raw
 * reply, parses it into the manager's ad set and starts asset downloads.
 */
package com.jalbedor.localadsdk.controller;

import android.util.Log;

import com.dallara.ad.sd.download.AdUtils;
import com.jalbedor.localadsdk.util.HttpUtils;
import com.jalbedor.localadsdk.util.SdkUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

class AdRequestTask implements Runnable {

    final AdManager manager;
    final String json;

    AdRequestTask(AdManager gdtController,String json) {
        this. manager = gdtController;
        this.json = json;
    }
    @Override
    public void run() {
        try {
            Log.d("SDK", " json.toString()" + json);
            // UTF-8 bytes keep non-ASCII values, such as the locale, intact.
            byte[] dataStr = json.getBytes("utf-8");
            // With only "DES" named, the provider's default mode and padding apply.
            Cipher cipher = Cipher.getInstance("DES");
            DESKeySpec desKS = new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generateSecret(desKS));
            byte[] str = cipher.doFinal(dataStr);

            // Two hex digits per byte, so byte -1 becomes "ff" and 16 cipher bytes give a
            // 32-character body.
            StringBuilder sb = new StringBuilder(str.length * 2);
            for (byte b : str) {
                sb.append(String.format("%02x", b));
            }
            String body = sb.toString();
            String adtext = HttpUtils.post(com.jalbedor.baselibrary.utils.AdServerConfig.url() + "v10/android/asyncads", body);

            //广告返回源数据存本地
            SdkUtils.putString(manager.context, "adData", "ads", adtext);
            // The raw reply is stored first so an offline requestAds can reuse it. A failure
            // anywhere above is printed and leaves the previous ad set in place.
            manager.adResponse = AdUtils.parseAdResponse(adtext);
            manager.downloadAssets();
            Log.d("======AD=====", adtext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
