// Stand-in for the obfuscated Pangle downloader internals (b.g.a.*), reached only from dead AdUtils helpers: download settings; every key answers its default.
package b.g.a.e.a.h;

import org.json.JSONArray;
import org.json.JSONObject;

public class a_2 {

    private final JSONObject settings;

    private a_2(JSONObject settings) {
        this.settings = settings == null ? new JSONObject() : settings;
    }

    public static a_2 c() {
        return new a_2(null);
    }

    public static a_2 a(long downloadId) {
        return new a_2(null);
    }

    public static a_2 a(JSONObject json) {
        return new a_2(json);
    }

    public static a_2 a(Object downloadInfo) {
        return new a_2(null);
    }

    public int a(String key, int defaultValue) {
        return settings.optInt(key, defaultValue);
    }

    public JSONArray c(String key) {
        return settings.optJSONArray(key);
    }
}
