// Stand-in for the obfuscated Pangle downloader internals (b.g.a.*), reached only from dead AdUtils helpers: cached download data.
package b.g.a.b.a.c;

public class b_2 {

    public boolean U() {
        return false;
    }

    public String T() {
        return "";
    }

    public long Q() {
        return 0;
    }

    public long R() {
        return 0;
    }
}
