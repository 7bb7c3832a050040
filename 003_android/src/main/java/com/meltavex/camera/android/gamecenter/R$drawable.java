package com.meltavex.camera.android.gamecenter;

/**
 * Type byte 0x02 marks drawables. The 66 entries here use indices 0x00 through 0x41. These are
 * static final ints, so javac copies each value into every class that reads it. Changing a number
 * here does not reach classes compiled earlier.
 */
public final class R$drawable {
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
	}
