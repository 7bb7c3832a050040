package com.meltavex.camera.android.gamecenter;

/**
 * Type byte 0x03 marks layouts, with 24 entries at indices 0x00 through 0x17. These are the ids
 * passed to setContentView or LayoutInflater.inflate.
 */
public final class R$layout {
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
	}
