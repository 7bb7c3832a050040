package com.meltavex.camera.android.wxapi;

public final class R {
    public R() {}
    /**
     * Declares no attribute resources, so there are no constants to reference here.
     */
    public static final class attr {
    public attr() {}
    }
    /**
     * Color resource ids. Each value must match the packaged resource table. Editing a number by hand
     * makes a lookup resolve to another color or throw Resources.NotFoundException.
     */
    public static final class color {
    /**
     * Plain colors run consecutively in name order, from 2130968576 here to white_pressed at
     * 2130968624.
     */
    public static final int black = 2130968576;
    public static final int blue_dark = 2130968577;
    public static final int blue_dark_pressed = 2130968578;
    public static final int blue_light = 2130968579;
    public static final int blue_light_pressed = 2130968580;
    /**
     * The two selectors take the last ids, 2130968625 and 2130968626, after white_pressed, so id
     * order is not name order in this class.
     */
    public static final int common_font_black_selector = 2130968625;
    public static final int common_font_white_selector = 2130968626;
    public static final int common_white_button_bg_border = 2130968581;
    public static final int common_white_button_bg_default_solid = 2130968582;
    public static final int feed_to_talk_share_dialog_default_frame = 2130968583;
    public static final int feed_to_talk_share_dialog_desec_text = 2130968584;
    public static final int feed_to_talk_share_dialog_origin_divider = 2130968585;
    public static final int feed_to_talk_share_dialog_sub_title = 2130968586;
    public static final int feed_to_talk_text_color_3 = 2130968587;
    public static final int font_black_17 = 2130968588;
    public static final int font_black_17_pressed = 2130968589;
    public static final int font_black_28 = 2130968590;
    public static final int font_black_50 = 2130968591;
    public static final int font_grey_64 = 2130968592;
    public static final int font_grey_84 = 2130968593;
    public static final int font_grey_a0 = 2130968594;
    public static final int font_grey_c8 = 2130968595;
    public static final int font_grey_ca = 2130968596;
    public static final int font_grey_cb_pressed = 2130968597;
    public static final int gold = 2130968598;
    public static final int gold_pressed = 2130968599;
    public static final int green = 2130968600;
    public static final int green_pressed = 2130968601;
    public static final int grey_78 = 2130968602;
    public static final int grey_78_pressed = 2130968603;
    public static final int grey_c8 = 2130968604;
    public static final int grey_cf = 2130968605;
    public static final int grey_d2 = 2130968606;
    public static final int grey_d2_pressed = 2130968607;
    public static final int grey_dark = 2130968608;
    public static final int grey_dark_pressed = 2130968609;
    public static final int grey_e4 = 2130968610;
    public static final int grey_f2 = 2130968611;
    public static final int half_black_transparent = 2130968612;
    public static final int purple = 2130968613;
    public static final int purple_pressed = 2130968614;
    public static final int red = 2130968615;
    public static final int red_pressed = 2130968616;
    public static final int renren_dialog_bg_shadow = 2130968617;
    public static final int renren_dialog_bg_shadow_pressed = 2130968618;
    public static final int renren_dialog_btn_ok_text = 2130968619;
    public static final int renren_dialog_btn_text_pressed = 2130968620;
    public static final int share_image_text = 2130968621;
    public static final int transparent = 2130968622;
    public static final int white = 2130968623;
    public static final int white_pressed = 2130968624;
    public static final int share_icon_description = 2130968627;
    
