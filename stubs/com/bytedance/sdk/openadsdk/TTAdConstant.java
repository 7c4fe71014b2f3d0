// Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk): constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;
    public static final int NETWORK_STATE_WIFI = 4;

    public enum RitScenes {
        CUSTOMIZE_SCENES, HOME_OPEN_BONUS, GAME_MORE_OPPORTUNITIES
    }
}
