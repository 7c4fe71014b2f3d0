package ad.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates to the verifier that was the default when this class loaded, so installing this class
 * as the default cannot make it call itself.
 */
public final class PlatformHostnameVerifier implements HostnameVerifier
{
    // Captured when the class loads, before an instance can be installed as the process-wide default.
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(final String hostname, final SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