    public color() {}
    }
    /**
     * Dimension resource ids, consecutive from 2131034112 (common_button_font_big) to 2131034143
     * (fontsize_12px). Values must match the packaged resource table. Read them through
     * Resources.getDimension or getDimensionPixelSize.
     */
    public static final class dimen {
    /**
     * These are ids, not sizes. 2131034112 is a lookup key, and passing it straight to a setter
     * that expects pixels gives a huge, meaningless dimension.
     */
    public static final int common_button_font_big = 2131034112;
    public static final int common_button_font_middle = 2131034113;
    public static final int common_button_font_small = 2131034114;
    public static final int common_button_height_big = 2131034115;
    public static final int common_button_height_middle = 2131034116;
    public static final int common_button_height_small = 2131034117;
    public static final int common_button_radius = 2131034118;
    public static final int common_button_width_big = 2131034119;
    public static final int common_button_width_middle = 2131034120;
    public static final int common_button_width_small = 2131034121;
    public static final int common_head_diameter_big = 2131034122;
    public static final int common_head_diameter_middle = 2131034123;
    public static final int common_head_diameter_small = 2131034124;
    public static final int common_head_rect_size = 2131034125;
    public static final int feed_to_talk_dialog_height = 2131034126;
    public static final int feed_to_talk_share_dialog_album_photo_height = 2131034127;
    public static final int feed_to_talk_share_dialog_album_photo_width = 2131034128;
    public static final int feed_to_talk_share_dialog_bottom_margin = 2131034129;
    public static final int feed_to_talk_share_dialog_bottom_margin_2 = 2131034130;
    public static final int feed_to_talk_share_dialog_left_margin = 2131034131;
    public static final int feed_to_talk_share_dialog_photo_height = 2131034132;
    public static final int feed_to_talk_share_dialog_photo_more_height = 2131034133;
    public static final int feed_to_talk_share_dialog_photo_more_width = 2131034134;
    public static final int feed_to_talk_share_dialog_photo_one_height = 2131034135;
    public static final int feed_to_talk_share_dialog_photo_one_width = 2131034136;
    public static final int feed_to_talk_share_dialog_photo_width = 2131034137;
    public static final int feed_to_talk_share_dialog_right_margin = 2131034138;
    public static final int feed_to_talk_share_dialog_top_margin = 2131034139;
    public static final int feed_to_talk_share_dialog_video_btn_height = 2131034140;
    public static final int feed_to_talk_share_dialog_video_btn_width = 2131034141;
    public static final int feed_to_talk_share_dialog_width = 2131034142;
    public static final int fontsize_12px = 2131034143;
    public static final int editprofile_dialog_default_height = 2131034144;
    
    public dimen() {}
    }
    /**
     * Drawable resource ids, consecutive from 2130837504 to 2130837556 in name order. Each value must
     * match the packaged resource table. A hand edit makes getDrawable return a different image or
     * throw Resources.NotFoundException.
     */
    public static final class drawable {
    public static final int buddy_bg_feed_share_dialog_album_default_frame = 2130837504;
    public static final int buddy_bg_feed_share_dialog_default_frame = 2130837505;
    public static final int buddy_ic_feed_share_dialog_album_icon = 2130837506;
    public static final int common_btn_blue_normal = 2130837507;
    public static final int common_btn_blue_pressed = 2130837508;
    public static final int common_btn_blue_selector = 2130837509;
    public static final int common_btn_disabled = 2130837510;
    public static final int common_btn_red_normal = 2130837511;
    public static final int common_btn_red_pressed = 2130837512;
    public static final int common_btn_red_selector = 2130837513;
    public static final int common_btn_white_normal = 2130837514;
    public static final int common_btn_white_pressed = 2130837515;
    public static final int common_btn_white_selector = 2130837516;
    public static final int common_cancel_button_bg_default = 2130837517;
    public static final int common_renren_concept = 2130837518;
    public static final int feed_bg_sharearrow_line = 2130837519;
    public static final int feed_btn_video = 2130837520;
    public static final int feed_btn_voice = 2130837521;
    public static final int gallery_video_image_mask_icon = 2130837522;
    public static final int group_ic_position = 2130837523;
    public static final int publisher_icon_place = 2130837524;
    /**
     * Ids here follow name order. If a value must outlive the build, persist the resource name
     * rather than this int.
     */
    public static final int qq_share = 2130837525;
    
    public static final int qzone_share = 2130837526;
    public static final int renren_appshare_dialog_returnbtn_bg = 2130837527;
    public static final int renren_appshare_dialog_returnbtn_bg_pressed = 2130837528;
    public static final int renren_appshare_dialog_staybtn_bg = 2130837529;
    
    public static final int renren_appshare_dialog_staybtn_bg_pressed = 2130837530;
    
    public static final int renren_dialog_bg = 2130837531;
    
    public static final int renren_logo_big = 2130837532;
    
    public static final int renren_logo_small = 2130837533;
    
    public static final int renrenwang_big = 2130837534;
    
