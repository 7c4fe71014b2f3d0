// Stand-in for the obfuscated Pangle downloader internals (b.g.a.*), reached only from dead AdUtils helpers: download task model.
package b.g.a.b.a.c;

import org.json.JSONObject;

public class a_2 {

    public long s() {
        return 0;
    }

    public boolean c() {
        return false;
    }

    public JSONObject r() {
        return null;
    }

    public boolean q() {
        return false;
    }

    public String f() {
        return "";
    }
}
