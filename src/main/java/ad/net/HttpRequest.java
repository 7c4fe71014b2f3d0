/*
 * Holds the settings that HttpConnector applies to a connection; subclasses supply the URL and may
 * change the method and body.
 */
package ad.net;

import java.util.HashMap;

public abstract class HttpRequest
{
    public String charset;
    public byte[] body;
    public HashMap<String, String> headers;
    public int readTimeout;
    public String range;
    public String method;
    public String userAgent;
    public int connectTimeout;
    public String contentType;
    
    public HttpRequest() {
        this.method = "GET";
        this.userAgent = "";
        this.range = "";
        this.connectTimeout = 5000;
        this.readTimeout = 10000;
        this.charset = "UTF-8";
        this.contentType = "application/json;charset=UTF-8";
        this.body = null;
        this.headers = new HashMap<String, String>();
        // The user agent comes from the http.agent system property, with every character below
        // 0x20 or from 0x7f up written as a backslash-u hex escape, e.g. a tab becomes
        // backslash-u0009, so the header holds only printable ASCII.
        final String property = System.getProperty("http.agent", "");
        final StringBuffer sb = new StringBuffer();
        for (int length = property.length(), i = 0; i < length; ++i) {
            final char char1 = property.charAt(i);
            if (char1 <= '\u001f' || char1 >= '\u007f') {
                sb.append(String.format("\\u%04x", (int)char1));
            }
            else {
                sb.append(char1);
            }
        }
        this.userAgent = sb.toString();
    }
    
    public abstract String getUrl();
    
    /**
     * Does nothing here; HttpTask calls it with the current time in seconds before connecting.
     */
    public void setTimestamp(final long n) {
    }
}
