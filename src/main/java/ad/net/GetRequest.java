/*
 * GET request whose URL is the public url field, set at construction.
 */
package ad.net;

public class GetRequest extends HttpRequest
{
    public String url;
    
    public GetRequest(final String url) {
        this.method = "GET";
        this.url = url;
    }
    
    @Override
    public String getUrl() {
        return this.url;
    }
}
