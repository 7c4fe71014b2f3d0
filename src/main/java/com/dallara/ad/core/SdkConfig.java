package com.dallara.ad.core;

/**
 * Process-wide switches of the ad SDK, set by ad.config.AdSdkManager.init.
 */
public class SdkConfig {

    public static int SDK_VERSION;

    /** Log output (AdLog). */
    public static boolean DEBUG;

    public static boolean ENCRYPTION;

    /** Downloaded APKs may be handed to the installer. */
    public static boolean INSTALL_ENABLED = true;

    /** Phone identifiers (IMEI/IMSI) may be read for the device block. */
    public static boolean readPhoneInfo;
}
