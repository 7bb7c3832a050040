package com.meltavex.camera.android.gamecenter;

public final class R {
    /**
     * Empty, so no attribute ids exist in this package for layouts or code to reference through this
     * class.
     */
    public static final class attr {
    
    }
    /**
     * Each value packs three fields as 0xPPTTEEEE: 0x7f is the app's own package, 0x06 marks the color
     * type, and the low 16 bits are the entry index. For example, 0x7f06005b is color entry 0x5b,
     * which is 91.
     */
    public static final class color {
		/**
		 * Indices start at 0 and run without gaps. Each value must equal the id recorded in the
		 * packaged resource table, because lookups such as getColor use it as the key. A value
		 * that no longer matches resolves to another color or throws Resources.NotFoundException.
		 */
		public static final int black=0x7f060000;
		public static final int blue_dark=0x7f060001;
		public static final int blue_dark_pressed=0x7f060002;
		public static final int blue_light=0x7f060003;
		public static final int blue_light_pressed=0x7f060004;
		public static final int chat_feed_content_text_color=0x7f060005;
		public static final int chat_feed_dialog_black_trans=0x7f060006;
		public static final int chat_feed_divider_color_1=0x7f060007;
		public static final int chat_feed_sub_title_text_color=0x7f060008;
		public static final int chat_feed_title_text_color=0x7f060009;
		public static final int chat_group_member_name_color=0x7f06000a;
		public static final int chat_group_text_color=0x7f06000b;
		public static final int chat_measage_link_color=0x7f06000c;
		public static final int chat_measage_link_color_from=0x7f06000d;
		public static final int chat_measage_link_color_to=0x7f06000e;
		public static final int chat_message_from_text_color=0x7f06000f;
		public static final int chat_message_name_color=0x7f060010;
		public static final int chat_message_to_text_color=0x7f060011;
		public static final int chat_news_overload_notice_color=0x7f060012;
		public static final int chat_publisher_item_name_color=0x7f060013;
		public static final int chat_setting_background_color=0x7f060014;
		public static final int common_btn_list_style_2_default_border=0x7f060015;
		public static final int common_btn_list_style_2_pressed_bg=0x7f060016;
		public static final int common_cell_bg_border=0x7f060017;
		public static final int common_cell_bg_shadow=0x7f060018;
		public static final int common_cell_bg_solid=0x7f060019;

		/**
		 * The count continues at 0x1a straight after 0x19; the blank line does not mark a gap in
		 * the numbering.
		 */
		public static final int feed_to_talk_share_dialog_sub_title=0x7f06001a;
		public static final int feed_to_talk_text_color_3=0x7f06001b;
		public static final int flipper_head_popup_item_background=0x7f06001c;
		public static final int font_black_17=0x7f06001d;
		public static final int font_black_17_pressed=0x7f06001e;
		public static final int font_black_28=0x7f06001f;
        public static final int font_black_50=0x7f060020;

        public static final int font_grey_64=0x7f060021;
        public static final int font_grey_84=0x7f060022;
        public static final int font_grey_a0=0x7f060023;
        public static final int font_grey_c8=0x7f060024;
        public static final int font_grey_ca=0x7f060025;
        public static final int font_grey_cb_pressed=0x7f060026;

