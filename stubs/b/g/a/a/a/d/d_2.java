// Stand-in for the obfuscated Pangle downloader internals (b.g.a.*), reached only from dead AdUtils helpers: download model marker.
package b.g.a.a.a.d;

public interface d_2 {
}
