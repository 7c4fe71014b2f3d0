/*
 * Blocking HTTP helpers: a JSON POST, a form POST carrying one URL-encoded field, and a cached
 * file download into app storage. Each call opens its own HttpURLConnection with a 10-second
 * connect timeout and disconnects in finally, so they belong off the main thread. postJson and
 * downloadFile go through the lazily created singleton, while postForm and its socket-factory
 * helper are static. Failures come back as return values or through the download callback, not as
 * thrown exceptions.
 */
package com.jalbedor.localadsdk.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtil {

    private static volatile HttpUtil instance;

    private HttpUtil() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null only for an empty URL. Otherwise it returns the body with lines joined without
     * separators on a 200 response, an empty string for any other status, and whatever was read
     * before an exception (usually empty); the shown callers treat empty and null alike as
     * failure.
     */
    public String postJson(String reqUrl, String postData) {
        HttpURLConnection connection = null;
        StringBuffer sb = new StringBuffer();
        try {
            if (TextUtils.isEmpty(reqUrl)) {
                return null;
            }
            URL url = new URL(reqUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Charset", "UTF-8");
            if (postData != null) {
                OutputStream outputStream = connection.getOutputStream();
                // The bytes are encoded with the platform default charset.
                outputStream.write(postData.getBytes());
            }
            // When a body was written, getOutputStream has already opened the connection, so this
            // connect() adds nothing.
            connection.connect();
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
            } else {

                return sb.toString();
            }

        } catch (Exception e) {
            Log.d("====ZHZH====", e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return sb.toString();
    }


    /**
     * Sends postData as the single form field requestJson, with a 10-second read timeout as well.
     * It returns only the first line of a 200 response body, or null on any other status or on an
     * exception.
     */
    public static String postForm(String reqUrl, String postData) {
        HttpURLConnection connection = null;
        StringBuffer sb = null;

        try {

            URL url = new URL(reqUrl);
            connection = (HttpURLConnection) url.openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection)
                        .setSSLSocketFactory(createSslSocketFactory());
            }
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            // URL encoding leaves only ASCII, so requestJson.length() below equals the byte count
            // sent. Example: {"a":1} becomes requestJson=%7B%22a%22%3A1%7D, 29 characters and 29
            // bytes.
            String requestJson = "requestJson=" + URLEncoder.encode(postData, "UTF-8");

            connection.setUseCaches(false);

            connection.setRequestProperty("Conent-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", requestJson.length() + "");
            connection.setDoOutput(true);


            connection.getOutputStream().write(requestJson.getBytes());
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                InputStreamReader isr = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(isr);
                sb = new StringBuffer();
                // 只读取第一行
                String str = bufferedReader.readLine();
                if (str != null) {
                    sb.append(str);
                }
                bufferedReader.close();
            }
        } catch (Exception e) {

        } finally {

            if (connection != null) {
                connection.disconnect();
            }
        }
        return sb == null ? null : sb.toString();
    }

    /**
     * Passing nulls selects the default key managers, trust managers and random source. A failure
     * raises AssertionError, an Error rather than an Exception, so it passes through postForm's
     * catch.
     */
    private static synchronized SSLSocketFactory createSslSocketFactory ()
    {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, null);
            return sc.getSocketFactory();
        } catch (Exception e) {
            throw new AssertionError();
        }
    }

    /**
     * Saves the file under filesDir/ad, named after the last segment of path, and reports its
     * absolute path. An existing file of that name is returned at once with no request. Example:
     * .../img/banner.png becomes ad/banner.png, so two URLs ending in the same name share one
     * cached file.
     */
    public void downloadFile(Context context, String path, DownloadCallback callback) {
        HttpURLConnection connection = null;
        File file = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            String name = context.getFilesDir().getAbsolutePath() + File.separator + "ad";
            File dir = new File(name);
            if (!dir.exists()) {
                dir.mkdir();
            }

            String[] strSplit = path.split("/");
            int length = strSplit.length;
            // split drops trailing empty strings, so a path ending in "/" takes the segment before
            // it; any query string stays part of the name.
            String filename = strSplit[length - 1];
            file = new File(name, filename);
            if (!file.exists()) {
                URL url = new URL(path);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.connect();
                int fileLength = connection.getResponseCode();

                if (connection.getResponseCode() == 200) {
                    String urlStr = connection.getURL().toString();
                    inputStream = connection.getInputStream();
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                        fileOutputStream.flush();

                    }
                    fileOutputStream.close();
                    inputStream.close();
                    callback.onSuccess(file.getAbsolutePath());
                } else {
                    if (file.exists()) {
                        file.delete();
                    }
                    callback.onFailure();
                }
            }else{
                callback.onSuccess(file.getAbsolutePath());
            }

        } catch (Exception e) {
            // Deleting the partial file keeps a later call from taking a truncated download as
            // cached. An exception thrown by onSuccess also lands here, so the file is removed and
            // onFailure follows.
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                }
            }
            callback.onFailure();
        } finally {
            // Closes again in case the copy loop threw; closing an already closed stream has no
            // effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Invoked on whatever thread runs downloadFile; onSuccess receives an absolute path inside
     * filesDir/ad.
     */
    public interface DownloadCallback {
        void onFailure();

        void onSuccess(String filePath);
    }

}
