/*
 * Trust manager used when the bundled ad-server certificate cannot be loaded; it checks client and
 * server chains against the platform's default trust store, looked up anew on each call, and
 * reports that store's issuers.
 */
package ad.net;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class FallbackTrustManager implements X509TrustManager
{
    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        SystemTrustManager.platformTrustManager().checkClientTrusted(chain, authType);
    }
    
    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        SystemTrustManager.platformTrustManager().checkServerTrusted(chain, authType);
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new SystemTrustManager().getAcceptedIssuers();
    }
}
