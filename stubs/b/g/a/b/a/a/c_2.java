// Stand-in for the obfuscated Pangle downloader internals (b.g.a.*), reached only from dead AdUtils helpers: short download info.
package b.g.a.b.a.a;

import org.json.JSONObject;

public class c_2 implements b.g.a.a.a.d.d_2 {

    public boolean F() {
        return false;
    }

    public JSONObject B() {
        return null;
    }
}
