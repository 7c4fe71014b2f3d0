// Stand-in for the obfuscated Pangle downloader internals (b.g.a.*), reached only from dead AdUtils helpers: file-download handle (no members are called).
package b.g.a.e.a.f;

public interface i0 {
}
