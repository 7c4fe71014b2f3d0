// Stand-in for SmartRefreshLayout's SpinnerStyle (obfuscated as layout.b.c_2): how a header moves with the content.
package com.scwang.smartrefresh.layout.b;

public class c_2 {
    /** Translate: the header moves down with the content. */
    public static final c_2 a = new c_2("Translate");
    /** Scale: the header stretches. */
    public static final c_2 b = new c_2("Scale");
    /** FixedBehind: the header stays behind the content. */
    public static final c_2 c = new c_2("FixedBehind");
    /** FixedFront: the header stays in front of the content. */
    public static final c_2 d = new c_2("FixedFront");
    /** MatchLayout: the header fills the layout. */
    public static final c_2 e = new c_2("MatchLayout");

    private final String name;

    private c_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
