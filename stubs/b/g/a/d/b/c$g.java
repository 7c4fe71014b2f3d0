// Stand-in for the obfuscated Pangle downloader internals (b.g.a.*), reached only from dead AdUtils helpers: per-download cache store; it holds nothing.
package b.g.a.d.b;

public class c$g {

    private static final c$g INSTANCE = new c$g();

    public static c$g c() {
        return INSTANCE;
    }

    public b.g.a.b.a.c.b_2 a(long downloadId) {
        return null;
    }
}
