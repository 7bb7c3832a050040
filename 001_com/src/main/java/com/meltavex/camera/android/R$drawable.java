package com.meltavex.camera.android;

/**
 * Integer IDs for the app's drawable resources. Each value packs three fields as 0xPPTTEEEE:
 * package byte 0x7f, type byte 0x02 for every constant here, and a 16-bit entry index. Entry
 * indices rise with the field names in plain character order, where '_' sorts before lowercase
 * letters. That is why groupprofile_visitor_bg follows group_stamp_lv_item_bg and li_hei_* comes
 * before like_*. Every field is a static final int with a constant initializer, so Java copies its
 * value into each class that reads it when that class is compiled. A changed value here reaches
 * those classes only if they are recompiled as well. Other code refers to these IDs by field name
 * exactly as spelled, so renaming a field means changing every use site at the same time.
 */
public final class R$drawable {
	/**
	 * Worked example: 0x7f02030e splits into package 0x7f, type 0x02 and entry 0x030e, which is
	 * 3*256 + 14 = 782. From here the entry index climbs by exactly one per field, up to 0x049c
	 * (1180) on the last line. The one exception is info_list_divider. That gives 399 consecutive
	 * entries plus that one outlier, 400 fields in all.
	 */
	public static final int group_feed_activity_detail_bg = 0x7f02030e;
	public static final int group_head_default = 0x7f02030f;
	public static final int group_ic_activity_position = 0x7f020310;
	public static final int group_ic_activity_time = 0x7f020311;
	public static final int group_ic_bundlingphone = 0x7f020312;
	public static final int group_ic_determine = 0x7f020313;
	public static final int group_ic_edit = 0x7f020314;
	public static final int group_ic_filter_all = 0x7f020315;
	public static final int group_ic_filter_all_normal = 0x7f020316;
	public static final int group_ic_filter_all_pressed = 0x7f020317;
	public static final int group_ic_filter_all_selected = 0x7f020318;
	public static final int group_ic_filter_all_selector = 0x7f020319;
	public static final int group_ic_filter_female = 0x7f02031a;
	public static final int group_ic_filter_male = 0x7f02031b;
	public static final int group_ic_group = 0x7f02031c;
	public static final int group_ic_new_feed_bottom = 0x7f02031d;
	public static final int group_ic_organizer = 0x7f02031e;
	public static final int group_ic_owner = 0x7f02031f;
	public static final int group_ic_personal_information = 0x7f020320;
	public static final int group_ic_position = 0x7f020321;
	public static final int group_ic_remind = 0x7f020322;
	public static final int group_ic_sex_female_normal = 0x7f020323;
	public static final int group_ic_sex_female_press = 0x7f020324;
	public static final int group_ic_sex_male_normal = 0x7f020325;
	public static final int group_ic_sex_male_press = 0x7f020326;
	public static final int group_ic_time_big = 0x7f020327;
	public static final int group_stamp_lv_item_bg = 0x7f020328;
	public static final int groupprofile_visitor_bg = 0x7f020329;
	/**
	 * The five gu_ti_fang_song_* fields take five adjacent entries, 0x032a to 0x032e, only because
	 * their names share a prefix and sort together. The same holds for the jun_ya_*, lang_song_*
	 * and li_hei_* families below. Nothing else ties a family's IDs together, so code that picks a
	 * state's image should name each field rather than add to a base ID.
	 */
	public static final int gu_ti_fang_song_disable = 0x7f02032a;
	public static final int gu_ti_fang_song_normal = 0x7f02032b;
	public static final int gu_ti_fang_song_press = 0x7f02032c;
	public static final int gu_ti_fang_song_selected = 0x7f02032d;
	public static final int gu_ti_fang_song_selector = 0x7f02032e;
	public static final int guard_knight_backgroud = 0x7f02032f;
	public static final int guard_knight_icon = 0x7f020330;
	public static final int guard_zhubo_icon = 0x7f020331;
	/**
	 * guide_01, guide_02 and guide_03 are consecutive, 0x0332 to 0x0334, because the zero-padded
	 * names sort in numeric order. A fourth page named guide_04 would sort next, but guide_10
	 * would sort before guide_02.
	 */
	public static final int guide_01 = 0x7f020332;
	public static final int guide_02 = 0x7f020333;
	public static final int guide_03 = 0x7f020334;
	public static final int guide_go_renren_bt_bg = 0x7f020335;
	public static final int guide_go_renren_normal = 0x7f020336;
	public static final int guide_go_renren_pressed = 0x7f020337;
	public static final int guide_page_normal_point = 0x7f020338;
	public static final int guide_page_selected_point = 0x7f020339;
	public static final int guide_to_discover_left_icon = 0x7f02033a;
	public static final int guzhang = 0x7f02033b;
	public static final int half_normal = 0x7f02033c;
	public static final int half_selected = 0x7f02033d;
	public static final int half_selecter = 0x7f02033e;
	public static final int halloween_back = 0x7f02033f;
	public static final int halloween_background_png = 0x7f020340;
	public static final int halloween_header = 0x7f020341;
	public static final int head_decoration_arraw = 0x7f020342;
	public static final int hefegradientmap = 0x7f020343;
	public static final int hefemap9 = 0x7f020344;
	public static final int hefemetal256 = 0x7f020345;
	public static final int hefesoftlight = 0x7f020346;
	public static final int home_icon_birthday = 0x7f020347;
	public static final int homedown_icon_left = 0x7f020348;
	public static final int homepage_relation_bg_white = 0x7f020349;
	public static final int homepage_relation_bg_white_press = 0x7f02034a;
	public static final int honor_wall_gray_bg = 0x7f02034b;
	public static final int honor_wall_white_bg = 0x7f02034c;
	public static final int hot_groups_gallery_radio_normal = 0x7f02034d;
	public static final int hot_groups_gallery_radio_selected = 0x7f02034e;
	public static final int huawei = 0x7f02034f;
	public static final int hwpush_ab_bottom_emui = 0x7f020350;
	public static final int hwpush_background_emui = 0x7f020351;
	public static final int hwpush_btn_check_off_emui = 0x7f020352;
	public static final int hwpush_btn_check_off_pressed_emui = 0x7f020353;
	public static final int hwpush_btn_check_on_emui = 0x7f020354;
	public static final int hwpush_btn_check_on_pressed_emui = 0x7f020355;
	public static final int hwpush_btn_checkbox_list_star = 0x7f020356;
	public static final int hwpush_ic_cancel = 0x7f020357;
	public static final int hwpush_ic_ok = 0x7f020358;
	public static final int hwpush_ic_toolbar_advance = 0x7f020359;
	public static final int hwpush_ic_toolbar_back = 0x7f02035a;
	public static final int hwpush_ic_toolbar_collect = 0x7f02035b;
	public static final int hwpush_ic_toolbar_delete = 0x7f02035c;
	public static final int hwpush_ic_toolbar_multiple = 0x7f02035d;
	public static final int hwpush_ic_toolbar_multiple1 = 0x7f02035e;
	public static final int hwpush_ic_toolbar_refresh = 0x7f02035f;
	public static final int hwpush_list_activated_emui = 0x7f020360;
	public static final int hwpush_list_icon = 0x7f020361;
	public static final int hwpush_main_icon = 0x7f020362;
	public static final int hwpush_no_collection = 0x7f020363;
	public static final int hwpush_pic_ab_number = 0x7f020364;
	public static final int hwpush_progress = 0x7f020365;
	public static final int hwpush_shortcut = 0x7f020366;
	public static final int hwpush_status_icon = 0x7f020367;
	public static final int ic_apply_watched = 0x7f020368;
	public static final int ic_chat_group_vote = 0x7f020369;
	public static final int ic_double_watch = 0x7f02036a;
	public static final int ic_download_misc_file_type = 0x7f02036b;
	public static final int ic_menu_desk_clock = 0x7f02036c;
	public static final int ic_no_watch = 0x7f02036d;
	public static final int ic_qcode = 0x7f02036e;
	public static final int ic_single_watch = 0x7f02036f;
	public static final int ic_talk = 0x7f020370;
	public static final int icon_birthday = 0x7f020371;
	public static final int icon_birthday_small = 0x7f020372;
	public static final int icon_cell_friends_birthday = 0x7f020373;
	public static final int icon_cell_reward = 0x7f020374;
	public static final int icon_down_arrow = 0x7f020375;
	public static final int icon_down_arrow_for_group_info = 0x7f020376;
	public static final int icon_just_look_around_followed = 0x7f020377;
	public static final int icon_lbsgroup_manager = 0x7f020378;
	public static final int icon_up_arrow = 0x7f020379;
	public static final int icon_up_arrow_for_group_info = 0x7f02037a;
	public static final int icon_use_detail = 0x7f02037b;
	public static final int icon_voted_item = 0x7f02037c;
	public static final int import_friends_head_fail = 0x7f02037d;
	public static final int import_friends_head_import = 0x7f02037e;
	public static final int import_friends_head_matching_icon = 0x7f02037f;
	/**
	 * This entry is 0x0bc8 (3016), far outside the 0x030e to 0x049c run, and it breaks the rule
	 * that indices follow name order. Code must not compute one ID from another by adding an
	 * offset, and must not assume a larger ID means a later name.
	 */
	public static final int info_list_divider = 0x7f020bc8;
	/**
	 * Numbering resumes at 0x0380, one past import_friends_head_matching_icon at 0x037f. So the
	 * run has no hole where info_list_divider sits by name.
	 */
	public static final int inform_remark_bg = 0x7f020380;
	public static final int inform_toast_failure = 0x7f020381;
	public static final int inform_toast_repeat = 0x7f020382;
	public static final int inkwellmap9 = 0x7f020383;
	public static final int innermask = 0x7f020384;
	public static final int input_password_no_bg_icon = 0x7f020385;
	public static final int input_password_unvisiable_icon = 0x7f020386;
	public static final int input_pasword_icon = 0x7f020387;
	public static final int input_phone_no_bg_icon = 0x7f020388;
	public static final int input_publisher_blog_guide = 0x7f020389;
	public static final int input_publisher_close = 0x7f02038a;
	public static final int input_publisher_close_pressed = 0x7f02038b;
	public static final int input_publisher_external_layout_arrow = 0x7f02038c;
	public static final int input_publisher_external_layout_arrow_pressed = 0x7f02038d;
	public static final int input_publisher_external_layout_arrow_selector = 0x7f02038e;
	public static final int input_publisher_external_layout_bg_selector = 0x7f02038f;
	public static final int input_publisher_identify_icon = 0x7f020390;
	public static final int input_publisher_poi_bg = 0x7f020391;
	public static final int input_publisher_poi_bg_pressed = 0x7f020392;
	public static final int input_publisher_poi_bg_selector = 0x7f020393;
	public static final int input_publisher_poi_delete = 0x7f020394;
	public static final int input_publisher_poi_icon_on = 0x7f020395;
	public static final int input_publisher_privacy_icon = 0x7f020396;
	public static final int input_publisher_publish_btn_guide = 0x7f020397;
	public static final int input_publisher_share_source_thumb_cion = 0x7f020398;
	public static final int input_verify_code_no_bg_icon = 0x7f020399;
	public static final int insert_game_head_background = 0x7f02039a;
	public static final int insert_game_hot = 0x7f02039b;
	public static final int insert_game_lable_frame = 0x7f02039c;
	public static final int insert_game_new = 0x7f02039d;
	public static final int insert_game_reason_icon = 0x7f02039e;
	public static final int insert_game_start_frame = 0x7f02039f;
	public static final int inside_mode_selected = 0x7f0203a0;
	public static final int inside_mode_unselected = 0x7f0203a1;
	public static final int intput_passwod_unvisiable = 0x7f0203a2;
	public static final int intput_passwod_visiable = 0x7f0203a3;
	public static final int iv_city = 0x7f0203a4;
	public static final int iv_fensi = 0x7f0203a5;
	public static final int iv_sound_one_active = 0x7f0203a6;
	public static final int iv_sound_one_normal = 0x7f0203a7;
	public static final int iv_sound_three_active = 0x7f0203a8;
	public static final int iv_sound_three_normal = 0x7f0203a9;
	public static final int iv_sound_two_active = 0x7f0203aa;
	public static final int iv_sound_two_normal = 0x7f0203ab;
	public static final int iv_sound_zero_active = 0x7f0203ac;
	public static final int iv_sound_zero_normal = 0x7f0203ad;
	public static final int iv_tohalf_active = 0x7f0203ae;
	public static final int iv_tohalf_normal = 0x7f0203af;
	public static final int jun_ya_disable = 0x7f0203b0;
	public static final int jun_ya_normal = 0x7f0203b1;
	public static final int jun_ya_press = 0x7f0203b2;
	public static final int jun_ya_selected = 0x7f0203b3;
	public static final int jun_ya_selector = 0x7f0203b4;
	public static final int kelvinmap = 0x7f0203b5;
	public static final int lahei = 0x7f0203b6;
	public static final int landing_icon_logo = 0x7f0203b7;
	public static final int lang_song_disable = 0x7f0203b8;
	public static final int lang_song_normal = 0x7f0203b9;
	public static final int lang_song_press = 0x7f0203ba;
	public static final int lang_song_selected = 0x7f0203bb;
	public static final int lang_song_selector = 0x7f0203bc;
	public static final int lbs_ic = 0x7f0203bd;
	public static final int lbs_invite_type_select_contact_book = 0x7f0203be;
	public static final int lbs_invite_type_select_create_url = 0x7f0203bf;
	public static final int lbs_invite_type_select_near = 0x7f0203c0;
	public static final int lbs_invite_type_select_other_group_member = 0x7f0203c1;
	public static final int lbs_invite_type_select_renren = 0x7f0203c2;
	public static final int lbsgroup_activity_all = 0x7f0203c3;
	public static final int lbsgroup_activity_my = 0x7f0203c4;
	public static final int lbsgroup_activity_overdue = 0x7f0203c5;
	public static final int lbsgroup_activity_participant = 0x7f0203c6;
	public static final int lbsgroup_activity_state_finished = 0x7f0203c7;
	public static final int lbsgroup_activity_tab_selector = 0x7f0203c8;
	public static final int lbsgroup_create_info = 0x7f0203c9;
	public static final int lbsgroup_home_dimensional = 0x7f0203ca;
	public static final int lbsgroup_location_icon = 0x7f0203cb;
	public static final int lbsgroup_no_find_neargroup = 0x7f0203cc;
	public static final int leaderboard_arrow = 0x7f0203cd;
	public static final int left_arrow = 0x7f0203ce;
	public static final int leshangdian = 0x7f0203cf;
	public static final int letv_ad_play_time_background = 0x7f0203d0;
	public static final int letv_pl_back_white_selecter = 0x7f0203d1;
	/**
	 * letv_pl_battery1 to letv_pl_battery5 happen to sit at 0x03d2 to 0x03d6, one apart, in digit
	 * order. Indexing them as battery1 + (level - 1) works only for levels 1 to 5 and only while
	 * no other name sorts between them. letv_pl_battery_charge follows at 0x03d7 because '_' sorts
	 * after the digits.
	 */
	public static final int letv_pl_battery1 = 0x7f0203d2;
	public static final int letv_pl_battery2 = 0x7f0203d3;
	public static final int letv_pl_battery3 = 0x7f0203d4;
	public static final int letv_pl_battery4 = 0x7f0203d5;
	public static final int letv_pl_battery5 = 0x7f0203d6;
	public static final int letv_pl_battery_charge = 0x7f0203d7;
	public static final int letv_pl_brightness_icon = 0x7f0203d8;
	public static final int letv_pl_btn_back_default = 0x7f0203d9;
	public static final int letv_pl_btn_back_default_white = 0x7f0203da;
	public static final int letv_pl_btn_back_focus = 0x7f0203db;
	public static final int letv_pl_channel_list_item_selecter = 0x7f0203dc;
	public static final int letv_pl_channel_list_text_selecter = 0x7f0203dd;
	public static final int letv_pl_gesture_seek_bg = 0x7f0203de;
	public static final int letv_pl_lay_controller_top_bg = 0x7f0203df;
	public static final int letv_pl_net_no = 0x7f0203e0;
	public static final int letv_pl_net_wifi = 0x7f0203e1;
	public static final int letv_pl_play_controller_bottom_bg = 0x7f0203e2;
	public static final int letv_pl_play_controller_left_btn = 0x7f0203e3;
	public static final int letv_pl_play_controller_left_btn_normal = 0x7f0203e4;
	public static final int letv_pl_play_controller_left_btn_selected = 0x7f0203e5;
	public static final int letv_pl_play_controller_pause_btn = 0x7f0203e6;
	public static final int letv_pl_play_controller_pause_btn_normal = 0x7f0203e7;
	public static final int letv_pl_play_controller_pause_btn_selected = 0x7f0203e8;
	public static final int letv_pl_play_controller_play_btn = 0x7f0203e9;
	public static final int letv_pl_play_controller_play_btn_normal = 0x7f0203ea;
	public static final int letv_pl_play_controller_play_btn_selected = 0x7f0203eb;
	public static final int letv_pl_play_controller_player_thumb = 0x7f0203ec;
	public static final int letv_pl_play_controller_progress_style = 0x7f0203ed;
	public static final int letv_pl_play_controller_right_btn = 0x7f0203ee;
	public static final int letv_pl_play_controller_right_btn_normal = 0x7f0203ef;
	public static final int letv_pl_play_controller_right_btn_selected = 0x7f0203f0;
	public static final int letv_pl_play_controller_volume_bg = 0x7f0203f1;
	public static final int letv_pl_play_controller_volume_thumb = 0x7f0203f2;
	public static final int letv_pl_play_hd_bg = 0x7f0203f3;
	public static final int letv_pl_play_skip = 0x7f0203f4;
	public static final int letv_pl_progress_bg = 0x7f0203f5;
	public static final int letv_pl_progress_secondary = 0x7f0203f6;
	public static final int letv_pl_progress_seek = 0x7f0203f7;
	/**
	 * The sound entries are not in numeric order by their word names: one (0x03f8), three
	 * (0x03fa), two (0x03fb), zero (0x03fc), with letv_pl_sound_seekbar_style between one and
	 * three. A volume level cannot be mapped to its image by arithmetic on these IDs. A lookup
	 * table or switch over the named fields is needed. The iv_sound_* fields have the same
	 * alphabetical, non-numeric order.
	 */
	public static final int letv_pl_sound_one = 0x7f0203f8;
	public static final int letv_pl_sound_seekbar_style = 0x7f0203f9;
	public static final int letv_pl_sound_three = 0x7f0203fa;
	public static final int letv_pl_sound_two = 0x7f0203fb;
	public static final int letv_pl_sound_zero = 0x7f0203fc;
	public static final int letv_pl_text_blue_selection = 0x7f0203fd;
	public static final int letv_pl_text_blue_white_selection = 0x7f0203fe;
	public static final int letv_pl_volume_icon = 0x7f0203ff;
	/**
	 * The level_* fields alternate between an image and its _white variant, so the two IDs for one
	 * level differ by one here. level_sound_image at 0x0404 interrupts the pattern between
	 * moon_white and star, so the offset cannot be relied on across the whole group.
	 */
	public static final int level_crown = 0x7f020400;
	public static final int level_crown_white = 0x7f020401;
	public static final int level_moon = 0x7f020402;
	public static final int level_moon_white = 0x7f020403;
	public static final int level_sound_image = 0x7f020404;
	public static final int level_star = 0x7f020405;
	public static final int level_star_white = 0x7f020406;
	public static final int level_sun = 0x7f020407;
	public static final int level_sun_white = 0x7f020408;
	public static final int li_hei_disable = 0x7f020409;
	public static final int li_hei_normal = 0x7f02040a;
	public static final int li_hei_press = 0x7f02040b;
	public static final int li_hei_selected = 0x7f02040c;
	public static final int li_hei_selector = 0x7f02040d;
	public static final int like_and_dashang_divider_line_comment_bar = 0x7f02040e;
	public static final int like_btn_grey = 0x7f02040f;
	public static final int like_btn_pressed = 0x7f020410;
	public static final int like_btn_white = 0x7f020411;
	public static final int like_count_bg = 0x7f020412;
	public static final int like_count_left_img = 0x7f020413;
	public static final int like_earning_icon = 0x7f020414;
	public static final int like_earning_rmb = 0x7f020415;
	public static final int like_game_dialog_bg = 0x7f020416;
	public static final int like_game_hongbao = 0x7f020417;
	public static final int like_person_left_img = 0x7f020418;
	public static final int like_pkg_store = 0x7f020419;
	public static final int like_pkg_store_press = 0x7f02041a;
	public static final int like_pkg_store_press_white = 0x7f02041b;
	public static final int like_pkg_store_selector = 0x7f02041c;
	public static final int like_pkg_store_selector_white = 0x7f02041d;
	public static final int like_pkg_store_white = 0x7f02041e;
	public static final int like_ranking_entrance_icon = 0x7f02041f;
	public static final int like_ranking_entrance_icon_white = 0x7f020420;
	public static final int like_ranking_first_place_icon = 0x7f020421;
	public static final int like_ranking_like_icon = 0x7f020422;
	public static final int like_ranking_scroll_over_list_item_selector = 0x7f020423;
	public static final int like_ranking_second_place_icon = 0x7f020424;
	public static final int like_ranking_third_place_icon = 0x7f020425;
	public static final int like_velocity_indicator_background = 0x7f020426;
	public static final int like_velocity_indicator_color = 0x7f020427;
	public static final int like_verify_background = 0x7f020428;
	public static final int like_verify_close = 0x7f020429;
	public static final int like_verify_refresh = 0x7f02042a;
	public static final int like_verify_tip = 0x7f02042b;
	/**
	 * list_checkbox_select and list_checkbox_unselect are one apart, 0x042c and 0x042d. Code that
	 * toggles between them should reference both fields by name, since their relative order comes
	 * only from spelling.
	 */
	public static final int list_checkbox_select = 0x7f02042c;
	public static final int list_checkbox_unselect = 0x7f02042d;
	public static final int live_aggreate_item_bg = 0x7f02042e;
	public static final int live_aggreate_item_shadecover = 0x7f02042f;
	public static final int live_aggreate_them_sub_normal = 0x7f020430;
	public static final int live_aggreate_them_sub_selected = 0x7f020431;
	public static final int live_aggregate_divider_stand_up_gray = 0x7f020432;
	public static final int live_aggregate_item_card_bg = 0x7f020433;
	public static final int live_aggregate_live_trailer_mengceng_bg = 0x7f020434;
	public static final int live_aggregate_naming_icon = 0x7f020435;
	public static final int live_aggregate_new_host_tag_name_bg = 0x7f020436;
	public static final int live_aggregate_page_city_location_bg = 0x7f020437;
	public static final int live_aggregate_page_layout_mylive_bg = 0x7f020438;
	public static final int live_aggregate_page_layout_mylive_default = 0x7f020439;
	public static final int live_aggregate_page_watch_host_bg = 0x7f02043a;
	public static final int live_aggregate_page_watch_host_txt_bg = 0x7f02043b;
	public static final int live_aggregate_tag_name_bg = 0x7f02043c;
	public static final int live_aggregate_theme_playbtn = 0x7f02043d;
	public static final int live_beauty_disabled = 0x7f02043e;
	public static final int live_beauty_eanbled = 0x7f02043f;
	public static final int live_beauty_selector = 0x7f020440;
	public static final int live_button_white_bg = 0x7f020441;
	public static final int live_close = 0x7f020442;
	public static final int live_comment_bg_mask = 0x7f020443;
	public static final int live_end_renren_logo = 0x7f020444;
	public static final int live_enter_anim_layer = 0x7f020445;
	public static final int live_enter_anim_move_down_line = 0x7f020446;
	public static final int live_enter_anim_move_up_line = 0x7f020447;
	public static final int live_filter_select_bg = 0x7f020448;
	public static final int live_flase_close = 0x7f020449;
	public static final int live_flase_open = 0x7f02044a;
	public static final int live_font_selector = 0x7f02044b;
	public static final int live_game_button_bg_yellow = 0x7f02044c;
	public static final int live_game_description_close_icon = 0x7f02044d;
	public static final int live_game_item_cover_bg = 0x7f02044e;
	public static final int live_game_joiner_default = 0x7f02044f;
	public static final int live_game_ranking_bg = 0x7f020450;
	public static final int live_game_select_ticket_icon = 0x7f020451;
	public static final int live_game_select_ticket_list_bg = 0x7f020452;
	public static final int live_game_ticket_arrow = 0x7f020453;
	public static final int live_game_ticket_default_bg = 0x7f020454;
	public static final int live_game_ticket_list_bg = 0x7f020455;
	public static final int live_game_ticket_pressed_bg = 0x7f020456;
	public static final int live_game_timer_bg = 0x7f020457;
	public static final int live_get_gift_dialog_bg = 0x7f020458;
	public static final int live_get_gift_num_bg = 0x7f020459;
	public static final int live_get_new_task = 0x7f02045a;
	public static final int live_get_new_task_btn = 0x7f02045b;
	public static final int live_get_share_code_close_icon = 0x7f02045c;
	public static final int live_gift_huodong = 0x7f02045d;
	public static final int live_gift_ic_xianshi = 0x7f02045e;
	public static final int live_gift_item_conpons_bg = 0x7f02045f;
	public static final int live_gift_item_coupons = 0x7f020460;
	public static final int live_gift_item_love = 0x7f020461;
	public static final int live_gift_item_tinyunit = 0x7f020462;
	public static final int live_gift_item_vipgift = 0x7f020463;
	public static final int live_gift_mall_grid_arrow = 0x7f020464;
	public static final int live_gift_pack_icon = 0x7f020465;
	public static final int live_gift_show_bg = 0x7f020466;
	public static final int live_giftmall_arrow = 0x7f020467;
	public static final int live_giftmall_item_combo = 0x7f020468;
	public static final int live_giftmall_item_guard = 0x7f020469;
	public static final int live_giftmall_item_new = 0x7f02046a;
	public static final int live_giftmanager_banner_normal = 0x7f02046b;
	public static final int live_giftmanager_banner_selected = 0x7f02046c;
	public static final int live_giftmanager_banner_selector = 0x7f02046d;
	public static final int live_giftmanager_charge_bg = 0x7f02046e;
	public static final int live_giftmanager_duobei = 0x7f02046f;
	public static final int live_guess_time_down_tip_left_and_right_icon = 0x7f020470;
	public static final int live_host_num_zero = 0x7f020471;
	public static final int live_like_icon = 0x7f020472;
	public static final int live_like_sum = 0x7f020473;
	public static final int live_like_total_count = 0x7f020474;
	public static final int live_like_user_sum = 0x7f020475;
	public static final int live_liqian_icon_bg = 0x7f020476;
	public static final int live_location_icon = 0x7f020477;
	public static final int live_logo_watermarking = 0x7f020478;
	public static final int live_main_beauty_filter_btn = 0x7f020479;
	public static final int live_main_beauty_filter_btn_selected = 0x7f02047a;
	public static final int live_main_camera_setting_switch_front = 0x7f02047b;
	public static final int live_main_font = 0x7f02047c;
	public static final int live_main_font_selected = 0x7f02047d;
	public static final int live_main_font_white = 0x7f02047e;
	public static final int live_main_font_yellow = 0x7f02047f;
	public static final int live_main_popupwindow = 0x7f020480;
	public static final int live_main_popupwindow_xiaojiao = 0x7f020481;
	public static final int live_main_share = 0x7f020482;
	public static final int live_main_tools_normal = 0x7f020483;
	public static final int live_main_tools_pressed = 0x7f020484;
	public static final int live_main_tools_selector = 0x7f020485;
	public static final int live_mirror_btn = 0x7f020486;
	public static final int live_new_task_step1_close = 0x7f020487;
	public static final int live_new_task_step2 = 0x7f020488;
	public static final int live_new_task_step2_close = 0x7f020489;
	public static final int live_new_task_step2_star = 0x7f02048a;
	public static final int live_new_task_step3 = 0x7f02048b;
	public static final int live_new_task_step3_watch = 0x7f02048c;
	public static final int live_new_task_step4_bg = 0x7f02048d;
	public static final int live_new_task_step4_btn = 0x7f02048e;
	public static final int live_new_task_step4_close = 0x7f02048f;
	public static final int live_notice_bg = 0x7f020490;
	public static final int live_notice_icon = 0x7f020491;
	public static final int live_notice_pre_icon = 0x7f020492;
	public static final int live_number_bg = 0x7f020493;
	public static final int live_pre_add_label_selector = 0x7f020494;
	public static final int live_pre_add_lable = 0x7f020495;
	public static final int live_pre_add_lable_unsel = 0x7f020496;
	public static final int live_pre_cover_sample = 0x7f020497;
	public static final int live_pre_default_cover_img = 0x7f020498;
	public static final int live_pre_edit_photo_bg = 0x7f020499;
	public static final int live_pre_first_open_guide_bg = 0x7f02049a;
	public static final int live_pre_positioning_button_selector = 0x7f02049b;
	public static final int live_pre_positioning_close = 0x7f02049c;
}
