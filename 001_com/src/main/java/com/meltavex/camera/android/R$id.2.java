package com.meltavex.camera.android;

/**
 * Every field is a static final int with a literal initializer, so each is a compile-time
 * constant. A class that reads R$id.x gets the number copied into it when it is compiled, and
 * changing a value here without recompiling those classes leaves them with the old number. Because
 * the fields are constants, they may also serve as case labels in a switch; dropping final, or
 * computing a value at run time, would stop such a switch from compiling. Where one of these
 * values is passed to findViewById and no view in the inflated hierarchy carries it, the call
 * returns null rather than throwing.
 */
public final class R$id {
	public static final int profile_2015_male = 2131628567;
	public static final int profile_2015_name_titlebar = 2131627109;
	public static final int profile_2015_profile_back_icon = 2131627110;

	
	public static final int profile_2015_header_view = 2131626927;
	public static final int profile_title_bar_layout = 2131627118;
	/**
	 * Callers match these names character for character, so profile_deitals_charge_layout must
	 * keep its spelling. Renaming it breaks every class that refers to it by that name, and
	 * declaring another spelling creates a second constant rather than an alias.
	 */
	public static final int profile_deitals_charge_layout = 2131626957;
    /**
     * Java names are case-sensitive, so profile_honor_wall_Layout is a different field from
     * profile_honor_wall_layout_stub below. Callers must match the capital L exactly, as with the
     * other fields ending in _Layout.
     */
    public static final int profile_honor_wall_Layout = 2131626974;
	public static final int profile_recommend_friend_layout = 2131627084;
	public static final int profile_show_vip_dialog = 2131627116;
	public static final int profile_loading_icon = 2131627113;
	public static final int profile_loading_view = 2131628652;
	public static final int profile_loading = 2131626747;
	public static final int profile_to_album_fragment = 2131627099;
	public static final int profile_photo_layout = 2131627041;
	public static final int profile_honer_name_text = 2131626970;
	public static final int profile_details_2015_name_text = 2131626838;
	public static final int profile_details_2015_name_text_layout = 2131626837;
	public static final int profile_details_2015_fensi_Layout = 2131626846;
    public static final int profile_fans_new_friends_icon = 2131628820;
    public static final int profile_details_2015_message_setting_layout = 2131626842;
    public static final int profile_details_2015_photo = 2131626109;
    public static final int profile_details_2015_enter_icon = 2131626841;
    public static final int profile_details_2015_photo_name_add_info_Layout = 2131626834;
    /**
     * A missing space around = makes no difference here; the value is the same int constant.
     */
    public static final int profile_details_2015_add_info_text_layout =2131626879;
    public static final int profile_details_2015_level_description_layout = 2131626880;
    public static final int profile_details_2015_vip_center = 2131626878;
    public static final int profile_details_2015_vip_center_layout = 2131626877;
    public static final int profile_details_2015_discount_nearby = 2131626876;
    public static final int profile_details_2015_discount_nearby_layout = 2131626875;
    public static final int profile_details_2015_recommend_game_layout = 2131626874;
    public static final int profile_details_2015_relations_layout = 2131626852;
    public static final int profile_details_2015_emoticon_market_Layout = 2131626856;
    public static final int profile_details_2015_theme_market_Layout = 2131626859;
    public static final int profile_details_2015_game_center_Layout = 2131626862;
    public static final int profile_details_2015_relations_number_text = 2131626855;
    public static final int profile_details_2015_relations_textview = 2131626854;
    public static final int profile_details_2015_relations_iv = 2131626853;
    public static final int profile_details_2015_game_text = 2131626863;
    public static final int profile_details_2015_game_center_new_flag = 2131626864;
    public static final int profile_details_2015_theme_text = 2131626860;
    public static final int profile_details_2015_theme_market_new_flag = 2131626861;
    public static final int profile_details_2015_emoticon_text = 2131626857;
    public static final int profile_details_2015_emoticon_market_new_flag = 2131626858;
    public static final int profile_details_2015_message_layout = 2131626849;
	public static final int profile_details_2015_message_new_flag = 2131626850;
	public static final int profile_details_2015_newfriend_num = 2131626851;
	public static final int profile_details_2015_recommend_outer_layout = 2131626881;
	public static final int profile_details_2015_recommend_top_border = 2131626882;
    public static final int profile_details_2015_coin = 2131626884;
    public static final int profile_details_2015_coin_layout = 2131626883;
    public static final int profile_details_2015_new_user_sign_in_iv = 2131626885;
	public static final int profile_details_2015_name = 2131626836;
	public static final int profile_2015_open_guard_layout = 2131626998;
	public static final int profile_2015_open_guard_layout_text = 2131626999;
	public static final int profile_2015_talk_layout = 2131626993;
	/**
	 * The _parent value is one below its layout: 2131626992 against 2131626993. The send_gift pair
	 * follows the same pattern with 2131626996 and 2131626997.
	 */
	public static final int profile_2015_talk_layout_parent = 2131626992;
	public static final int profile_2015_send_gift_layout = 2131626997;
	public static final int profile_2015_send_gift_layout_parent = 2131626996;
	public static final int profile_2015_recently_album_image = 2131627106;
	public static final int profile_2015_recently_album_text = 2131627107;
	public static final int profile_2015_recently_album_layout = 2131627100;
    public static final int profile_title_bar_name = 2131627111;

