/*
 * Delegates X.509 trust checks to the platform's default trust manager, looked up fresh on every
 * call; FallbackTrustManager uses the same lookup.
 */
package ad.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SystemTrustManager implements X509TrustManager
{
    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }
    
    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // getAcceptedIssuers cannot throw a checked exception, so a failed lookup yields an empty
        // array instead.
        try {
            return platformTrustManager().getAcceptedIssuers();
        }
        catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }

    /**
     * Returns the platform's default X.509 trust manager, backed by the system certificate store.
     */
    static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // A new factory is built per call; initializing it with a null key store selects the
            // default store.
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager found is returned; other kinds are skipped.
            for (final TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e) {
            // Lookup errors such as an unknown algorithm or unreadable store surface as
            // CertificateException, which the check methods already declare.
            throw new CertificateException(e);
        }
        throw new CertificateException("No platform X509TrustManager available");
    }
}
