// Stand-in for the obfuscated Pangle downloader internals (b.g.a.*), reached only from dead AdUtils helpers: JSON helper.
package b.g.a.d;

import org.json.JSONException;
import org.json.JSONObject;

public class k$n {

    public static void a(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
