// Stand-in control for the ad networks' stand-ins (GDT com.qq.e, Kuaishou com.kwad, Pangle com.bytedance /
// com.ss, Sigmob com.sigmob.windad): not part of any SDK. Each stand-in's load answers one ad unless its
// network has been told to fail here; callbacks come on the main looper, express/feed ads draw a labelled box.
package adnet;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public final class AdNetworks {

    public static final String GDT = "gdt";
    public static final String KS = "ks";
    public static final String CSJ = "csj";
    public static final String SIGMOB = "smb";

    /** The text every stand-in ad view shows. */
    public static final String LABEL = "广告";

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

    /** Runs the callbacks on the main looper, as the networks deliver them. */
    public static void post(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(callbacks);
    }

    /** The plain view an express/feed ad renders: a grey box reading "广告"; heightDp 0 = 80 dp. */
    public static View adView(Context context, String network, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView box = new TextView(context);
        box.setText(LABEL);
        box.setTextSize(18);
        box.setTextColor(Color.parseColor("#333333"));
        box.setBackgroundColor(Color.parseColor("#E0E0E0"));
        box.setGravity(Gravity.CENTER);
        box.setContentDescription(network + " ad");
        int height = (int) ((heightDp > 0 ? heightDp : 80) * density);
        box.setMinHeight(height);
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return box;
    }
}
