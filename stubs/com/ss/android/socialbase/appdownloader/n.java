// Stand-in for the obfuscated Pangle (ByteDance socialbase) app downloader, reached only from dead AdUtils helpers: holder of a two-part config value.
package com.ss.android.socialbase.appdownloader;

public class n {
    public static class a_2 {
        private final String first;
        private final String second;

        public a_2(String first, String second) {
            this.first = first;
            this.second = second;
        }

        public String a() {
            return first;
        }

        public String b() {
            return second;
        }
    }
}