		public static final int friend_item_name=0x7f060027;
		public static final int friends_common_list_item_bg=0x7f060028;
		public static final int game_detail_background=0x7f060029;
		public static final int game_detail_top_bg_defaul=0x7f06002a;
        public static final int game_detail_top_bg_select=0x7f06002b;
        public static final int gold=0x7f06002c;
        public static final int gold_pressed=0x7f06002d;
        public static final int gray=0x7f06002e;
        public static final int gray_120=0x7f06002f;
        public static final int green=0x7f060030;
        public static final int green_pressed=0x7f060031;
        public static final int grey_78=0x7f060032;
        public static final int grey_78_pressed=0x7f060033;
        public static final int grey_c8=0x7f060034;
		public static final int grey_cf=0x7f060035;
		public static final int grey_d2=0x7f060036;
		public static final int grey_d2_pressed=0x7f060037;
		public static final int grey_dark=0x7f060038;
		public static final int grey_dark_pressed=0x7f060039;
		public static final int grey_e4=0x7f06003a;
		public static final int grey_f2=0x7f06003b;
		public static final int lbsgroup_fontcolor_subtitle=0x7f06003c;
		public static final int lbsgroup_group_activity_list_my=0x7f06003d;
		public static final int lbsgroup_group_member_item_school_fontcolor=0x7f06003e;
		public static final int lbsgroup_group_member_manager_fontcolor=0x7f06003f;
		public static final int lbsgroup_groupprofile_bg=0x7f060040;
		public static final int lbsgroup_lbsgroup_activity_detail_participate=0x7f060041;
		public static final int lbsgroup_msg_top_line_bottom=0x7f060042;
		public static final int lbsgroup_msg_top_line_top=0x7f060043;
		public static final int lbsgroup_setting_group_defaul_name=0x7f060044;
		public static final int list_item_default_bg=0x7f060045;
		public static final int notify_message_bar_text_color=0x7f060046;
		public static final int purple=0x7f060047;
		public static final int purple_pressed=0x7f060048;
		public static final int red=0x7f060049;
		public static final int red_pressed=0x7f06004a;
		public static final int renren_dialog_content_bg=0x7f06004b;
		public static final int session_friend_name_color=0x7f06004c;
		public static final int session_last_content_color=0x7f06004d;
		public static final int session_list_bg_color=0x7f06004e;
		public static final int session_list_bg_color_new=0x7f06004f;
		public static final int session_list_bg_pressed_color=0x7f060050;
		public static final int session_time_item_color=0x7f060051;
		public static final int setting_about_version_color=0x7f060052;
		public static final int setting_about_version_name_color=0x7f060053;
		public static final int setting_queue_text_color=0x7f060054;
		public static final int subscribe_service_btn_bg_color =0x7f060055;
		public static final int trans=0x7f060056;
		public static final int transparent=0x7f060057;
		public static final int transparent_dark_black=0x7f060058;
		public static final int twenty_percent_alpha_black=0x7f060059;
		public static final int white=0x7f06005a;
		public static final int white_pressed=0x7f06005b;

		/**
		 * These two selector entries come after white_pressed rather than in name order. They take
		 * the next indices, 0x5c and 0x5d, so no earlier id shifts.
		 */
		public static final int common_font_black_selector=0x7f06005c;
		public static final int common_font_white_selector=0x7f06005d;
		public static final int notification_new_text=0x7f06005e;
	
    }
    /**
     * Type byte 0x04 marks dimensions. Resources.getDimension and its variants turn these ids into
     * pixel sizes for the current screen density.
     */
    public static final class dimen {
		public static final int activity_horizontal_margin=0x7f040000;

		/** button font, size and radius **/
		public static final int common_button_font_big = 0x7f040001;
		public static final int common_button_font_middle = 0x7f040002;
		public static final int common_button_font_small = 0x7f040003;
		public static final int common_button_height_big = 0x7f040004;
		public static final int common_button_height_middle = 0x7f040005;
		public static final int common_button_height_small = 0x7f040006;
		public static final int common_button_radius = 0x7f040007;
		public static final int common_button_width_big = 0x7f040008;
		public static final int common_button_width_middle = 0x7f040009;
		public static final int common_button_width_small = 0x7f04000a;

		/** head diameter **/
		public static final int common_head_diameter_big = 0x7f04000b;
		public static final int common_head_diameter_middle = 0x7f04000c;
		public static final int common_head_diameter_small = 0x7f04000d;
		public static final int common_head_rect_size = 0x7f04000e;

