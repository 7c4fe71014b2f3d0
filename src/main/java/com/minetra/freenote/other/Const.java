package com.minetra.freenote.other;

import android.os.Environment;

/**
 * App-wide constants: SharedPreferences keys of the gesture lock (file "app_data"), the gesture-lock
 * check flag, the directories for saved pictures and note media caches, and the ad ids that
 * FreenoteApplication copies into ADConstant.
 */
public class Const {
    /** True while the gesture lock must be asked for on the next activity resume. */
    public static boolean GESTURE_LOCK_IS_CHECK = false;

    /** SP "app_data": whether the gesture lock is on. */
    public static final String GESTURE_LOCK_ON_OFF = "gesture_lock_on_off";
    /** SP "app_data": the gesture password (hashed with EncryptUtils.encryptMD5ToString). */
    public static final String GESTURE_LOCK_PASSWORD = "gesture_lock_password";

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/freenote";
    /** Pictures saved from notes. */
    public static final String PICDIR = ROOT + "/picture";
    /** Downloaded note images, per note token. */
    public static final String IMGCACHE = ROOT + "/imgcache";
    /** Downloaded note audio, per note token. */
    public static final String AUDIOCACHE = ROOT + "/audiocache";

    public static final String GDT_AppId = "YOUR_GDT_APP_ID";
    public static final String GDT_PosId = "YOUR_GDT_POS_ID";
    public static final String CSJ_AppId = "YOUR_CSJ_APP_ID";
    public static final String CSJ_CodeId = "YOUR_CSJ_CODE_ID";
    public static final String SM_APPID = "YOUR_SM_APP_ID";
    public static final String START_SCREEN = "YOUR_START_SCREEN_ID";
}