    public static final int profile_complete_emotion_progressbar_layout = 2131626815;
    public static final int profile_complete_emotion_load_progressbar = 2131626816;
    public static final int profile_complete_emotion_layout = 2131626817;
    /**
     * The group value 2131626818 sits directly before the five emotion radio values, 2131626819 to
     * 2131626823. If a checked ID is compared against these constants, each one must stay distinct
     * from the others.
     */
    public static final int profile_complete_emotion_radiogroup = 2131626818;
    public static final int profile_complete_emotion_secrecy_radio = 2131626819;
    public static final int profile_complete_emotion_single_radio = 2131626820;
    public static final int profile_complete_emotion_seduce_radio = 2131626821;
    public static final int profile_complete_emotion_dubious_radio = 2131626822;
    public static final int profile_complete_emotion_loving_radio = 2131626823;
    public static final int profile_complete_birthday_layout = 2131626824;
    public static final int profile_complete_birthday_date_tv = 2131626825;
    public static final int profile_complete_portrait_layout = 2131626826;
    public static final int profile_complete_portrait_iv = 2131626827;
    public static final int profile_complete_portrait_edit_icon_iv = 2131626828;
	public static final int profile_complete_ok_btn = 2131626829;
	public static final int profile_detail_personal_data_not_complete_layout = 2131626832;
	public static final int profile_detail_personal_data_not_complete_tv = 2131626833;
	public static final int profile_title_bar_photo = 2131627122;
	public static final int profile_title_bar_photo_line = 2131627123;
	public static final int profile_title_bar_live = 2131627126;
    public static final int profile_title_bar_live_line = 2131627127;
	public static final int profile_title_bar_feed = 2131627119;
    public static final int profile_title_bar_feed_line = 2131627120;
    /**
     * proifle_feed_filter_fenlie_layout is referenced under exactly this name, so it will not be
     * found by searching for the profile_ prefix.
     */
    public static final int proifle_feed_filter_fenlie_layout = 2131627102;
	public static final int profile_cell_car_divider = 2131626964;
	public static final int profile_cell_car_Layout = 2131626787;
	public static final int profile_cell_car_no_car_tv = 2131626791;
	public static final int profile_sub_feed_filter_top_layout = 2131627092;
	/**
	 * profile_feed_filter_all through profile_feed_filter_live_video are the seven consecutive
	 * values 2131627054 to 2131627060, in declaration order. That adjacency holds only for the
	 * numbers as written here.
	 */
	public static final int profile_feed_filter_all = 2131627054;
	public static final int profile_feed_filter_status = 2131627055;
	public static final int profile_feed_filter_blog = 2131627056;
	public static final int profile_feed_filter_photo = 2131627057;
	public static final int profile_feed_filter_share = 2131627058;
	public static final int profile_feed_filter_short_video = 2131627059;
	public static final int profile_feed_filter_live_video = 2131627060;
	public static final int profile_guard_layout = 2131626959;
	public static final int profile_guard_divider = 2131626898;
	public static final int profile_guard_cell_divider = 2131626905;
	public static final int profile_living_cell_layout = 2131626960;
	public static final int profile_live_cell_divider = 2131626963;
	public static final int profile_my_status_cell_stub = 2131626962;
	public static final int profile_my_status_divider = 2131626961;
    public static final int profile_honor_wall_layout_stub = 2131626947;
    /**
     * The fields do not depend on one another, so neither declaration order nor the blank lines
     * carry meaning. Numeric order and declaration order differ throughout the class, as here,
     * where 2131625679 sits between values above 2131626900.
     */
    public static final int profile_detail=2131625679;
    
