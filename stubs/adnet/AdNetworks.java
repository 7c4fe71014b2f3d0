// Stand-in control for the ad networks' stand-ins (GDT com.qq.e, Kuaishou com.kwad, Pangle com.bytedance /
// com.ss, Sigmob com.sigmob.windad): not part of any SDK. Each stand-in's load answers one ad unless its
// network has been told to fail here.
package adnet;

import java.util.HashSet;
import java.util.Set;

public final class AdNetworks {

    public static final String GDT = "gdt";
    public static final String KS = "ks";
    public static final String CSJ = "csj";
    public static final String SIGMOB = "smb";

    private static final Set<String> FAILING = new HashSet<>();

    private AdNetworks() {
    }

    /** From now on every load of this network answers an error. */
    public static synchronized void fail(String network) {
        FAILING.add(network);
    }

    public static synchronized boolean failing(String network) {
        return FAILING.contains(network);
    }

    /** Every network answers ads again. */
    public static synchronized void reset() {
        FAILING.clear();
    }
}
