// Stand-in for the mediation SDK's vendor injector (com.dallara.shadow): records the vendor config only.
package com.dallara.shadow.branch.source.xm;

import com.dallara.fs.XMConfig;
import com.dallara.shadow.mediation.MediationManager;

public class XMInjector {

    public static XMConfig config;

    public static void inject(MediationManager manager, XMConfig xmConfig) {
        config = xmConfig;
    }
}