    public static final int profile_vipview = 2131626839;

    public static final int profile_honor_wall_cell_divider = 2131627147;
    public static final int profile_blog_count = 2131628800;
    public static final int profile_share_count = 2131628803;
    public static final int profile_status_count = 2131628797;
    public static final int profile_honor_wall_divider = 2131626946;
    public static final int profile_income_Layout = 2131626985;
    public static final int profile_live_rank_divider = 2131626944;
    public static final int profile_info_text = 2131626941;
    public static final int profile_photo_wall_layout = 2131627144;
    public static final int profile_photo_wall_tip = 2131627146;
    public static final int profile_deitals_charge_root_layout = 2131626793;
    public static final int profile_details_2015_recharge_layout=2131626794;
    public static final int profile_photo_wall_item = 2131627143;
    public static final int profile_live_rank_Layout = 2131627004;
    public static final int profile_photo_wall_stub = 2131626956;
    public static final int profile_live_list_view = 2131627003;
	public static final int profile_signature = 2131626955;
    public static final int profile_car_layout_stub = 2131626965;
    public static final int profile_feed_divider = 2131626966;
    public static final int profile_car_list_item_1_layout = 2131626780;
    public static final int profile_car_list_item_2_layout = 2131626781;
    public static final int profile_car_list_item_single_view_iv = 2131626782;
    /**
     * This is 2131624594, far below its single_view neighbours at 2131626782 to 2131626786, so the
     * single_view IDs do not form one contiguous block.
     */
    public static final int profile_car_list_item_single_view_level_iv = 2131624594;
    public static final int profile_car_list_item_single_view_name_tv = 2131626783;
    public static final int profile_car_list_item_single_view_count_layout = 2131626784;
    public static final int profile_car_list_item_single_view_count_tv = 2131626785;
    public static final int profile_car_list_item_single_view_descr_tv = 2131626786;
    public static final int profile_feed_list_view = 2131628670;
	public static final int profile_honer_time_text = 2131626972;
	public static final int profile_honor_one = 2131626975;
	public static final int profile_honor_two = 2131626976;
	public static final int profile_honor_three = 2131626977;
	public static final int profile_honor_four = 2131626978;
	public static final int profile_live_rank_more = 2131626979;
	public static final int profile_cell_car_1_iv = 2131626788;
	public static final int profile_cell_car_2_iv =2131626789;
	public static final int profile_cell_car_3_iv = 2131626790;
	public static final int profile_cell_car_more_iv = 2131626792;

