package ad.net;

import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts only "adserver.example" or a subdomain of it, ignoring case. Rejects null. The session's
 * certificate must also match the hostname.
 */
public final class PinnedHostnameVerifier implements HostnameVerifier
{
    @Override
    public boolean verify(final String hostname, final SSLSession session) {
        if (hostname == null) {
            return false;
        }
        final String host = hostname.toLowerCase(Locale.ROOT);
        return (host.equals("adserver.example") || host.endsWith(".adserver.example"))
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