		/**
		 * The px in these names is part of the name only. The unit a dimension resolves with comes
		 * from its resource definition, not from this int.
		 */
		public static final int fontsize_12px=0x7f04000f;
		public static final int fontsize_13px=0x7f040010;
		public static final int fontsize_14px=0x7f040011;
		public static final int fontsize_15px=0x7f040012;
		public static final int fontsize_16px=0x7f040013;
	
    }
    /**
     * Type byte 0x02 marks drawables. The 66 entries here use indices 0x00 through 0x41. These are
     * static final ints, so javac copies each value into every class that reads it. Changing a number
     * here does not reach classes compiled earlier.
     */
    public static final class drawable {
		public static final int ad_loading_img=0x7f020000;
		public static final int color_progressbar=0x7f020001;
        public static final int common_btn_blue_normal=0x7f020002;
        public static final int common_btn_blue_pressed=0x7f020003;
        public static final int common_btn_blue_selector=0x7f020004;
        public static final int common_btn_disabled=0x7f020005;
        public static final int common_btn_green_normal=0x7f020006;
        public static final int common_btn_green_pressed=0x7f020007;
        public static final int common_btn_green_selector=0x7f020008;
        public static final int common_btn_more=0x7f020009;
        public static final int common_cell_single_bg_default=0x7f02000a;
        public static final int common_ic_wuwangluo=0x7f02000b;
        public static final int feed_ic_new=0x7f02000c;
        public static final int game_bg_passdown_xiaoxitixiang=0x7f02000d;
        public static final int game_bg_xiaoxitixiang=0x7f02000e;
        public static final int game_btn_xiaoxitixiang_lidang=0x7f02000f;
        public static final int game_center_bg_wuxiaoxi_new=0x7f020010;
        public static final int game_center_content_bg_blue=0x7f020011;
        public static final int game_center_content_bg_red=0x7f020012;
        public static final int game_center_content_bg_yellow=0x7f020013;
        public static final int game_center_hot_blue=0x7f020014;
        public static final int game_center_hot_red=0x7f020015;
        public static final int game_center_hot_yellow=0x7f020016;
        public static final int game_center_new_blue=0x7f020017;
        public static final int game_center_new_red=0x7f020018;
        public static final int game_center_new_yellow=0x7f020019;
        public static final int game_center_open=0x7f02001a;
        public static final int game_center_open_default=0x7f02001b;
        public static final int game_center_open_pressed=0x7f02001c;
        public static final int game_detail_bg_top=0x7f02001d;
        public static final int game_detail_bottom_bg_default=0x7f02001e;
        public static final int game_detail_garrery_defaul=0x7f02001f;
        public static final int game_detail_header_bg_default=0x7f020020;
        public static final int game_detail_notificatin_bg=0x7f020021;
        public static final int game_detail_rank_list_bg_default=0x7f020022;
        public static final int game_detail_top_bg_default_left=0x7f020023;
        public static final int game_detail_top_bg_default_right=0x7f020024;
        public static final int game_detail_top_bg_pressed_left=0x7f020025;
        public static final int game_detail_top_bg_pressed_right=0x7f020026;
        public static final int game_detail_top_bg_selector_left=0x7f020027;
        public static final int game_detail_top_bg_selector_right=0x7f020028;
        public static final int game_empty_view=0x7f020029;
        public static final int game_item_ceter_bottom_bg=0x7f02002a;
        public static final int game_item_ceter_middle_bg=0x7f02002b;
        public static final int game_item_ceter_middle_bg_pressed=0x7f02002c;
        public static final int game_item_ceter_middle_bg_selector=0x7f02002d;
        public static final int game_item_ceter_pk_bg=0x7f02002e;
        public static final int game_item_ceter_top_bg=0x7f02002f;
        public static final int game_one_item_bg=0x7f020030;
        public static final int game_top_check_text_selector=0x7f020031;

