// Stand-in for the mediation SDK's manager (com.dallara.shadow): no network; every load reports "no ad".
package com.dallara.shadow.mediation;

import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;
import com.dallara.shadow.mediation.source.SceneInfo;

public class MediationManager {

    /**
     * Created eagerly; init only swaps in a new config and may be called again.
     */
    private static final MediationManager INSTANCE = new MediationManager();

    public MediationConfig config;

    public static void init(MediationConfig config) {
        INSTANCE.config = config;
    }

    public static MediationManager getInstance() {
        return INSTANCE;
    }

    public void loadRewardVideoMaterial(String pgtype, boolean preload, SceneInfo sceneInfo,
                                        MediationAdListener<IRewardVideoMaterial> listener) {
        // Fails synchronously on the caller's thread with code "-1". Only the listener is read,
        // and a null listener makes the call do nothing.
        if (listener != null) {
            listener.onAdRequestFailed("-1", "no ad");
        }
    }
}