    public static final int renrenwang_small = 2130837535;
    
    public static final int share_check_box_icon_selector = 2130837536;
    
    public static final int share_checkbox_selected = 2130837537;
    
    public static final int share_checkbox_unselect = 2130837538;
    
    public static final int share_component_dialog_cancel_bg = 2130837539;
    
    public static final int share_logo = 2130837540;
    
    public static final int share_logo_big = 2130837541;
    
    public static final int share_to_renren_default = 2130837542;
    
    public static final int share_to_renren_selector = 2130837543;
    
    public static final int share_to_sina_selector = 2130837544;
    
    public static final int share_to_wx_pyq_selector = 2130837545;
    
    public static final int share_to_wx_selector = 2130837546;
    
    public static final int share_video_wx_icon_80 = 2130837547;
    
    public static final int third_share_link = 2130837548;
    
    public static final int v6_0_appshare_to_talk_success = 2130837549;
    
    public static final int v_8_0_7_share_to_pyq = 2130837550;
    
    public static final int v_8_0_7_share_to_renren = 2130837551;
    
    public static final int v_8_0_7_share_to_sina = 2130837552;
    
    public static final int v_8_0_7_share_to_wx = 2130837553;
    
    /**
     * Entries prefixed v6_0, v_8_0_7 and vc_0_0_1 sort last by name, so they hold the highest ids,
     * 2130837549 through 2130837556.
     */
    public static final int vc_0_0_1_renren_appshare_dialog_returnbtn_bg_selector = 2130837554;
    
    public static final int vc_0_0_1_renren_appshare_dialog_staybtn_bg_selector = 2130837555;
    
    public static final int vc_0_0_1_renren_dialog_ok_btn_text_selector = 2130837556;
    public static final int chat_item_default_pic = 2130837557;
    public static final int common_longpic_thumb_bg = 2130837558;
    public static final int common_share_icon = 2130837559;
    public static final int location2 = 2130837560;
    public static final int location_default = 2130837561;
    public static final int share_large_quote = 2130837562;
    public static final int share_play = 2130837563;
    public static final int third_logo = 2130837564;
    public static final int third_share_img = 2130837565;
    public static final int third_share_img_default = 2130837566;
    public static final int watermark_r = 2130837567;
    
    public drawable() {}
    }
    /**
     * View ids for findViewById. Each value must match the packaged resource table, or the lookup
     * finds nothing. Unlike the other resource classes, numbering here does not follow name order.
     * common_share_layout_all_id holds the lowest value, 2131230720.
     */
    public static final class id {
    /**
     * An id only resolves inside a view tree whose layout declares it. On any other tree
     * findViewById returns null, so check for null when the layout is chosen at runtime.
     */
    public static final int app_source = 2131230768;
    public static final int appshare_text = 2131230777;
    public static final int btn_area_block = 2131230770;
    /**
     * checkbox_share_to_renren_same_time is 2131230791, near the end, though it sorts early by
     * name. Never derive one id from another by position.
     */
    public static final int checkbox_share_to_renren_same_time = 2131230791;
    public static final int common_share_cancel_btn = 2131230730;
    public static final int common_share_layout = 2131230722;
    public static final int common_share_layout_all_id = 2131230720;
    public static final int common_share_renren_layout = 2131230723;
    public static final int common_share_sina_layout = 2131230728;
    public static final int common_share_title = 2131230721;
    public static final int common_share_to_sina_tv = 2131230729;
    public static final int common_share_wf_layout = 2131230726;
    public static final int common_share_wx_button = 2131230725;
    public static final int common_share_wx_friend_button = 2131230727;
    public static final int common_share_wx_layout = 2131230724;
    public static final int content_edit_divider = 2131230764;
    public static final int dialog_album_icon = 2131230758;
    public static final int dialog_album_image = 2131230756;
    public static final int dialog_album_photo_count_text = 2131230759;
    public static final int dialog_album_title = 2131230757;
    public static final int dialog_content_blog = 2131230743;
    public static final int dialog_content_status = 2131230740;
    public static final int dialog_feed_area_album = 2131230755;
    public static final int dialog_feed_area_blog = 2131230741;
    public static final int dialog_feed_area_link = 2131230752;
    public static final int dialog_feed_area_photo_one = 2131230744;
    public static final int dialog_feed_area_photo_one_default_background = 2131230745;
    public static final int dialog_feed_area_photo_one_default_frame = 2131230746;
    public static final int dialog_feed_area_status = 2131230739;
    public static final int dialog_feed_area_video = 2131230760;
    public static final int dialog_feed_area_voice = 2131230748;
    