        /**
         * Numbering carries on at 0x32 straight after 0x31; the blank line is layout only.
         */
        public static final int gamecenter_fanye_normal=0x7f020032;
		public static final int gamecenter_fanye_pressdow=0x7f020033;
		public static final int gamecenter_ic_pk=0x7f020034;
		public static final int group_album_ic_image_defaul=0x7f020035;
		public static final int group_bg_album_image=0x7f020036;
		public static final int hot_groups_gallery_radio_normal=0x7f020037;
		public static final int hot_groups_gallery_radio_selected=0x7f020038;
		public static final int listview_null_selector=0x7f020039;
		public static final int lua_ui_button=0x7f02003a;
		public static final int lua_ui_progress_layout=0x7f02003b;
		public static final int newsfeed_message_icon=0x7f02003c;
		public static final int newsfeed_message_tip_bg=0x7f02003d;
		public static final int profile_ic_prompt = 0x7f02003e;
		public static final int vc_0_0_1_friends_content_game_new_arrow=0x7f02003f;
		public static final int vc_0_0_1_game_center_default_head=0x7f020040;
		public static final int white_more_icon_normal = 0x7f020041;
		public static final int common_default_head = 0x7f020042;
		public static final int common_default_square = 0x7f020043;
		public static final int common_empty_icon = 0x7f020044;
		public static final int common_icon_no_more = 0x7f020045;
		public static final int common_padding_layout2 = 0x7f020046;
		public static final int common_padding_layout3 = 0x7f020047;
		public static final int game_center_empty_image = 0x7f020048;
		public static final int game_center_icon_default = 0x7f020049;
		public static final int game_hot_blue = 0x7f02004a;
		public static final int game_hot_red = 0x7f02004b;
		public static final int game_hot_yellow = 0x7f02004c;
		public static final int game_new_blue = 0x7f02004d;
		public static final int game_new_red = 0x7f02004e;
		public static final int game_new_yellow = 0x7f02004f;
		public static final int home_adapter_dot_on = 0x7f020050;
		public static final int home_adapter_dot_out = 0x7f020051;
		public static final int icon_gamecenter_for_home = 0x7f020052;
		public static final int lable_blue = 0x7f020053;
		public static final int lable_red = 0x7f020054;
		public static final int lable_yellow = 0x7f020055;
		public static final int mygame_dot_on = 0x7f020056;
		public static final int mygame_dot_out = 0x7f020057;
		public static final int short_more_icon = 0x7f020058;
	
    }
    /**
     * Type byte 0x09 marks view ids. The 108 entries cover indices 0x00 through 0x6b, but unlike the
     * other types their values do not follow name order. For example, action_settings is the highest
     * at 0x6b, while banner is 0x60. Never infer an id from its position in this list. findViewById
     * returns null when the inflated layout has no view with the given id.
     */
    public static final class id {
		/**
		 * Same name as R$string.action_settings, but the type byte differs (0x09 against 0x07).
		 * The two are distinct ints, and passing one where the other type is expected fails the
		 * lookup.
		 */
		public static final int action_settings=0x7f09006b;
		public static final int banner=0x7f090060;
		public static final int cancel_button=0x7f090023;
		public static final int center=0x7f090053;
		public static final int computer_to_phone_notification_slipbtn=0x7f090067;
		public static final int daily_hotspot_cover_index_view=0x7f090001;
		public static final int data_container=0x7f09000c;
		public static final int expandable_game_center_list_view=0x7f090029;
		public static final int friend_icon=0x7f090011;
		public static final int friend_name=0x7f090012;
		public static final int game_bar=0x7f09004b;
		public static final int game_center_adv_pagger=0x7f090000;
		public static final int game_center_banner=0x7f090028;
		public static final int game_center_content=0x7f09005f;
		public static final int game_center_deivider=0x7f090008;
		public static final int game_center_mygame_pagger=0x7f09000a;
		public static final int game_des=0x7f090021;
		public static final int game_detail_bg=0x7f090051;
		public static final int game_detail_show=0x7f09004a;
		public static final int game_enter_button=0x7f09005c;
		public static final int game_frinds=0x7f090037;
		public static final int game_icon=0x7f09001a;
		public static final int game_image=0x7f09004d;
		public static final int game_inc=0x7f090035;
		public static final int game_inc_layout=0x7f090015;
		public static final int game_inc_new=0x7f09005d;
		public static final int game_introduction=0x7f090030;
		public static final int game_introduction_content=0x7f090032;
		public static final int game_list=0x7f09001b;
		public static final int game_msg_title=0x7f090038;
		public static final int game_name=0x7f09001f;
		public static final int game_new=0x7f090020;
		public static final int game_notification_item_game_head=0x7f090063;
		public static final int game_notification_item_game_name=0x7f090064;
		public static final int game_notification_slipbtn_avoid_disturb=0x7f090065;
		/**
		 * text1 is 0x69 and text2 is 0x68, so these three ids do not ascend with the digit in
		 * their names. Code must not compute one from another.
		 */
		public static final int game_notification_text0=0x7f090066;
		public static final int game_notification_text1=0x7f090069;
		public static final int game_notification_text2=0x7f090068;
		public static final int game_open=0x7f09004e;
		public static final int game_pk=0x7f09001e;
		public static final int game_play=0x7f09001d;
		public static final int game_size=0x7f090031;
		public static final int game_text=0x7f09001c;
		public static final int game_time=0x7f09005e;
		public static final int game_web_content=0x7f090050;
		public static final int get_agin=0x7f090043;
		public static final int gift_code=0x7f090041;
		public static final int gift_content=0x7f090046;
		public static final int gift_content_server=0x7f090047;
		public static final int gift_copy=0x7f090044;
		public static final int gift_image=0x7f090045;
		public static final int gift_layout=0x7f09003f;
		public static final int gift_method=0x7f090048;
		public static final int gift_method_server=0x7f090049;
		public static final int gift_name=0x7f090040;
		public static final int grades=0x7f090013;
		public static final int group_view=0x7f090061;
		public static final int imageView=0x7f09003d;
		public static final int image_hot_or_new=0x7f090059;
		public static final int img_ad=0x7f09000f;
		public static final int img_nodata=0x7f09000d;
		public static final int index_view=0x7f09000b;
		public static final int layoutBg=0x7f09002b;
		public static final int layout_content=0x7f090033;
		public static final int layout_content_2=0x7f090058;
		public static final int layout_nodata=0x7f09003a;
		public static final int layout_top_download=0x7f090034;
		public static final int line_bottom=0x7f090057;
		public static final int line_top=0x7f090052;
		public static final int linearLayout=0x7f09004f;
		public static final int listView=0x7f09003b;
		public static final int ll_container=0x7f09002f;
		public static final int load_progressbar=0x7f090042;
		/**
		 * main_layout (0x22) and mian_layout (0x19) are two separate ids. A view tagged with one
		 * is not found by the other.
		 */
		public static final int main_layout=0x7f090022;
		public static final int message_notice=0x7f090004;
		public static final int message_notice_layout=0x7f090003;
		public static final int mian_layout=0x7f090019;
		public static final int mygame_container=0x7f090009;
		public static final int mygame_content=0x7f090007;
		public static final int mygame_content_view=0x7f090014;
		public static final int mygame_inc=0x7f090016;
		public static final int mygame_layout=0x7f090005;
		public static final int mygame_name=0x7f090018;
		public static final int mygame_title=0x7f090006;
		public static final int news_content=0x7f090054;
		public static final int news_data=0x7f090055;
		public static final int news_layout=0x7f090002;
		public static final int news_list_divider=0x7f090056;
		public static final int no_error_layout=0x7f09003c;
		public static final int profile_layout=0x7f09004c;
		public static final int progressBar=0x7f090027;
		public static final int progress_layout=0x7f090025;
		public static final int progress_text=0x7f090026;
		public static final int pullDownListView=0x7f09002a;
		public static final int rank=0x7f090010;
		public static final int red_point=0x7f090017;
		public static final int set_notification_game_list=0x7f09006a;
		public static final int tab_layout=0x7f09002c;
		public static final int tab_left=0x7f09002d;
		public static final int tab_right=0x7f09002e;
		public static final int tabfragment_container=0x7f090039;
		public static final int textView=0x7f09003e;
		public static final int title_arror=0x7f090062;
		public static final int txt_download=0x7f090036;
		public static final int txt_nodata=0x7f09000e;
		public static final int txt_open=0x7f09005b;
		public static final int txt_open_layout=0x7f09005a;
		public static final int update_content=0x7f090024;
		public static final int activity_item_main_text=0x7f09006c;
		public static final int ad_image_rv=0x7f09006d;
		public static final int cancel_btn=0x7f09006e;
		public static final int common_empty_img=0x7f09006f;
		public static final int common_empty_text=0x7f090070;
		public static final int common_list_view=0x7f090071;
		public static final int downloded_game_title=0x7f090072;
		public static final int empty_img=0x7f090073;
		public static final int gallery_image_views_list=0x7f090074;
		public static final int game_description=0x7f090075;
		public static final int game_info=0x7f090076;
		public static final int game_list_layout_listview=0x7f090077;
		public static final int gamecenter_group_action_button=0x7f090078;
		public static final int gamecenter_group_layout=0x7f090079;
		public static final int gamecenter_group_title_text=0x7f09007a;
		public static final int gamecenter_item_action_button=0x7f09007b;
		public static final int gamecenter_item_arrow=0x7f09007c;
		public static final int gamecenter_item_banner=0x7f09007d;
		public static final int gamecenter_item_bottom_layout=0x7f09007e;
		public static final int gamecenter_item_description_text=0x7f09007f;
		public static final int gamecenter_item_icon=0x7f090080;
		public static final int gamecenter_item_name_text=0x7f090081;
		public static final int gamecenter_item_right_label=0x7f090082;
		public static final int gamecenter_item_status_icon=0x7f090083;
		public static final int gamecenter_item_sub_text=0x7f090084;
		public static final int gameloadingbar_percent=0x7f090085;
		public static final int gameloadinglayout=0x7f090086;
		public static final int ggift_friend_tag=0x7f090087;
		public static final int ggift_friendinfo=0x7f090088;
		public static final int ggift_friendinfo_layout=0x7f090089;
		public static final int ggift_friendinfo_line=0x7f09008a;
		public static final int ggift_group_first_layout=0x7f09008b;
		public static final int ggift_group_layout=0x7f09008c;
		public static final int ggift_mygift_layout=0x7f09008d;
		public static final int ggift_mygift_month_gift=0x7f09008e;
		public static final int ggift_mygift_title=0x7f09008f;
		public static final int img_bannerItem=0x7f090090;
		public static final int img_mygame_icon=0x7f090091;
		public static final int layout_myGame_bg=0x7f090092;
		public static final int layout_myGame_container=0x7f090093;
		public static final int layout_myGame_indecator=0x7f090094;
		public static final int message_bar=0x7f090095;
		public static final int message_count=0x7f090096;
		public static final int message_entry=0x7f090097;
		public static final int myGame_pager=0x7f090098;
		public static final int pager_banner=0x7f090099;
		public static final int progress=0x7f09009a;
		public static final int rescommend_recyclingImageview=0x7f09009b;
		public static final int status_text=0x7f09009c;
		public static final int text_game_title=0x7f09009d;
		public static final int text_newbage=0x7f09009e;
		public static final int viewGroup_indication=0x7f09009f;
	
    }
    /**
     * Type byte 0x03 marks layouts, with 24 entries at indices 0x00 through 0x17. These are the ids
     * passed to setContentView or LayoutInflater.inflate.
     */
    public static final class layout {
        public static final int game_center_header=0x7f030000;
        public static final int game_center_news_list_bg=0x7f030001;
        public static final int game_defaul_gallery_item=0x7f030002;
        public static final int game_friends_rank_item=0x7f030003;
        public static final int game_mygame_horizon_list=0x7f030004;
        public static final int game_mygame_item=0x7f030005;
        public static final int game_renren_ad=0x7f030006;
        public static final int game_renren_list=0x7f030007;
        public static final int game_renren_list_item=0x7f030008;
        public static final int lua_ui=0x7f030009;
		public static final int vc_0_0_1_game_center_banner_page_view=0x7f03000a;
		public static final int vc_0_0_1_game_center_main_layout=0x7f03000b;
		public static final int vc_0_0_1_game_center_newslist_layout=0x7f03000c;
		public static final int vc_0_0_1_game_detail_checktab_layout=0x7f03000d;
		public static final int vc_0_0_1_game_detail_info=0x7f03000e;
		public static final int vc_0_0_1_game_detail_view=0x7f03000f;
		public static final int vc_0_0_1_game_friends_rank=0x7f030010;
		public static final int vc_0_0_1_game_friends_rank_blank=0x7f030011;
		public static final int vc_0_0_1_game_news_detail_view=0x7f030012;
		public static final int vc_0_0_1_game_news_item=0x7f030013;
		public static final int vc_0_0_1_game_uninstall_item=0x7f030014;
		public static final int vc_0_0_1_gamecenter_group_view=0x7f030015;
		public static final int vc_0_0_1_set_game_notification_items=0x7f030016;
		public static final int vc_0_0_1_set_game_notification_layout=0x7f030017;
		public static final int gallery_item_view=0x7f030018;
		public static final int game_advertisement=0x7f030019;
		public static final int game_center_firends_rank=0x7f03001a;
		public static final int game_detial_info=0x7f03001b;
		public static final int game_list_layout=0x7f03001c;
		public static final int game_update_layout=0x7f03001d;
		public static final int gamecenter_banner=0x7f03001e;
		public static final int gamecenter_banner_item=0x7f03001f;
		public static final int gamecenter_card_item_layout=0x7f030020;
		public static final int gamecenter_group_layout=0x7f030021;
		public static final int gamecenter_main=0x7f030022;
		public static final int gamecenter_mygame_childitem=0x7f030023;
		public static final int gamecenter_mygame_item=0x7f030024;
	
    }
    public static final class menu {
        /**
         * The only menu id: type byte 0x08, entry 0.
         */
        public static final int main=0x7f080000;
	
    }
    /**
     * Type byte 0x07 marks strings, with 27 entries at indices 0x00 through 0x1a. getString resolves
     * an id to the text for the current locale, so the int stays the same across translations.
     */
    public static final class string {
		/**
		 * Shares its name with R$id.action_settings, but the two values differ and cannot be
		 * swapped.
		 */
		public static final int action_settings=0x7f070000;
		public static final int app_msg_setting_success=0x7f070001;
		public static final int app_name=0x7f070002;
		public static final int feed_dialog_cancle=0x7f070003;
		public static final int gallery_sd_moved=0x7f070004;
		public static final int game_center_open_game=0x7f070005;
		public static final int game_computer_to_phone=0x7f070006;
		public static final int game_manger=0x7f070007;
		public static final int game_notification_text_0=0x7f070008;
		public static final int game_notification_text_1=0x7f070009;
		public static final int game_notification_text_2=0x7f07000a;
		public static final int lbsgroup_groupprofile_invitefriends_dialogbt_cancel=0x7f07000b;
		public static final int network_exception=0x7f07000c;
		public static final int no_content=0x7f07000d;
		public static final int sound57_canceltext=0x7f07000e;
		public static final int vc_0_0_1_game_center=0x7f07000f;
		public static final int vc_0_0_1_game_center_activitie=0x7f070010;
		public static final int vc_0_0_1_game_center_games_download=0x7f070011;
		public static final int vc_0_0_1_game_center_games_install=0x7f070012;
		public static final int vc_0_0_1_game_center_games_uninstall=0x7f070013;
		public static final int vc_0_0_1_game_center_more_game=0x7f070014;
		public static final int vc_0_0_1_game_center_news_count=0x7f070015;
		public static final int vc_0_0_1_game_download_continue=0x7f070016;
		public static final int vc_0_0_1_game_introduction=0x7f070017;
		public static final int vc_0_0_1_game_open=0x7f070018;
		public static final int vc_0_0_1_game_size=0x7f070019;
		public static final int vc_0_0_1_game_will_online=0x7f07001a;
		public static final int game_center_club_news_session_title=0x7f07001b;
		public static final int game_center_info_page_default_download=0x7f07001c;
		public static final int game_center_info_page_default_install=0x7f07001d;
		public static final int game_center_info_page_error_sd=0x7f07001e;
		public static final int game_center_message_unread=0x7f07001f;
		public static final int game_center_news_title=0x7f070020;
		public static final int game_center_notification_setting=0x7f070021;
		public static final int game_center_status_continue=0x7f070022;
		public static final int game_center_status_launch=0x7f070023;
		public static final int game_center_status_pause=0x7f070024;
		public static final int game_center_title_more=0x7f070025;
		public static final int game_installed_tishi=0x7f070026;
		public static final int game_manager_spcae_size=0x7f070027;
		public static final int game_no_permision_tishi=0x7f070028;
		public static final int gamecenter_main_title=0x7f070029;
	
    }
    /**
     * Type byte 0x05 marks styles and themes, with 25 entries at indices 0x00 through 0x18. AppTheme
     * follows AppBaseTheme at the next index.
     */
    public static final class style {
		public static final int AppBaseTheme=0x7f050000;
		/**
		 * Application theme.
		 */
		public static final int AppTheme=0x7f050001;
		public static final int RenrenConceptDialog=0x7f050002;
		public static final int common_big_button=0x7f050003;
        public static final int common_blue_big_button=0x7f050004;
        public static final int common_blue_button=0x7f050005;
        public static final int common_blue_middle_button=0x7f050006;
        public static final int common_blue_small_button=0x7f050007;
        public static final int common_button=0x7f050008;
        public static final int common_green_big_button=0x7f050009;
        public static final int common_green_button=0x7f05000a;
        public static final int common_green_middle_button=0x7f05000b;
        public static final int common_green_small_button=0x7f05000c;
        public static final int common_middle_button=0x7f05000d;
        public static final int common_small_button=0x7f05000e;
        public static final int game_top_check=0x7f05000f;

        /**
         * The numbering continues at 0x10 after game_top_check at 0x0f; the blank line leaves no
         * gap.
         */
        public static final int lbsgroup_28color_13px=0x7f050010;
		public static final int lbsgroup_28color_16px=0x7f050011;
		public static final int lbsgroup_50color_12px=0x7f050012;
		public static final int lbsgroup_50color_14px=0x7f050013;
		public static final int lbsgroup_50color_15px=0x7f050014;
		public static final int lbsgroup_50color_16px=0x7f050015;
		public static final int lbsgroup_78color_12px=0x7f050016;
		public static final int lbsgroup_78color_14px=0x7f050017;
		public static final int progressbarStyle_Horizontal_Red=0x7f050018;
		public static final int base_dialog_style=0x7f050019;
		public static final int v5_0_0_common_transmit_dialog=0x7f05001a;
	
    }
}
