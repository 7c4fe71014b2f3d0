// Stand-in for the obfuscated Pangle downloader internals (b.g.a.*), reached only from dead AdUtils helpers: global settings; no remote settings, so empty.
package b.g.a.d.b;

import android.content.Context;

import org.json.JSONObject;

public class l {

    private static Context context;

    /** The downloader's global settings. */
    public static JSONObject i() {
        return new JSONObject();
    }

    /** The background-invoke switch holder; none is installed. */
    public static Switch k() {
        return null;
    }

    public static Context a() {
        return context;
    }

    public interface Switch {
        boolean a();
    }
}