    public static final int dialog_feed_area_voice_default_background = 2131230749;
    
    public static final int dialog_feed_area_voice_default_frame = 2131230750;
    
    public static final int dialog_link_desc = 2131230754;
    
    public static final int dialog_link_image = 2131230753;
    
    public static final int dialog_photo_image = 2131230747;
    
    public static final int dialog_tile_blog = 2131230742;
    
    public static final int dialog_title = 2131230734;
    
    public static final int dialog_video_desc = 2131230762;
    
    public static final int dialog_video_image = 2131230761;
    
    public static final int dialog_voice_image = 2131230751;
    
    public static final int divider = 2131230737;
    
    public static final int feed_content_edit_divider = 2131230763;
    
    public static final int feed_local_container = 2131230773;
    
    public static final int feed_share_content = 2131230738;
    
    public static final int feed_share_dialog_edit_text = 2131230769;
    
    public static final int feed_to_talk_share_dialog_default_background = 2131230774;
    
    public static final int feed_to_talk_share_dialog_default_frame = 2131230775;
    
    public static final int load_progressbar = 2131230731;
    
    public static final int local_container = 2131230732;
    
    public static final int local_dialog_root = 2131230733;
    
    public static final int long_click_to_copy_tv = 2131230792;
    
    public static final int newfeed_share = 2131230780;
    
    public static final int original_divider = 2131230735;
    
    public static final int poi_icon = 2131230766;
    
    public static final int poi_internal_layout = 2131230765;
    
    public static final int position_text = 2131230767;
    
    public static final int renren_dialog_cancel_btn = 2131230771;
    
    public static final int renren_dialog_ok_btn = 2131230772;
    
    public static final int return_app_btn = 2131230778;
    
    public static final int share_cancel_area = 2131230781;
    
    public static final int share_cancel_btn = 2131230793;
    
    public static final int share_divider = 2131230736;
    
    public static final int share_linearlayout = 2131230783;
    
    public static final int share_linearlayout1 = 2131230788;
    
    /**
     * share_qq_button and share_qzone_button are adjacent at 2131230786 and 2131230787, as are the
     * wx and wx_pyq buttons at 2131230784 and 2131230785. Treat each as its own key, not as an
     * offset from its neighbour.
     */
    public static final int share_qq_button = 2131230786;
    public static final int share_qzone_button = 2131230787;
    
    public static final int share_renren_button = 2131230790;
    
    public static final int share_sina_button = 2131230789;
    
    public static final int share_title = 2131230782;
    
    public static final int share_wx_button = 2131230784;
    
    public static final int share_wx_pyq_button = 2131230785;
    
    public static final int stayin_renren_btn = 2131230779;
    
