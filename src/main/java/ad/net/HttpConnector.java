/*
 * Opens and configures an HttpURLConnection for an HttpRequest, sends it and follows 301 and 302
 * redirects by calling itself. For HTTPS to the ad-server host, with a context, it builds a socket
 * factory that trusts only a certificate bundled in the app's assets, falling back to the platform
 * trust store if that fails; other HTTPS requests instead install a process-wide default socket
 * factory and hostname verifier. The request's timeouts, method, user agent, range, charset,
 * content type, cookie map and body are then applied before the response code is read.
 */
package ad.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public abstract class HttpConnector
{
    static {
        (new String[1])[0] = "";
    }
    
    /**
     * A non-null s0 overrides the request's URL; redirects pass the resolved location here while
     * the request object stays the same, so the pinning choice below still follows the request's
     * own URL.
     */
    public static HttpURLConnection connect(final Context context, final String s0, final HttpRequest httpRequest) throws IOException {
        String s = s0;
        if (s0 == null) {
            s = httpRequest.getUrl();
        }
        final URL url = new URL(s);
        final String protocol = url.getProtocol();
        final URLConnection openConnection = url.openConnection();
        HttpURLConnection httpURLConnection;
        if ("https".equals(protocol)) {
            final HttpsURLConnection httpsURLConnection = (HttpsURLConnection)openConnection;
            httpURLConnection = httpsURLConnection;
            // Needs a context to read the asset; without one, an ad-server URL takes the
            // process-wide default branch.
            if (context != null && httpRequest.getUrl().contains("adserver.example")) {
                final String url2 = httpRequest.getUrl();
                try {
                    // Trust only the certificate bundled in the assets for the ad server host.
                    TrustManagerFactory instance = null;
                    if (url2.contains("adserver.example")) {
                        try {
                            final CertificateFactory instance2 = CertificateFactory.getInstance("X.509");
                            // The asset is parsed as one X.509 certificate; the finally closes the
                            // stream even when parsing throws.
                            final InputStream open = context.getAssets().open("sdk2");
                            if (open != null) {
                                final Certificate certificate;
                                try {
                                    certificate = instance2.generateCertificate(open);
                                }
                                finally {
                                    open.close();
                                }
                                final KeyStore instance3 = KeyStore.getInstance(KeyStore.getDefaultType());
                                // Loading with null creates an empty store, so after the next line
                                // the store's only entry is the bundled certificate and the
                                // factory trusts nothing else.
                                instance3.load(null, null);
                                instance3.setCertificateEntry("*.adserver.example", certificate);
                                instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                                instance.init(instance3);
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    final TrustManager[] trustManagers;
                    if (instance == null) {
                        trustManagers = new TrustManager[] { new FallbackTrustManager() };
                    }
                    else {
                        trustManagers = instance.getTrustManagers();
                    }
                    final SSLContext instance4 = SSLContext.getInstance("TLS");
                    instance4.init(null, trustManagers, new SecureRandom());
                    // Set on this connection only, unlike the branch below.
                    httpsURLConnection.setSSLSocketFactory(instance4.getSocketFactory());
                    if (url2.contains("adserver.example")) {
                        httpsURLConnection.setHostnameVerifier(new PinnedHostnameVerifier());
                    }
                    else {
                        HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier());
                    }
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                catch (Error error) {
                    error.printStackTrace();
                }
            }
            else {
                // Changes the defaults for HttpsURLConnection in the whole process, not just this
                // connection.
                try {
                    final SSLContext instance5 = SSLContext.getInstance("TLS");
                    instance5.init(null, new TrustManager[] { new SystemTrustManager() }, new SecureRandom());
                    HttpsURLConnection.setDefaultSSLSocketFactory(instance5.getSocketFactory());
                    HttpsURLConnection.setDefaultHostnameVerifier(new SystemHostnameVerifier());
                }
                catch (Exception ex3) {
                    ex3.printStackTrace();
                }
            }
        }
        else {
            httpURLConnection = (HttpURLConnection)openConnection;
        }
        // Both values are in milliseconds; HttpRequest defaults them to 5000 and 10000.
        httpURLConnection.setConnectTimeout(httpRequest.connectTimeout);
        httpURLConnection.setReadTimeout(httpRequest.readTimeout);
        httpURLConnection.setRequestMethod(httpRequest.method);
        if ("POST".equals(httpRequest.method)) {
            httpURLConnection.setDoOutput(true);
        }
        httpURLConnection.setDoInput(true);
        httpURLConnection.setUseCaches(false);
        // Redirects are followed by hand below so each hop goes through this same setup.
        httpURLConnection.setInstanceFollowRedirects(false);
        if (!TextUtils.isEmpty(httpRequest.userAgent)) {
            httpURLConnection.setRequestProperty("user-agent", httpRequest.userAgent);
        }
        if (!TextUtils.isEmpty(httpRequest.range)) {
            httpURLConnection.setRequestProperty("Range", httpRequest.range);
        }
        if (!TextUtils.isEmpty(httpRequest.charset)) {
            httpURLConnection.setRequestProperty("Accept-Charset", httpRequest.charset);
        }
        if (!TextUtils.isEmpty(httpRequest.contentType)) {
            httpURLConnection.setRequestProperty("Content-Type", httpRequest.contentType);
        }
        if (httpRequest.headers.size() > 0) {
            // Any Cookie value already present is kept and followed by ';'; each map entry with a
            // usable key and value then adds key=value;, so {a=1, b=2} yields a=1;b=2; in HashMap
            // order.
            final String requestProperty = httpURLConnection.getRequestProperty("Cookie");
            String s2;
            if (isNullOrEmpty(requestProperty)) {
                s2 = "";
            }
            else {
                s2 = requestProperty + ";";
            }
            String string = s2;
            for (final Map.Entry<String, String> entry : httpRequest.headers.entrySet()) {
                if (!isNullOrEmpty(entry.getKey()) && !isNullOrEmpty(entry.getValue())) {
                    string = string + entry.getKey() + "=" + entry.getValue() + ";";
                }
                else {
                    Log.i("BASE_REQUEST", "cookie inf is bad");
                }
            }
            httpURLConnection.setRequestProperty("Cookie", string);
        }
        // A null or zero-length body writes nothing, as with PostRequest(url, "").
        if (httpRequest.body != null && httpRequest.body.length > 0) {
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(httpRequest.body.length));
            httpURLConnection.getOutputStream().write(httpRequest.body);
        }
        // Reading the response code sends the request and its body.
        final int responseCode = httpURLConnection.getResponseCode();
        // Only 301 and 302 are followed; any other code, including 303 and 307, is returned to the
        // caller.
        if (responseCode != 302 && responseCode != 301) {
            return httpURLConnection;
        }
        final String location = httpURLConnection.getHeaderField("location");
        httpURLConnection.disconnect();
        return connect(context, location == null ? null : new URL(url, location).toString(), httpRequest);
    }
    
    public static HttpURLConnection openConnection(final Context context, final HttpRequest httpRequest) throws IOException {
        return connect(context, httpRequest.getUrl(), httpRequest);
    }
    
    /**
     * Treats null, blank, and the text "null" after trimming, such as " null ", as empty.
     */
    public static boolean isNullOrEmpty(final String s) {
        return s == null || s.trim().equals("") || s.trim().equals("null");
    }
}
