/*
 * Implements X509TrustManager by forwarding each check to the first X509 trust manager of the
 * platform's default TrustManagerFactory. The helper rebuilds that factory on every call instead
 * of caching it. It turns any setup failure into a CertificateException, so client and server
 * checks fail with that exception while getAcceptedIssuers falls back to an empty array.
 */
package com.dallara.ad.sd.download;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认信任库校验证书的X509信任管理器<br>
 */
public final class TrustAllManager implements X509TrustManager {

    /*
     * (non-Javadoc)
     *
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert .X509Certificate[], java.lang.String)
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager().checkClientTrusted(chain, authType);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert .X509Certificate[], java.lang.String)
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager().checkServerTrusted(chain, authType);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return systemTrustManager().getAcceptedIssuers();
        }
        catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }

    /**
     * 获取系统默认的X509信任管理器
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initializes the factory from the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // The first X509 manager found is used; any others in the array are ignored.
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached when the factory offers no X509 manager, which callers see as a certificate
        // failure.
        throw new CertificateException("No default X509TrustManager");
    }

}
