package com.meltavex.camera.android.gamecenter;

/**
 * Type byte 0x09 marks view ids. The 108 entries cover indices 0x00 through 0x6b, but unlike the
 * other types their values do not follow name order. For example, action_settings is the highest
 * at 0x6b, while banner is 0x60. Never infer an id from its position in this list. findViewById
 * returns null when the inflated layout has no view with the given id.
 */
public final class R$id {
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
	}
