package com.meltavex.camera.android.gamecenter;

/**
 * Each value packs three fields as 0xPPTTEEEE: 0x7f is the app's own package, 0x06 marks the color
 * type, and the low 16 bits are the entry index. For example, 0x7f06005b is color entry 0x5b,
 * which is 91.
 */
public final class R$color {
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
	}