    public static final int thirdapp_share_success = 2131230776;
    public static final int avatarImageView = 2131230794;
    public static final int common_share_dialog_cancel_button = 2131230795;
    public static final int common_share_dialog_confirm_button = 2131230796;
    public static final int common_share_dialog_content_layout = 2131230797;
    public static final int common_share_dialog_default_icon_imageview = 2131230798;
    public static final int common_share_dialog_image_text_share_description_textview = 2131230799;
    public static final int common_share_dialog_image_text_share_image_imageview = 2131230800;
    public static final int common_share_dialog_image_text_share_layout = 2131230801;
    public static final int common_share_dialog_message_edittext = 2131230802;
    public static final int common_share_dialog_message_layout = 2131230803;
    public static final int common_share_dialog_multi_image_share_bg_imageview = 2131230804;
    public static final int common_share_dialog_multi_image_share_bg_layout = 2131230805;
    public static final int common_share_dialog_multi_image_share_content_imageview = 2131230806;
    public static final int common_share_dialog_multi_image_share_layout = 2131230807;
    public static final int common_share_dialog_placeholder_view = 2131230808;
    public static final int common_share_dialog_poi_container = 2131230809;
    public static final int common_share_dialog_poi_icon_imageview = 2131230810;
    public static final int common_share_dialog_poi_name_textview = 2131230811;
    public static final int common_share_dialog_preview_container = 2131230812;
    public static final int common_share_dialog_rich_image_share_description_textview = 2131230813;
    public static final int common_share_dialog_rich_image_share_image_imageview = 2131230814;
    public static final int common_share_dialog_rich_image_share_layout = 2131230815;
    public static final int common_share_dialog_rootview = 2131230816;
    public static final int common_share_dialog_single_image_share_bg_imageview = 2131230817;
    public static final int common_share_dialog_single_image_share_bg_layout = 2131230818;
    public static final int common_share_dialog_single_image_share_content_imageview = 2131230819;
    public static final int common_share_dialog_single_image_share_layout = 2131230820;
    public static final int common_share_dialog_text_share_description_textview = 2131230821;
    public static final int common_share_dialog_text_share_layout = 2131230822;
    public static final int common_share_dialog_tip_textview = 2131230823;
    public static final int common_share_dialog_title_textview = 2131230824;
    public static final int cornerRadius = 2131230825;
    public static final int dialog_cancel = 2131230826;
    public static final int dialog_confirm = 2131230827;
    public static final int dialog_feed_album_container = 2131230828;
    public static final int dialog_feed_album_content_pic = 2131230829;
    public static final int dialog_feed_album_content_text = 2131230830;
    public static final int dialog_feed_album_text = 2131230831;
    public static final int dialog_feed_blog_container = 2131230832;
    public static final int dialog_feed_blog_content = 2131230833;
    public static final int dialog_feed_blog_title = 2131230834;
    public static final int dialog_feed_link_container = 2131230835;
    public static final int dialog_feed_link_pic = 2131230836;
    public static final int dialog_feed_link_text = 2131230837;
    public static final int dialog_feed_pic_container = 2131230838;
    public static final int dialog_feed_pic_content = 2131230839;
    public static final int dialog_feed_place_holder_pic = 2131230840;
    public static final int dialog_feed_preview_pic = 2131230841;
    public static final int dialog_feed_status_container = 2131230842;
    public static final int dialog_feed_status_content = 2131230843;
    public static final int dialog_feed_text = 2131230844;
    public static final int dialog_feed_video_container = 2131230845;
    public static final int dialog_feed_video_content = 2131230846;
    public static final int dialog_feed_video_thumbnail = 2131230847;
    public static final int dialog_message = 2131230848;
    public static final int directedTexts = 2131230849;
    public static final int gainMapLayout = 2131230850;
    public static final int gpu = 2131230851;
    public static final int mipmap = 2131230852;
    public static final int parent = 2131230853;
    public static final int prune = 2131230854;
    public static final int renderAs = 2131230855;
    public static final int share_panel_cancel = 2131230856;
    public static final int share_panel_layout = 2131230857;
    public static final int share_panel_left_icon = 2131230858;
    public static final int share_panel_renren = 2131230859;
    public static final int share_panel_right_icon = 2131230860;
    public static final int share_panel_weibo = 2131230861;
    public static final int share_panel_wxsession = 2131230862;
    public static final int share_panel_wxtimeline = 2131230863;
    public static final int tenregisterPin = 2131230864;
    public static final int url = 2131230865;
    public static final int web_view = 2131230866;
    
    public id() {}
    }
    /**
     * Layout ids for setContentView or LayoutInflater.inflate, consecutive from 2130903040 to
     * 2130903045.
     */
    public static final class layout {
    public static final int common_share_layout = 2130903040;
    public static final int v4_5_6_load_progressbar = 2130903041;
    public static final int vc_0_0_1_common_share_dialog = 2130903042;
    public static final int vc_0_0_1_feed_share_dialog = 2130903043;
    public static final int vc_0_0_1_thirdapp_share_dialog = 2130903044;
    public static final int vc_7_3_4_newsfeed_share = 2130903045;
    public static final int common_dialog_loading = 2130903046;
    public static final int common_share_dialog = 2130903047;
    public static final int fragment_layout = 2130903048;
    
