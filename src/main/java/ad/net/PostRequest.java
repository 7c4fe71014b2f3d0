/*
 * POST request whose body is the content string's bytes in the platform default charset.
 */
package ad.net;

public class PostRequest extends HttpRequest
{
    public String url;
    
    public PostRequest(final String url, final String content) {
        this.method = "POST";
        this.url = url;
        this.body = content.getBytes();
    }
    
    @Override
    public String getUrl() {
        return this.url;
    }
}
