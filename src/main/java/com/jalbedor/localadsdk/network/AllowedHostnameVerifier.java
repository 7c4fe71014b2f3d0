/*
 * Hostname check for HTTPS that requires the platform default verifier to accept the host, and the
 * certificate to also match one of three fixed name patterns.
 */
package com.jalbedor.localadsdk.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowedHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession sslSession) {
        HostnameVerifier baseHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // Both conditions must hold, and each name is checked against the same session
        // certificate.
        return baseHostnameVerifier.verify(host, sslSession)
                && (baseHostnameVerifier.verify("*.vendor.example", sslSession)
                ||  baseHostnameVerifier.verify("track.tracking.example",sslSession)
                ||  baseHostnameVerifier.verify("t.stats.example",sslSession));

    }
}
