package com.jalbedor.lib.ui.splash;

/**
 * Ad, login and service ids shared by the splash, the ad helpers and the login screens. The app
 * fills them at start-up (FreenoteApplication.initAdId, SplashUtils.init, AppInitializer); the
 * reward-video, game, banner and top-message slots, which nothing sets, hold placeholder ids here.
 */
public class ADConstant {
    public static String GDT_APPID = "";
    public static String GDT_POSID = "";
    public static String CSJ_APPID = "";
    public static String CSJ_CODEID = "";
    public static String SM_APPID = "";
    public static String START_SCREEN = "";
    public static String LOCK_START_SCREEN = "";
    public static String CONFIG_ID = "";
    public static String REGISTER_ID = "";
    public static String CSJ_MESSAGE_CODE_ID = "";
    public static String GDT_CLOSE_ID = "";
    public static String BANNER_ONE = "";
    public static String APP_OAID = "";

    public static String WE_CHAT_ID = "";
    public static String ONE_LOGIN = "";
    public static String KF_NUMBER = "";
    public static String BAIDU_URL = "";
    public static String CSJ_TOP_MESSAGE = "YOUR_CSJ_TOP_MESSAGE_ID";
    public static String GDT_REWARD_VIP_CODE_ID = "YOUR_GDT_REWARD_VIP_CODE_ID";
    public static String CSJ_REWARD_VIP_CODE_ID = "YOUR_CSJ_REWARD_VIP_CODE_ID";
    public static long KS_REWARD_VIP_CODE_ID = 1L;
    public static String GDT_REWARD_GAME_CODE_ID = "YOUR_GDT_REWARD_GAME_CODE_ID";
    public static String CSJ_REWARD_GAME_CODE_ID = "YOUR_CSJ_REWARD_GAME_CODE_ID";
    public static long KS_REWARD_GAME_CODE_ID = 2L;
    public static String GDT_INSERT_GAME_CODE_ID = "YOUR_GDT_INSERT_GAME_CODE_ID";
    public static String CSJ_INSERT_GAME_CODE_ID = "YOUR_CSJ_INSERT_GAME_CODE_ID";
    public static long KS_INSERT_GAME_CODE_ID = 3L;
    public static String GDT_BANNER_TASK_FINISH_ID = "YOUR_GDT_BANNER_TASK_FINISH_ID";
    public static String CSJ_BANNER_TASK_FINISH_ID = "YOUR_CSJ_BANNER_TASK_FINISH_ID";
    public static String CSJ_REWARD_TASK_CODE_ID_NEW_NUMBER = "YOUR_CSJ_REWARD_TASK_CODE_ID";

    /** When > 0, forces one ad network (test setting). */
    public static int ad_type_test = 0;
}