    public layout() {}
    }
    /**
     * String resource ids, consecutive from 2131099648 in name order. Resolve them with getString,
     * since the int itself is not text.
     */
    public static final class string {
    public static final int app_name = 2131099648;
    public static final int common_share_dialog_app_source = 2131099649;
    public static final int common_share_dialog_cancel_poi = 2131099650;
    public static final int copy_success = 2131099651;
    public static final int dialog_cancel = 2131099652;
    public static final int dialog_positive = 2131099653;
    public static final int dialog_return_app = 2131099654;
    public static final int dialog_return_app_name = 2131099655;
    public static final int dialog_stayin_renren = 2131099656;
    public static final int feed_dialog_comment_hint = 2131099657;
    public static final int groupchat_iqerror_toast = 2131099658;
    public static final int long_click_to_copy = 2131099659;
    public static final int publisher_load_poi_failed = 2131099660;
    public static final int publisher_loading_poi_info = 2131099661;
    public static final int share_card_to = 2131099662;
    public static final int share_to_renren_same_time = 2131099663;
    public static final int share_to_sina_link = 2131099664;
    public static final int share_to_wx_link = 2131099665;
    /**
     * The wb_ and wx_ errcode entries are separate keys for cancel, deny and success. Only the wx_
     * group also has an unknown entry.
     */
    public static final int wb_errcode_cancel = 2131099666;
    public static final int wb_errcode_deny = 2131099667;
    public static final int wb_errcode_success = 2131099668;
    public static final int wx_errcode_cancel = 2131099669;
    public static final int wx_errcode_deny = 2131099670;
    
    public static final int wx_errcode_success = 2131099671;
    
    public static final int wx_errcode_unknown = 2131099672;
    public static final int common_dialog_error = 2131099673;
    public static final int common_share_dialog_not_selected = 2131099674;
    public static final int common_share_dialog_not_selected_poi_name = 2131099675;
    public static final int common_share_dialog_not_selected_waiting = 2131099676;
    public static final int common_share_dialog_tip = 2131099677;
    public static final int copyright = 2131099678;
    public static final int copyright_tip = 2131099679;
    public static final int send_photo_content = 2131099680;
    public static final int share_auth_deny = 2131099681;
    public static final int share_canceled = 2131099682;
    public static final int share_failed = 2131099683;
    public static final int share_succeed = 2131099684;
    public static final int webo_share_success = 2131099685;
    public static final int wechat_share_succeed = 2131099686;
    public static final int weibo_share_canceled = 2131099687;
    public static final int weibo_share_failed = 2131099688;
    
    public string() {}
    }
    /**
     * Style ids, consecutive from 2131165184. Uppercase ProgressDialog sorts before the lowercase
     * names, so it holds the lowest id, ahead of feed_to_talk_dialog_style at 2131165185.
     */
    public static final class style {
    public static final int ProgressDialog = 2131165184;
    public static final int feed_to_talk_dialog_style = 2131165185;
    public static final int feed_to_talk_share_dialog_album_photo_size = 2131165186;
    public static final int feed_to_talk_share_dialog_content_text = 2131165187;
    public static final int feed_to_talk_share_dialog_left_right_margin = 2131165188;
    
    public static final int feed_to_talk_share_dialog_photo_more_size = 2131165189;
    
    public static final int feed_to_talk_share_dialog_photo_one_size = 2131165190;
    
    public static final int feed_to_talk_share_dialog_photo_size = 2131165191;
    
    public static final int feed_to_talk_share_dialog_sub_title = 2131165192;
    
    public static final int feed_to_talk_share_dialog_top_bottom_margin = 2131165193;
    
    public static final int feed_to_talk_share_dialog_video_btn_size = 2131165194;
    
    /**
     * progressBar and ProgressDialog are different entries, since resource names are
     * case-sensitive.
     */
    public static final int progressBar = 2131165195;
    
    public static final int renren_dialog_cancel_btn_text = 2131165196;
    
    public static final int renren_dialog_ok_btn_text = 2131165197;
    
    public static final int renren_dialog_title_text = 2131165198;
    public static final int Public_Dialog_Style_NoBgDim = 2131165199;
    public static final int common_dialog = 2131165200;
    
    public style() {}
    }
}
