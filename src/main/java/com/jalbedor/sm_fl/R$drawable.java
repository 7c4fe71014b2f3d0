/*
 * Holds the integer IDs that the app's code uses to name drawable resources; each public constant
 * is only a key, which an Android resource API such as Resources.getDrawable or
 * ContextCompat.getDrawable turns into a Drawable at run time. The class has no behavior, no
 * mutable state and no required order of calls: callers read a constant and pass it on. All 601
 * values share the high half 0x7f08, and the low 16 bits give each entry's index, so within this
 * class one value names one drawable. Because the fields are compile-time constants, Java copies
 * the numbers into each caller's bytecode, so a change here only reaches code that is recompiled.
 */
package com.jalbedor.sm_fl;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated; it
 * acts only as a namespace for the constants and is referenced as R$drawable.name. Nothing here
 * loads anything. A field is a plain number, and a drawable is obtained by passing that number,
 * together with a Context, to a resource API, which throws Resources.NotFoundException when the
 * running package's resource table has no entry for it.
 */
public final class R$drawable {
    /**
     * Worked decode of the first value: 0x7f080009 is 2131230729 in decimal. (id >>> 24) & 0xff
     * gives 0x7f, the package byte; (id >>> 16) & 0xff gives 0x08, the type byte every field here
     * shares; id & 0xffff gives 9, the entry index. The top byte is below 0x80, so the int is
     * positive and >> and >>> give the same result for every value in the class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;
    /**
     * The package byte 0x7f is the one Android's build tools give an app's own resources, while
     * framework resources under android.R use 0x01. A value from this class therefore never equals
     * a framework resource ID, so an == test between the two sets always fails even when the names
     * look alike.
     */
    public static final int abc_action_bar_item_background_material = 0x7f08000a;
    public static final int abc_btn_borderless_material = 0x7f08000b;
    public static final int abc_btn_check_material = 0x7f08000c;
    /**
     * Names that differ only by a suffix, such as this one and the field above, are separate
     * entries with separate indices, 13 and 12 here. Both are plain ints, so the compiler accepts
     * one where the other was meant; a mix-up between any two fields in this class only shows at
     * run time as a different image.
     */
    public static final int abc_btn_check_material_anim = 0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;
    public static final int abc_btn_colored_material = 0x7f080010;
    public static final int abc_btn_default_mtrl_shape = 0x7f080011;
    public static final int abc_btn_radio_material = 0x7f080012;
    public static final int abc_btn_radio_material_anim = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;
    /**
     * The numbers inside these names belong to the identifiers only and are not encoded in the
     * values: the 00001 name maps to entry 22 (0x16) and the 00012 name to entry 23 (0x17).
     * Reading a number out of a name tells nothing about the ID.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;
    public static final int abc_cab_background_internal_bg = 0x7f080018;
    public static final int abc_cab_background_top_material = 0x7f080019;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;
    public static final int abc_control_background_material = 0x7f08001b;
    public static final int abc_dialog_material_background = 0x7f08001c;
    public static final int abc_edit_text_material = 0x7f08001d;
    public static final int abc_ic_ab_back_material = 0x7f08001e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001f;
    public static final int abc_ic_clear_material = 0x7f080020;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080021;
    public static final int abc_ic_go_search_api_material = 0x7f080022;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080023;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080024;
    public static final int abc_ic_menu_overflow_material = 0x7f080025;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080026;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080028;
    public static final int abc_ic_search_api_material = 0x7f080029;
    /**
     * Same rule for size-like suffixes: the 16dp, 36dp and 48dp star fields hold entries 42, 43
     * and 44 (0x2a to 0x2c), consecutive indices whose values carry no size.
     */
    public static final int abc_ic_star_black_16dp = 0x7f08002a;
    public static final int abc_ic_star_black_36dp = 0x7f08002b;
    public static final int abc_ic_star_black_48dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002d;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002e;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002f;
    public static final int abc_ic_voice_search_api_material = 0x7f080030;
    public static final int abc_item_background_holo_dark = 0x7f080031;
    public static final int abc_item_background_holo_light = 0x7f080032;
    public static final int abc_list_divider_material = 0x7f080033;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080034;
    public static final int abc_list_focused_holo = 0x7f080035;
    public static final int abc_list_longpressed_holo = 0x7f080036;
    public static final int abc_list_pressed_holo_dark = 0x7f080037;
    public static final int abc_list_pressed_holo_light = 0x7f080038;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080039;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08003a;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003c;
    public static final int abc_list_selector_holo_dark = 0x7f08003d;
    public static final int abc_list_selector_holo_light = 0x7f08003e;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003f;
    public static final int abc_popup_background_mtrl_mult = 0x7f080040;
    public static final int abc_ratingbar_indicator_material = 0x7f080041;
    public static final int abc_ratingbar_material = 0x7f080042;
    public static final int abc_ratingbar_small_material = 0x7f080043;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080044;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080045;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080046;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080047;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080048;
    public static final int abc_seekbar_thumb_material = 0x7f080049;
    public static final int abc_seekbar_tick_mark_material = 0x7f08004a;
    public static final int abc_seekbar_track_material = 0x7f08004b;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004c;
    public static final int abc_spinner_textfield_background_material = 0x7f08004d;
    public static final int abc_switch_thumb_material = 0x7f08004e;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004f;
    public static final int abc_tab_indicator_material = 0x7f080050;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080051;
    public static final int abc_text_cursor_material = 0x7f080052;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080056;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080057;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080058;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005b;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005c;
    public static final int abc_textfield_search_material = 0x7f08005d;
    /**
     * Closes the abc_ run at entry 94 (0x5e). From 0x7f080009 to here there are 86 fields with
     * indices 9 through 94 and no holes, since 94 - 9 + 1 = 86.
     */
    public static final int abc_vector_test = 0x7f08005e;
    /**
     * The index jumps here from 94 to 112 (0x70, 2131230832 in full), so the 17 values between
     * them have no field in this class. Code that steps from one ID to the next by adding 1 would
     * produce numbers that name nothing here and would fail at lookup.
     */
    public static final int avd_hide_password = 0x7f080070;
    public static final int avd_show_password = 0x7f080071;
    public static final int back_btn = 0x7f080072;
    /**
     * As listed, the values rise strictly from line to line, so no two fields share a value, and
     * an == test between two fields is true only when both are the same entry. The four base_
     * fields take indices 123 to 126.
     */
    public static final int base_background_circle = 0x7f08007b;
    public static final int base_next = 0x7f08007c;
    public static final int base_thumb = 0x7f08007d;
    public static final int base_track = 0x7f08007e;
    /**
     * Each field is a compile-time constant, so it may be a case label in a switch over an int ID.
     * For example, case R$drawable.bg_white: matches only 0x7f080097, which is entry 151 and
     * 2131230871 in decimal.
     */
    public static final int bg_white = 0x7f080097;
    /**
     * These two brvah_ fields hold adjacent entries 158 and 159 (0x9e and 0x9f); index 160 has no
     * field here, and btn_background_sdk follows at 161.
     */
    public static final int brvah_sample_footer_loading = 0x7f08009e;
    public static final int brvah_sample_footer_loading_progress = 0x7f08009f;
    public static final int btn_background_sdk = 0x7f0800a1;
    /**
     * The four btn_checkbox_ fields hold consecutive entries 162 through 165 (0xa2 to 0xa5). A
     * name listing both states and both transitions does not link them in any way: each is a
     * distinct ID the caller picks itself.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800a2;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800a3;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800a4;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800a5;
    /**
     * The btn_radio_ entries start at index 168 (0xa8), three past the last btn_checkbox_ entry at
     * 165, so neighbours with related names can still be separated by indices that no field here
     * names, 166 and 167 in this case.
     */
    public static final int btn_radio_off_mtrl = 0x7f0800a8;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800a9;
    public static final int btn_radio_on_mtrl = 0x7f0800aa;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ab;
    public static final int button_gray_background_sdk = 0x7f0800af;
    public static final int change_colcor_sdk = 0x7f0800bc;
    /**
     * close holds entry 192 (0xc0), and the next line jumps to 217 (0xd9), leaving 24 indices
     * between them with no field.
     */
    public static final int close = 0x7f0800c0;
    public static final int common_back_black = 0x7f0800d9;
    public static final int common_backsdk_black = 0x7f0800da;
    public static final int ddm_ic_arrow_down = 0x7f0800df;
    public static final int ddm_ic_arrow_up = 0x7f0800e0;
    /**
     * From here the design_ fields take entries 228 to 233 (0xe4 to 0xe9), and
     * dialog_background_sdk continues directly at 234, so seven IDs in a row are consecutive.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0800e4;
    public static final int design_fab_background = 0x7f0800e5;
    public static final int design_ic_visibility = 0x7f0800e6;
    public static final int design_ic_visibility_off = 0x7f0800e7;
    public static final int design_password_eye = 0x7f0800e8;
    public static final int design_snackbar_background = 0x7f0800e9;
    public static final int dialog_background_sdk = 0x7f0800ea;
    public static final int dialog_shape_btn_sdk = 0x7f0800ec;
    public static final int edit_boder = 0x7f0800f1;
    /**
     * The gdt_ run holds 24 fields with entries 268 through 291 (0x10c to 0x123), and 291 - 268 +
     * 1 = 24 confirms it has no holes.
     */
    public static final int gdt_ic_back = 0x7f08010c;
    public static final int gdt_ic_browse = 0x7f08010d;
    public static final int gdt_ic_download = 0x7f08010e;
    public static final int gdt_ic_enter_fullscreen = 0x7f08010f;
    public static final int gdt_ic_exit_fullscreen = 0x7f080110;
    public static final int gdt_ic_express_back_to_port = 0x7f080111;
    public static final int gdt_ic_express_close = 0x7f080112;
    public static final int gdt_ic_express_enter_fullscreen = 0x7f080113;
    public static final int gdt_ic_express_pause = 0x7f080114;
    public static final int gdt_ic_express_play = 0x7f080115;
    public static final int gdt_ic_express_volume_off = 0x7f080116;
    public static final int gdt_ic_express_volume_on = 0x7f080117;
    public static final int gdt_ic_native_back = 0x7f080118;
    public static final int gdt_ic_native_download = 0x7f080119;
    public static final int gdt_ic_native_volume_off = 0x7f08011a;
    public static final int gdt_ic_native_volume_on = 0x7f08011b;
    public static final int gdt_ic_pause = 0x7f08011c;
    public static final int gdt_ic_play = 0x7f08011d;
    public static final int gdt_ic_progress_thumb_normal = 0x7f08011e;
    public static final int gdt_ic_replay = 0x7f08011f;
    public static final int gdt_ic_seekbar_background = 0x7f080120;
    public static final int gdt_ic_seekbar_progress = 0x7f080121;
    public static final int gdt_ic_volume_off = 0x7f080122;
    public static final int gdt_ic_volume_on = 0x7f080123;
    public static final int gowx_img = 0x7f080126;
    public static final int gray_thumb = 0x7f080127;
    public static final int gray_track = 0x7f080128;
    public static final int green_thumb = 0x7f08012a;
    public static final int green_track = 0x7f08012b;
    public static final int ic_launcher_background = 0x7f080136;
    public static final int ic_mtrl_chip_checked_black = 0x7f080138;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080139;
    public static final int ic_mtrl_chip_close_circle = 0x7f08013a;
    /**
     * icon_btn_task_guide_close at entry 322 (0x142) and icon_close_task_top at 324 (0x144) sit on
     * nearby lines but are not adjacent values; index 323 has no field in this class.
     */
    public static final int icon_bg_task_guide = 0x7f08013e;
    public static final int icon_bg_task_guide2 = 0x7f08013f;
    public static final int icon_btn_task_guide = 0x7f080140;
    public static final int icon_btn_task_guide2 = 0x7f080141;
    public static final int icon_btn_task_guide_close = 0x7f080142;
    public static final int icon_close_task_top = 0x7f080144;
    public static final int icon_dialog_eyes_btn = 0x7f080145;
    public static final int icon_dialog_eyes_checked = 0x7f080146;
    public static final int icon_dialog_eyes_no_check = 0x7f080147;
    public static final int icon_dialog_eyes_top = 0x7f080148;
    public static final int icon_img_huiyuan = 0x7f080149;
    public static final int icon_interad_close = 0x7f08014a;
    public static final int im_stranger_boy = 0x7f08014f;
    public static final int im_stranger_boy_sdk = 0x7f080150;
    /**
     * jbshape_title holds entry 353 (0x161). The ksad_ run below starts at 358, so indices 354 to
     * 357 have no field here.
     */
    public static final int jbshape_title = 0x7f080161;
    /**
     * The ksad_ run spans 126 fields with entries 358 through 483 (0x166 to 0x1e3), and 483 - 358
     * + 1 = 126 shows it has no holes.
     */
    public static final int ksad_ad_dislike_bottom = 0x7f080166;
    public static final int ksad_ad_dislike_gray = 0x7f080167;
    public static final int ksad_ad_dislike_white = 0x7f080168;
    public static final int ksad_app_score_gray = 0x7f080169;
    public static final int ksad_app_score_half = 0x7f08016a;
    public static final int ksad_app_score_yellow = 0x7f08016b;
    public static final int ksad_arrow_left = 0x7f08016c;
    public static final int ksad_compliance_view_bg = 0x7f08016d;
    public static final int ksad_content_logo_bg = 0x7f08016e;
    public static final int ksad_default_app_icon = 0x7f08016f;
    public static final int ksad_download_progress_mask_bg = 0x7f080170;
    public static final int ksad_draw_bottom_bg = 0x7f080171;
    public static final int ksad_draw_card_close = 0x7f080172;
    public static final int ksad_draw_card_white_bg = 0x7f080173;
    public static final int ksad_draw_concert_light_bg = 0x7f080174;
    public static final int ksad_draw_convert_light_press = 0x7f080175;
    public static final int ksad_draw_convert_light_unpress = 0x7f080176;
    public static final int ksad_draw_convert_normal_bg = 0x7f080177;
    public static final int ksad_draw_download_progress = 0x7f080178;
    public static final int ksad_draw_float_white_bg = 0x7f080179;
    public static final int ksad_ec_new_good_left_icon = 0x7f08017a;
    public static final int ksad_ec_new_good_right_icon = 0x7f08017b;
    public static final int ksad_feed_app_download_before_bg = 0x7f08017c;
    public static final int ksad_feed_download_progress = 0x7f08017d;
    public static final int ksad_feed_immerse_image_bg = 0x7f08017e;
    public static final int ksad_ic_arrow_right = 0x7f08017f;
    public static final int ksad_install_tips_bg = 0x7f080180;
    public static final int ksad_install_tips_btn_install_bg = 0x7f080181;
    public static final int ksad_install_tips_ic_close = 0x7f080182;
    public static final int ksad_interstitial_actionbar_app_progress = 0x7f080183;
    public static final int ksad_interstitial_btn_bg = 0x7f080184;
    public static final int ksad_interstitial_btn_voice = 0x7f080185;
    public static final int ksad_interstitial_close = 0x7f080186;
    public static final int ksad_interstitial_mute = 0x7f080187;
    public static final int ksad_interstitial_playable_timer_bg = 0x7f080188;
    public static final int ksad_interstitial_unmute = 0x7f080189;
    public static final int ksad_interstitial_video_play = 0x7f08018a;
    public static final int ksad_live_current_introduce_goods_left_icon = 0x7f08018b;
    public static final int ksad_live_goods_cover_bg = 0x7f08018c;
    public static final int ksad_live_kwai_logo = 0x7f08018d;
    public static final int ksad_live_new_goods_discount_bg = 0x7f08018e;
    public static final int ksad_live_shop_yellow_car = 0x7f08018f;
    public static final int ksad_live_top_back = 0x7f080190;
    public static final int ksad_loading_entry = 0x7f080191;
    public static final int ksad_logo_gray = 0x7f080192;
    public static final int ksad_logo_white = 0x7f080193;
    public static final int ksad_message_toast_2_bg = 0x7f080194;
    public static final int ksad_message_toast_bg = 0x7f080195;
    public static final int ksad_native_video_duration_bg = 0x7f080196;
    public static final int ksad_navi_back_selector = 0x7f080197;
    public static final int ksad_navi_close_selector = 0x7f080198;
    public static final int ksad_navigation_back = 0x7f080199;
    public static final int ksad_navigation_back_pressed = 0x7f08019a;
    public static final int ksad_navigation_close = 0x7f08019b;
    public static final int ksad_navigation_close_pressed = 0x7f08019c;
    /**
     * The doubled underscore is part of this identifier and must be typed exactly in callers; the
     * field holds entry 413 (0x19d).
     */
    public static final int ksad_new_goods_up_buy__icon = 0x7f08019d;
    public static final int ksad_notification_control_btn_bg_checked = 0x7f08019e;
    public static final int ksad_notification_control_btn_bg_unchecked = 0x7f08019f;
    public static final int ksad_notification_default_icon = 0x7f0801a0;
    public static final int ksad_notification_install_bg = 0x7f0801a1;
    public static final int ksad_notification_progress = 0x7f0801a2;
    public static final int ksad_notification_small_icon = 0x7f0801a3;
    public static final int ksad_page_close = 0x7f0801a4;
    public static final int ksad_photo_default_author_icon = 0x7f0801a5;
    public static final int ksad_realted_video_cover_bg = 0x7f0801a6;
    public static final int ksad_reward_apk_rating_bar = 0x7f0801a7;
    public static final int ksad_reward_apk_stars_divider = 0x7f0801a8;
    public static final int ksad_reward_apk_tags_divider = 0x7f0801a9;
    public static final int ksad_reward_call_bg = 0x7f0801aa;
    public static final int ksad_reward_card_bg = 0x7f0801ab;
    public static final int ksad_reward_card_tag_bg = 0x7f0801ac;
    public static final int ksad_reward_icon_detail = 0x7f0801ad;
    public static final int ksad_reward_icon_end = 0x7f0801ae;
    public static final int ksad_reward_install_btn_bg = 0x7f0801af;
    public static final int ksad_reward_step_big_icon_forground = 0x7f0801b0;
    public static final int ksad_reward_step_icon_bg_unchecked = 0x7f0801b1;
    public static final int ksad_reward_step_icon_checked = 0x7f0801b2;
    public static final int ksad_reward_task_dialog_bg = 0x7f0801b3;
    public static final int ksad_sdk_logo = 0x7f0801b4;
    public static final int ksad_skip_view_bg = 0x7f0801b5;
    public static final int ksad_splash_actionbar_bg = 0x7f0801b6;
    public static final int ksad_splash_logo = 0x7f0801b7;
    public static final int ksad_splash_logo_bg = 0x7f0801b8;
    public static final int ksad_splash_mute = 0x7f0801b9;
    public static final int ksad_splash_mute_pressed = 0x7f0801ba;
    public static final int ksad_splash_preload = 0x7f0801bb;
    public static final int ksad_splash_sound_selector = 0x7f0801bc;
    public static final int ksad_splash_unmute = 0x7f0801bd;
    public static final int ksad_splash_unmute_pressed = 0x7f0801be;
    public static final int ksad_splash_vplus_close = 0x7f0801bf;
    public static final int ksad_star_checked = 0x7f0801c0;
    public static final int ksad_star_unchecked = 0x7f0801c1;
    public static final int ksad_toast_text = 0x7f0801c2;
    public static final int ksad_trend_panel_item_cover_bg = 0x7f0801c3;
    public static final int ksad_tube_episode_cover_bg = 0x7f0801c4;
    public static final int ksad_video_actionbar_app_progress = 0x7f0801c5;
    public static final int ksad_video_actionbar_cover_bg = 0x7f0801c6;
    public static final int ksad_video_actionbar_cover_normal = 0x7f0801c7;
    public static final int ksad_video_actionbar_cover_pressed = 0x7f0801c8;
    public static final int ksad_video_actionbar_h5_bg = 0x7f0801c9;
    /**
     * As with the earlier suffix cases, the 12, 16 and 20 in these three names are not in the
     * values; they hold consecutive entries 458, 459 and 460 (0x1ca to 0x1cc).
     */
    public static final int ksad_video_app_12_bg = 0x7f0801ca;
    public static final int ksad_video_app_16_bg = 0x7f0801cb;
    public static final int ksad_video_app_20_bg = 0x7f0801cc;
    public static final int ksad_video_btn_bg = 0x7f0801cd;
    public static final int ksad_video_closedialog_bg = 0x7f0801ce;
    public static final int ksad_video_install_bg = 0x7f0801cf;
    public static final int ksad_video_play = 0x7f0801d0;
    public static final int ksad_video_player_back_btn = 0x7f0801d1;
    public static final int ksad_video_player_exit_fullscreen_btn = 0x7f0801d2;
    public static final int ksad_video_player_fullscreen_btn = 0x7f0801d3;
    public static final int ksad_video_player_pause_btn = 0x7f0801d4;
    public static final int ksad_video_player_pause_center = 0x7f0801d5;
    public static final int ksad_video_player_play_btn = 0x7f0801d6;
    public static final int ksad_video_player_play_center = 0x7f0801d7;
    public static final int ksad_video_progress = 0x7f0801d8;
    public static final int ksad_video_progress_normal = 0x7f0801d9;
    public static final int ksad_video_reward_icon = 0x7f0801da;
    public static final int ksad_video_skip_icon = 0x7f0801db;
    public static final int ksad_video_sound_close = 0x7f0801dc;
    public static final int ksad_video_sound_open = 0x7f0801dd;
    public static final int ksad_video_sound_selector = 0x7f0801de;
    public static final int ksad_wallpaper_icon = 0x7f0801df;
    public static final int ksad_web_exit_intercept_dialog_bg = 0x7f0801e0;
    public static final int ksad_web_exit_intercept_negative_btn_bg = 0x7f0801e1;
    public static final int ksad_web_exit_intercept_positive_btn_bg = 0x7f0801e2;
    /**
     * Last ksad_ entry, index 483. link_img on the next line holds 504 (0x1f8), so the 20 indices
     * 484 to 503 have no field here.
     */
    public static final int ksad_web_tip_bar_close_button = 0x7f0801e3;
    public static final int link_img = 0x7f0801f8;
    public static final int local_feed_img = 0x7f0801fc;
    public static final int local_interstitial_img = 0x7f0801fd;
    public static final int local_splash_img = 0x7f0801fe;
    public static final int login_btn_background_sdk = 0x7f080200;
    /**
     * The nine md_ fields hold consecutive entries 519 through 527 (0x207 to 0x20f), and
     * mlet_selector_bg follows at 530 after two unused indices.
     */
    public static final int md_btn_selected = 0x7f080207;
    public static final int md_btn_selected_dark = 0x7f080208;
    public static final int md_btn_selector = 0x7f080209;
    public static final int md_btn_selector_dark = 0x7f08020a;
    public static final int md_item_selected = 0x7f08020b;
    public static final int md_item_selected_dark = 0x7f08020c;
    public static final int md_selector = 0x7f08020d;
    public static final int md_selector_dark = 0x7f08020e;
    public static final int md_transparent = 0x7f08020f;
    public static final int mlet_selector_bg = 0x7f080212;
    public static final int ms_background_selector = 0x7f080214;
    public static final int ms_drop_down_bg = 0x7f080215;
    public static final int ms_drop_down_bg_radius = 0x7f080216;
    public static final int ms_ic_arrow_down = 0x7f080217;
    public static final int ms_ic_arrow_up = 0x7f080218;
    public static final int mtrl_tabs_default_indicator = 0x7f08021a;
    public static final int navigation_empty_icon = 0x7f08021f;
    public static final int nim_ic_trans_fail = 0x7f080220;
    /**
     * From here to notify_panel_notification_icon_bg, 12 fields hold consecutive entries 547
     * through 558 (0x223 to 0x22e), even though the last one has a different prefix.
     */
    public static final int notification_action_background = 0x7f080223;
    public static final int notification_bg = 0x7f080224;
    public static final int notification_bg_low = 0x7f080225;
    public static final int notification_bg_low_normal = 0x7f080226;
    public static final int notification_bg_low_pressed = 0x7f080227;
    public static final int notification_bg_normal = 0x7f080228;
    public static final int notification_bg_normal_pressed = 0x7f080229;
    public static final int notification_icon_background = 0x7f08022a;
    public static final int notification_template_icon_bg = 0x7f08022b;
    public static final int notification_template_icon_low_bg = 0x7f08022c;
    public static final int notification_tile_bg = 0x7f08022d;
    public static final int notify_panel_notification_icon_bg = 0x7f08022e;
    public static final int pe_ic_remove = 0x7f080236;
    public static final int pe_rounded_border_tv = 0x7f080237;
    public static final int pet_icon_visibility_24dp = 0x7f08023d;
    public static final int pet_icon_visibility_off_24dp = 0x7f08023e;
    public static final int popup_close = 0x7f080247;
    public static final int rb_bg_disabled = 0x7f080255;
    public static final int rb_bg_normal = 0x7f080256;
    public static final int rb_bg_pressed = 0x7f080257;
    public static final int rb_bg_selector = 0x7f080258;
    /**
     * rect_circle_sdk holds entry 619 (0x26b) and selector_bt_commit on the next line holds 662
     * (0x296), so the 42 indices 620 through 661 have no field in this class.
     */
    public static final int rect_circle_sdk = 0x7f08026b;
    public static final int selector_bt_commit = 0x7f080296;
    public static final int shape_alertdialog = 0x7f080298;
    /**
     * The sm_lib_ run holds 18 fields with entries 679 through 696 (0x2a7 to 0x2b8); 696 - 679 + 1
     * = 18 shows it is unbroken.
     */
    public static final int sm_lib_alipay = 0x7f0802a7;
    public static final int sm_lib_background_circle = 0x7f0802a8;
    public static final int sm_lib_beg = 0x7f0802a9;
    public static final int sm_lib_bg_app_show_pop = 0x7f0802aa;
    public static final int sm_lib_bg_eyes_check = 0x7f0802ab;
    public static final int sm_lib_bg_rect_gray_line = 0x7f0802ac;
    public static final int sm_lib_bg_white_bottom = 0x7f0802ad;
    public static final int sm_lib_dialog_btn_background_gray = 0x7f0802ae;
    public static final int sm_lib_dialog_btn_background_red = 0x7f0802af;
    public static final int sm_lib_gray = 0x7f0802b0;
    public static final int sm_lib_gray_line = 0x7f0802b1;
    public static final int sm_lib_orange_bg_r = 0x7f0802b2;
    public static final int sm_lib_orange_bg_r5 = 0x7f0802b3;
    public static final int sm_lib_rect_12_bg_white = 0x7f0802b4;
    public static final int sm_lib_rect_bg_feedback_blue = 0x7f0802b5;
    public static final int sm_lib_rect_bg_feedback_gray = 0x7f0802b6;
    public static final int sm_lib_selector_login_text = 0x7f0802b7;
    public static final int sm_lib_wx = 0x7f0802b8;
    public static final int splash_start_img = 0x7f0802c9;
    public static final int srb_ic_empty = 0x7f0802ca;
    public static final int srb_ic_filled = 0x7f0802cb;
    public static final int stf_ic_empty = 0x7f0802cf;
    public static final int stf_ic_error = 0x7f0802d0;
    public static final int stf_ic_location_off = 0x7f0802d1;
    public static final int stf_ic_offline = 0x7f0802d2;
    public static final int stv_btn_selector_white = 0x7f0802d3;
    public static final int swb_md_thumb = 0x7f0802da;
    public static final int task_tip = 0x7f0802de;
    public static final int tcv_left_option = 0x7f0802df;
    public static final int tcv_left_option_selected = 0x7f0802e0;
    public static final int tcv_middle_option = 0x7f0802e1;
    public static final int tcv_middle_option_selected = 0x7f0802e2;
    public static final int tcv_right_option = 0x7f0802e3;
    public static final int tcv_right_option_selected = 0x7f0802e4;
    public static final int tooltip_frame_dark = 0x7f0802e8;
    public static final int tooltip_frame_light = 0x7f0802e9;
    /**
     * The tt_ run spans 129 fields with entries 747 through 875 (0x2eb to 0x36b). The
     * ttdownloader_ fields continue at 876 without a gap, so 140 IDs in a row here are
     * consecutive.
     */
    public static final int tt_ad_backup_bk = 0x7f0802eb;
    public static final int tt_ad_backup_bk2 = 0x7f0802ec;
    public static final int tt_ad_cover_btn_begin_bg = 0x7f0802ed;
    public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f0802ee;
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f0802ef;
    public static final int tt_ad_logo = 0x7f0802f0;
    public static final int tt_ad_logo_background = 0x7f0802f1;
    public static final int tt_ad_logo_new = 0x7f0802f2;
    public static final int tt_ad_logo_small = 0x7f0802f3;
    public static final int tt_ad_skip_btn_bg = 0x7f0802f4;
    public static final int tt_adinfo_dialog_corner_bg = 0x7f0802f5;
    public static final int tt_adx_logo_bg = 0x7f0802f6;
    public static final int tt_app_detail_back_btn = 0x7f0802f7;
    public static final int tt_app_detail_bg = 0x7f0802f8;
    public static final int tt_app_detail_black = 0x7f0802f9;
    public static final int tt_app_detail_info = 0x7f0802fa;
    public static final int tt_appdownloader_action_bg = 0x7f0802fb;
    public static final int tt_appdownloader_action_new_bg = 0x7f0802fc;
    public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0802fd;
    public static final int tt_appdownloader_detail_download_success_bg = 0x7f0802fe;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0802ff;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f080300;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f080301;
    public static final int tt_back_video = 0x7f080302;
    public static final int tt_backup_btn_1 = 0x7f080303;
    public static final int tt_backup_btn_2 = 0x7f080304;
    public static final int tt_browser_download_selector = 0x7f080305;
    public static final int tt_browser_progress_style = 0x7f080306;
    public static final int tt_circle_solid_mian = 0x7f080307;
    public static final int tt_close_move_detail = 0x7f080308;
    public static final int tt_close_move_details_normal = 0x7f080309;
    public static final int tt_close_move_details_pressed = 0x7f08030a;
    public static final int tt_comment_tv = 0x7f08030b;
    public static final int tt_common_download_bg = 0x7f08030c;
    public static final int tt_common_download_btn_bg = 0x7f08030d;
    public static final int tt_custom_dialog_bg = 0x7f08030e;
    public static final int tt_custom_dialog_loading_bg = 0x7f08030f;
    public static final int tt_detail_video_btn_bg = 0x7f080310;
    public static final int tt_dislike_bottom_seletor = 0x7f080311;
    public static final int tt_dislike_cancle_bg_selector = 0x7f080312;
    public static final int tt_dislike_dialog_bg = 0x7f080313;
    public static final int tt_dislike_flowlayout_tv_bg = 0x7f080314;
    public static final int tt_dislike_icon = 0x7f080315;
    public static final int tt_dislike_icon2 = 0x7f080316;
    public static final int tt_dislike_icon_inter_night = 0x7f080317;
    public static final int tt_dislike_icon_night = 0x7f080318;
    public static final int tt_dislike_middle_seletor = 0x7f080319;
    public static final int tt_dislike_son_tag = 0x7f08031a;
    public static final int tt_dislike_top_bg = 0x7f08031b;
    public static final int tt_dislike_top_seletor = 0x7f08031c;
    public static final int tt_download_btn_bg = 0x7f08031d;
    public static final int tt_download_corner_bg = 0x7f08031e;
    public static final int tt_download_dialog_btn_bg = 0x7f08031f;
    public static final int tt_draw_back_bg = 0x7f080320;
    public static final int tt_enlarge_video = 0x7f080321;
    public static final int tt_forward_video = 0x7f080322;
    public static final int tt_install_bk = 0x7f080323;
    public static final int tt_install_btn_bk = 0x7f080324;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f080325;
    public static final int tt_leftbackicon_selector = 0x7f080326;
    /**
     * A _for_dark name is its own field with its own ID, 807 here against 806 for the line above.
     * Android's resource qualifiers choose among files behind a single ID; they never switch a
     * caller from one of these IDs to the other, so picking the variant is up to the code that
     * reads the field.
     */
    public static final int tt_leftbackicon_selector_for_dark = 0x7f080327;
    public static final int tt_lefterbackicon_titlebar = 0x7f080328;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f080329;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f08032a;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f08032b;
    public static final int tt_mute = 0x7f08032c;
    public static final int tt_mute_btn_bg = 0x7f08032d;
    public static final int tt_new_pause_video = 0x7f08032e;
    public static final int tt_new_pause_video_press = 0x7f08032f;
    public static final int tt_new_play_video = 0x7f080330;
    public static final int tt_normalscreen_loading = 0x7f080331;
    public static final int tt_open_app_detail_download_btn_bg = 0x7f080332;
    public static final int tt_open_app_detail_list_item = 0x7f080333;
    public static final int tt_play_again = 0x7f080334;
    public static final int tt_play_movebar_textpage = 0x7f080335;
    public static final int tt_playable_btn_bk = 0x7f080336;
    public static final int tt_playable_l_logo = 0x7f080337;
    public static final int tt_playable_progress_style = 0x7f080338;
    public static final int tt_refreshing_video_textpage = 0x7f080339;
    public static final int tt_refreshing_video_textpage_normal = 0x7f08033a;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f08033b;
    public static final int tt_reward_countdown_bg = 0x7f08033c;
    public static final int tt_reward_dislike_icon = 0x7f08033d;
    public static final int tt_reward_full_new_bar_bg = 0x7f08033e;
    public static final int tt_reward_full_new_bar_btn_bg = 0x7f08033f;
    public static final int tt_reward_full_video_backup_btn_bg = 0x7f080340;
    public static final int tt_reward_video_download_btn_bg = 0x7f080341;
    public static final int tt_right_arrow = 0x7f080342;
    public static final int tt_seek_progress = 0x7f080343;
    public static final int tt_seek_thumb = 0x7f080344;
    public static final int tt_seek_thumb_fullscreen = 0x7f080345;
    public static final int tt_seek_thumb_fullscreen_press = 0x7f080346;
    public static final int tt_seek_thumb_fullscreen_selector = 0x7f080347;
    public static final int tt_seek_thumb_normal = 0x7f080348;
    public static final int tt_seek_thumb_press = 0x7f080349;
    public static final int tt_shadow_btn_back = 0x7f08034a;
    public static final int tt_shadow_btn_back_withoutnight = 0x7f08034b;
    public static final int tt_shadow_fullscreen_top = 0x7f08034c;
    public static final int tt_shadow_lefterback_titlebar = 0x7f08034d;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f08034e;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f08034f;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f080350;
    public static final int tt_shrink_fullscreen = 0x7f080351;
    public static final int tt_shrink_video = 0x7f080352;
    public static final int tt_skip_text_bg = 0x7f080353;
    public static final int tt_splash_ad_backup_bg = 0x7f080354;
    public static final int tt_splash_ad_backup_btn_bg = 0x7f080355;
    public static final int tt_splash_click_bar_go = 0x7f080356;
    public static final int tt_splash_click_bar_style = 0x7f080357;
    public static final int tt_splash_mute = 0x7f080358;
    public static final int tt_splash_unmute = 0x7f080359;
    public static final int tt_star_empty_bg = 0x7f08035a;
    public static final int tt_star_full_bg = 0x7f08035b;
    public static final int tt_stop_movebar_textpage = 0x7f08035c;
    public static final int tt_suggestion_logo = 0x7f08035d;
    public static final int tt_titlebar_close_drawable = 0x7f08035e;
    public static final int tt_titlebar_close_for_dark = 0x7f08035f;
    public static final int tt_titlebar_close_press = 0x7f080360;
    public static final int tt_titlebar_close_press_for_dark = 0x7f080361;
    public static final int tt_titlebar_close_seletor = 0x7f080362;
    public static final int tt_titlebar_close_seletor_for_dark = 0x7f080363;
    public static final int tt_unmute = 0x7f080364;
    public static final int tt_video_black_desc_gradient = 0x7f080365;
    public static final int tt_video_close_drawable = 0x7f080366;
    public static final int tt_video_loading_progress_bar = 0x7f080367;
    public static final int tt_video_progress_drawable = 0x7f080368;
    public static final int tt_video_traffic_continue_play_bg = 0x7f080369;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f08036a;
    /**
     * The last tt_ entry, index 875 (0x36b).
     */
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f08036b;
    /**
     * The ttdownloader_ fields hold 11 consecutive entries, 876 through 886 (0x36c to 0x376).
     */
    public static final int ttdownloader_bg_appinfo_btn = 0x7f08036c;
    public static final int ttdownloader_bg_appinfo_dialog = 0x7f08036d;
    public static final int ttdownloader_bg_button_blue_corner = 0x7f08036e;
    public static final int ttdownloader_bg_kllk_btn1 = 0x7f08036f;
    public static final int ttdownloader_bg_kllk_btn2 = 0x7f080370;
    public static final int ttdownloader_bg_transparent = 0x7f080371;
    public static final int ttdownloader_bg_white_corner = 0x7f080372;
    public static final int ttdownloader_dash_line = 0x7f080373;
    public static final int ttdownloader_icon_back_arrow = 0x7f080374;
    public static final int ttdownloader_icon_download = 0x7f080375;
    public static final int ttdownloader_icon_yes = 0x7f080376;
    /**
     * update_code_btn_background_sdk holds entry 898 (0x382); the 11 indices 887 through 897
     * between it and the last ttdownloader_ field have no field here.
     */
    public static final int update_code_btn_background_sdk = 0x7f080382;
    public static final int vcet_shape_bg_focus = 0x7f080384;
    public static final int vcet_shape_bg_normal = 0x7f080385;
    public static final int vcet_shape_divider = 0x7f080386;
    public static final int verify_login_bgsdk = 0x7f080387;
    /**
     * The four vip_ fields hold consecutive entries 907 through 910 (0x38b to 0x38e).
     */
    public static final int vip_bg_background_sdk = 0x7f08038b;
    public static final int vip_bgwhite_background_sdk = 0x7f08038c;
    public static final int vip_btn_background_sdk = 0x7f08038d;
    public static final int vip_leave_background_sdk = 0x7f08038e;
    /**
     * The five xtoast_ fields hold entries 929 through 933 (0x3a1 to 0x3a5), and xui_ starts at
     * 936, so 934 and 935 have no field here.
     */
    public static final int xtoast_frame = 0x7f0803a1;
    public static final int xtoast_ic_check_white_24dp = 0x7f0803a2;
    public static final int xtoast_ic_clear_white_24dp = 0x7f0803a3;
    public static final int xtoast_ic_error_outline_white_24dp = 0x7f0803a4;
    public static final int xtoast_ic_info_outline_white_24dp = 0x7f0803a5;
    /**
     * The xui_ run is the last and longest tail of the class: 69 fields with entries 936 through
     * 1004 (0x3a8 to 0x3ec), unbroken since 1004 - 936 + 1 = 69.
     */
    public static final int xui_bg_bubble_blue = 0x7f0803a8;
    public static final int xui_bg_center_popwindow = 0x7f0803a9;
    public static final int xui_config_bg_blue_btn = 0x7f0803aa;
    public static final int xui_config_bg_button_corner_black = 0x7f0803ab;
    public static final int xui_config_bg_button_corner_white = 0x7f0803ac;
    public static final int xui_config_bg_dialog_radius_black = 0x7f0803ad;
    public static final int xui_config_bg_dialog_radius_white = 0x7f0803ae;
    public static final int xui_config_bg_edittext = 0x7f0803af;
    public static final int xui_config_bg_primary_btn = 0x7f0803b0;
    public static final int xui_config_bg_spinner = 0x7f0803b1;
    public static final int xui_config_bg_spinner_normal = 0x7f0803b2;
    public static final int xui_config_bg_spinner_touch = 0x7f0803b3;
    public static final int xui_config_bg_splash = 0x7f0803b4;
    public static final int xui_config_border_separator_light = 0x7f0803b5;
    public static final int xui_config_color_blue_btn_disable = 0x7f0803b6;
    public static final int xui_config_color_blue_btn_normal = 0x7f0803b7;
    public static final int xui_config_color_blue_btn_touch = 0x7f0803b8;
    public static final int xui_config_color_edittext_disable = 0x7f0803b9;
    public static final int xui_config_color_edittext_error = 0x7f0803ba;
    public static final int xui_config_color_edittext_normal = 0x7f0803bb;
    public static final int xui_config_color_edittext_touch = 0x7f0803bc;
    public static final int xui_config_list_divider = 0x7f0803bd;
    public static final int xui_config_list_item_selector = 0x7f0803be;
    public static final int xui_config_popup_divider = 0x7f0803bf;
    public static final int xui_config_preview_window = 0x7f0803c0;
    public static final int xui_config_selectable_item_selector = 0x7f0803c1;
    public static final int xui_default_flow_tag_bg_rect_round = 0x7f0803c2;
    public static final int xui_divider = 0x7f0803c3;
    public static final int xui_divider_top_bitmap = 0x7f0803c4;
    public static final int xui_ic_action_navigation_arrow_back = 0x7f0803c5;
    public static final int xui_ic_action_navigation_clear = 0x7f0803c6;
    public static final int xui_ic_action_voice_search = 0x7f0803c7;
    public static final int xui_ic_arrow_down_black = 0x7f0803c8;
    public static final int xui_ic_default_clear_btn = 0x7f0803c9;
    public static final int xui_ic_default_img = 0x7f0803ca;
    public static final int xui_ic_default_tip_btn = 0x7f0803cb;
    public static final int xui_ic_expand_arrow_down = 0x7f0803cc;
    public static final int xui_ic_expand_arrow_up = 0x7f0803cd;
    public static final int xui_ic_expand_less_black_12dp = 0x7f0803ce;
    public static final int xui_ic_expand_more_black_12dp = 0x7f0803cf;
    public static final int xui_ic_navigation_back_white = 0x7f0803d0;
    public static final int xui_ic_no_img = 0x7f0803d1;
    public static final int xui_ic_slider_icon = 0x7f0803d2;
    public static final int xui_ic_suggestion = 0x7f0803d3;
    public static final int xui_icon_check_mark = 0x7f0803d4;
    public static final int xui_icon_checkbox = 0x7f0803d5;
    public static final int xui_icon_checkbox_checked = 0x7f0803d6;
    public static final int xui_icon_checkbox_normal = 0x7f0803d7;
    public static final int xui_icon_chevron = 0x7f0803d8;
    public static final int xui_icon_switch_checked = 0x7f0803d9;
    public static final int xui_icon_switch_normal = 0x7f0803da;
    public static final int xui_icon_switch_selector = 0x7f0803db;
    public static final int xui_icon_tip_new = 0x7f0803dc;
    public static final int xui_icon_video = 0x7f0803dd;
    public static final int xui_list_item_bg_with_border_bottom = 0x7f0803de;
    public static final int xui_list_item_bg_with_border_bottom_pressed = 0x7f0803df;
    public static final int xui_list_item_bg_with_border_bottom_selector = 0x7f0803e0;
    public static final int xui_list_item_bg_with_border_double = 0x7f0803e1;
    public static final int xui_list_item_bg_with_border_double_pressed = 0x7f0803e2;
    public static final int xui_list_item_bg_with_border_double_selector = 0x7f0803e3;
    public static final int xui_list_item_bg_with_border_none_selector = 0x7f0803e4;
    public static final int xui_list_item_bg_with_border_top = 0x7f0803e5;
    public static final int xui_list_item_bg_with_border_top_pressed = 0x7f0803e6;
    public static final int xui_list_item_bg_with_border_top_selector = 0x7f0803e7;
    public static final int xui_popup_arrow_down = 0x7f0803e8;
    public static final int xui_popup_arrow_up = 0x7f0803e9;
    public static final int xui_popup_bg = 0x7f0803ea;
    public static final int xui_sign_count_view_bg = 0x7f0803eb;
    /**
     * Highest value in the class, 0x7f0803ec, which is entry 1004 and 2131231724 in decimal.
     * Across the whole class the indices span 9 to 1004, which is 996 slots, but only 601 fields,
     * so 395 slots in that span have no name here, and no ID may be derived from another by
     * arithmetic.
     */
    public static final int xui_tips_point = 0x7f0803ec;

    /**
     * Private and empty so that no instance can be created. The class is only a holder for static
     * constants, and a caller never needs an object to read them.
     */
    private R$drawable() {
    }
}