	public static final int profile_visitor_loaded = 2131627129;
	public static final int profile_info_friends_focus_him = 2131628629;
    public static final int profile_info_birth_line = 2131628569;
	public static final int profile_visitor_spacing = 2131627128;
	public static final int profile_honer_from_text = 2131626971;
	public static final int profile_live_vip_icon = 2131627112;
	/**
	 * profile_knight_head_01 to profile_knight_head_04 are 2131626901 to 2131626904, in order.
	 */
	public static final int profile_knight_head_01 = 2131626901;
	public static final int profile_knight_head_02 = 2131626902;
	public static final int profile_knight_head_03 = 2131626903;
	public static final int profile_knight_head_04 = 2131626904;
    public static final int profile_album_tab = 2131627105;
	public static final int profile_feed_filter_layout = 2131627053;
    public static final int profile_filter_bottom_line = 2131627096;
    public static final int profile_visitor_bg = 2131626933;
	/**
	 * profileincome_layout_stub, with no underscore after profile, is a separate field from
	 * profile_income_Layout and profile_income_divider, and callers must use this exact form.
	 */
	public static final int profileincome_layout_stub = 2131626943;
	public static final int profile_user_id = 2131626940;
	public static final int profile_recommend_friend_layout_stub = 2131626938;
	public static final int profile_guard = 2131626895;
	public static final int profile_header_layout = 2131627101;
	public static final int profile_watch_or_info = 2131626936;
	public static final int profile_user_hometown = 2131626953;
	public static final int profile_income_divider = 2131626942;
	public static final int profile_photo_img_0 = 2131627042;
	public static final int profile_photo_img_1 = 2131627043;
	public static final int profile_photo_img_2 = 2131627044;
	public static final int profile_photo_img_3 = 2131627045;
    public static final int profile_photo_img_4 = 2131627046;
    public static final int profile_photo_img_5 = 2131627047;
    public static final int profile_photo_img_6 = 2131627048;
    public static final int profile_photo_img_7 = 2131627049;
    /**
     * profile_photo_img_0 through profile_photo_img_7 rise by one, from 2131627042 to 2131627049,
     * but profile_photo_img_8 is 2131627051. img_0 plus 8 gives 2131627050, which is
     * profile_photo_img_tips_layout, so an index cannot be turned into one of these IDs by adding
     * it to img_0.
     */
    public static final int profile_photo_img_8 = 2131627051;
    public static final int profile_photo_img_tips_layout = 2131627050;
    public static final int profile_photo_img_mask_tv = 2131627052;
    public static final int profile_honer_name_layout = 2131626969;
    public static final int profile_indicator = 2131628700;
	public static final int profile_friends_focus_him_count = 2131628630;
	public static final int profile_without_permission_layout = 2131628628;
	public static final int profile_bottom_layout = 2131628650;
	public static final int profile_focus_friends_line = 2131628634;
	public static final int profile_focus_friends_one = 2131628631;
	public static final int profile_focus_friends_two = 2131628632;
	public static final int profile_focus_friends_three = 2131628633;
    public static final int profile_live_subscribe_layout = 2131627007;
    public static final int profile_album_num = 2131627033;
    public static final int profile_live_rank_layout_stub = 2131626945;
    public static final int profile_album_name = 2131627031;
    public static final int profile_album_privacy = 2131627034;
	public static final int profile_album_time = 2131627032;
	public static final int profile_single_photo_img = 2131627040;
	public static final int profile_new_photo_title = 2131627036;
    public static final int profile_new_photo_time_day = 2131627037;
    public static final int profile_new_photo_time_year_month = 2131627038;
    public static final int profile_album_mask = 2131627030;
    public static final int profile_album_layout = 2131627097;
    public static final int profile_album_attachment = 2131627029;
    public static final int profile_album_photo_adapter_one_photo_layout = 2131627039;
    public static final int profile_album_text = 2131627098;
    public static final int profile_name_text = 2131626939;
    public static final int profile_album_view_pager = 2131627035;
    public static final int profile_album_list_view = 2131626778;
    public static final int profile_title_bar = 2131627108;
    public static final int profile_2015_more_icon = 2131626092;
    public static final int profile_name_layout = 2131628571;
    public static final int profile_guard_zhob0_names = 2131626897;
    public static final int profile_tab_photo_layout = 2131627121;
    public static final int profile_tab_live_layout = 2131627125;
    public static final int profile_complete_percentage_tv = 2131626799;
    public static final int profile_complete_type_tv = 2131626798;
    public static final int profile_complete_school_layout = 2131626801;
    public static final int profile_complete_school_closest_tv = 2131626802;
    public static final int profile_complete_school_closest_content_tv = 2131626803;
    public static final int profile_complete_school_closest_radio = 2131626810;
    public static final int profile_complete_school_most_layout = 2131626804;
    public static final int profile_complete_school_most_tv = 2131626805;
    public static final int profile_complete_school_most_content_tv = 2131626806;
    public static final int profile_complete_school_most_line = 2131626807;
    public static final int profile_complete_school_most_radio = 2131626811;
    public static final int profile_complete_school_other_tv = 2131626808;
    public static final int profile_complete_school_other_radio = 2131626812;
    /**
     * The school radio group is 2131626809, and the three school radios follow it as 2131626810,
     * 2131626811 and 2131626812, although they are declared apart from it.
     */
    public static final int profile_complete_school_radiogroup = 2131626809;
    public static final int profile_complete_work_layout = 2131626813;
    public static final int profile_complete_work_edit = 2131626814;
    public static final int profile_complete_progressbar_layout = 2131626800;
	public static final int profile_car_fragment_car_lv = 2131626779;
	public static final int profile_2015_school_search_list_top_border = 2131628647;
	public static final int profile_2015_school_search_list_bottom_border = 2131628649;

    public static final int profile_ad_bottom_line = 2131626777;
    public static final int profile_ad_content_area = 2131626773;
    public static final int profile_ad_icon = 2131626774;
    public static final int profile_ad_label = 2131626776;
    public static final int profile_ad_name = 2131626775;
    public static final int profile_album_tab_top = 2131627095;
    public static final int profile_fans_visitor_icon = 2131628814;
    public static final int profile_is_living = 2131627014;
    public static final int profile_red_info = 2131626835;
    public static final int profile_talk_layout = 2131626991;
    public static final int profiledetail1 = 2131628701;
    public static final int profiledetail2 = 2131628702;
    public static final int profilepre = 2131628699;
    public static final int profileschoollist = 2131628664;
    public static final int profit_type = 2131626093;
    public static final int progress = 2131624830;
    public static final int progressBar = 2131624170;
    public static final int progressBarContainer = 2131624735;
    public static final int progress_bar = 2131627662;
    public static final int progress_begin = 2131626369;
    public static final int progress_cancel = 2131624831;
    public static final int progress_coolemotion = 2131625216;
    public static final int progress_end = 2131626371;
    public static final int progress_layout = 2131625705;
    public static final int progress_ll = 2131624829;
    public static final int progress_loading = 2131624387;
    public static final int progress_note = 2131624171;
    public static final int progress_occupy_view = 2131626921;
    public static final int progress_refresh = 2131628926;
    public static final int progress_save = 2131627351;
    public static final int progress_text = 2131626610;
    public static final int progress_vs = 2131625704;
    public static final int progressbar_fl = 2131624235;
    public static final int progressbar_loading_photo = 2131627350;
    public static final int progressbar_loading_photos = 2131627884;
    public static final int progressbar_rate_iv = 2131624236;
    public static final int progresstip = 2131625706;
    public static final int provincelist = 2131628515;
    public static final int psw_view = 2131627433;
    public static final int public_account_apply_help = 2131627518;
    public static final int public_account_barcode = 2131627151;
    public static final int public_account_cancel_focus = 2131627166;
    public static final int public_account_focus_backgound = 2131627150;
    public static final int public_account_focus_btn = 2131627165;
    public static final int public_account_receive_message = 2131627160;
    public static final int public_group = 2131625248;
    public static final int public_group_layout = 2131625247;
    public static final int public_group_line = 2131625249;
    public static final int public_message_accept = 2131627159;
    public static final int public_message_accept_layout = 2131627158;
    public static final int public_recommend_to = 2131627164;
    public static final int public_recommend_to_layout = 2131627163;
    public static final int publish_live = 2131626669;
    public static final int publish_photo = 2131626668;
    public static final int publish_photos_show_girdview = 2131627169;
    public static final int publish_photos_show_girdview_item = 2131627167;
    public static final int publish_photos_show_relativeLayout = 2131627168;
    public static final int publish_vote = 2131628984;
    public static final int publisher_make_money_btn = 2131627198;
    public static final int publisher_make_money_close_btn = 2131627197;
    public static final int publisher_mic = 2131624426;
    public static final int publisher_operation = 2131624421;
    public static final int publisher_play = 2131628765;
    public static final int publisher_play_ll = 2131628764;
    public static final int publisher_player_layout = 2131628762;
    public static final int publisher_playing = 2131628766;
    public static final int publisher_privacy_friend_view = 2131627195;
    public static final int publisher_privacy_layout_id = 2131627205;
    public static final int publisher_privacy_public_view = 2131627194;
    public static final int publisher_privacy_self_view = 2131627196;
    public static final int publisher_privacy_tv = 2131627206;
    public static final int publisher_recoder_delete = 2131628768;
    public static final int publisher_recoder_delete_ll = 2131628767;
    public static final int publisher_recorder_Duration = 2131628763;
    public static final int publisher_share_botoom_line = 2131627223;
    public static final int publisher_share_source_desc = 2131627213;
    public static final int publisher_share_source_thumb_icon = 2131627212;
    public static final int publisher_share_source_thumb_image = 2131627210;
    public static final int publisher_share_source_thumb_image_multi = 2131627211;
    public static final int publisher_share_to_qq = 2131627220;
    public static final int publisher_share_to_third_label = 2131627218;
    public static final int publisher_share_to_third_layout = 2131627217;
    public static final int publisher_share_to_weibo = 2131627221;
    public static final int publisher_share_to_wx_friend_circle = 2131627219;
    public static final int publisher_third_app_share_layout_bottom_id = 2131627231;
    public static final int publisher_third_app_share_layout_content = 2131627230;
    public static final int publisher_third_app_share_layout_content_layout = 2131627228;
    public static final int publisher_third_app_share_layout_from = 2131627232;
    public static final int publisher_third_app_share_layout_img_thumbnail = 2131627226;
    public static final int publisher_third_app_share_layout_thumbnail_layout = 2131627225;
    public static final int publisher_third_app_share_layout_thumbnail_type = 2131627227;
    public static final int publisher_third_app_share_layout_title = 2131627229;
    public static final int publisher_third_app_share_thumbnails_layout_id = 2131627224;
    public static final int publisher_viewpager = 2131625199;
    /**
     * These four use camelCase, unlike most fields here, and must be referenced as written. Their
     * values are 2131624022, 2131624023, 2131624025 and 2131624026, so 2131624024 is not among
     * them.
     */
    public static final int pullDownFromTop = 2131624022;
    public static final int pullDownListView = 2131624264;
    public static final int pullFromEnd = 2131624025;
    public static final int pullFromStart = 2131624026;
    public static final int pullUpFromBottom = 2131624023;
    public static final int pull_to_refresh_anim_layout = 2131628790;
    public static final int pull_to_refresh_image = 2131624330;
    public static final int pull_to_refresh_progress = 2131624329;
    public static final int pull_to_refresh_sub_text = 2131628789;
    public static final int pull_to_refresh_text = 2131624328;
    public static final int pull_to_refresh_text_layout = 2131628788;
    public static final int pulldown_footer_button = 2131624471;
    public static final int pulldown_footer_divider = 2131628792;
    public static final int pulldown_footer_layout = 2131624468;
    public static final int pulldown_footer_loading = 2131624469;
    public static final int pulldown_footer_text = 2131624470;
    public static final int qiangzhan_button = 2131625070;
    /**
     * Each literal must fit in a signed int, whose maximum is 2147483647; the largest value shown,
     * 2131629007 here, is within that range. An unsuffixed literal above the maximum would not
     * compile.
     */
    public static final int qq = 2131629007;
    public static final int qq_layout = 2131629005;
    public static final int qqcell = 2131628517;
    public static final int queue_empty_layout = 2131627951;
    public static final int queue_gifview_coolemotion = 2131628774;
    public static final int queue_item_ly = 2131628769;
    public static final int queue_layout_coolemotion = 2131628773;
    public static final int queue_magin_top = 2131627949;
    public static final int queue_progress_coolemotion = 2131628775;
    public static final int quit = 2131623967;
    public static final int radio_group = 2131626088;
    public static final int radiofemale = 2131624477;
    public static final int radiomale = 2131624476;
    public static final int random_rl = 2131628859;
    public static final int random_tv = 2131628860;
    public static final int rank = 2131624984;
    /**
     * Each rank_second_* value equals the matching rank_first_* value plus 8, and each
     * rank_third_* equals the rank_second_* value plus 8. For example, rank_first_name is
     * 2131625369, rank_second_name is 2131625377 and rank_third_name is 2131625385. Stepping
     * between the three groups by that offset stays correct only while all eighteen values keep
     * this spacing.
     */
    public static final int rank_count_tv = 2131624840;
    public static final int rank_first_crown_icon = 2131625365;
    public static final int rank_first_head_icon = 2131625364;
    public static final int rank_first_layout = 2131625362;
    public static final int rank_first_like_count = 2131625367;
    public static final int rank_first_like_count_layout = 2131625366;
    public static final int rank_first_name = 2131625369;
    public static final int rank_second_crown_icon = 2131625373;
    public static final int rank_second_head_icon = 2131625372;
    public static final int rank_second_layout = 2131625370;
    public static final int rank_second_like_count = 2131625375;
    public static final int rank_second_like_count_layout = 2131625374;
    public static final int rank_second_name = 2131625377;
    public static final int rank_third_crown_icon = 2131625381;
    public static final int rank_third_head_icon = 2131625380;
    public static final int rank_third_layout = 2131625378;
    public static final int rank_third_like_count = 2131625383;
    public static final int rank_third_like_count_layout = 2131625382;
    public static final int rank_third_name = 2131625385;
    public static final int rank_title_layout = 2131625787;
    public static final int ranking_content_layout = 2131625505;
    public static final int ranking_head_image = 2131626694;
    public static final int ranking_image = 2131626697;
    public static final int ranking_layout = 2131627281;
    public static final int ranking_like_btn = 2131626699;
    public static final int ranking_like_count = 2131626700;
    public static final int ranking_like_layout = 2131626698;
    public static final int ranking_mark = 2131626695;
    public static final int ranking_no_data = 2131627283;
    public static final int ranking_share_count = 2131626702;
    public static final int ranking_share_layout = 2131626701;
    public static final int ranking_tab_below_divider = 2131624964;
    public static final int ranking_tab_list_view = 2131624963;
    public static final int ranking_title = 2131627282;
    public static final int ranking_tv = 2131626478;
    public static final int ranking_view_pager = 2131624965;
    public static final int rating_bar = 2131626218;
}
