package com.meltavex.camera.android;

/**
 * Android string resource ids. Each value packs three fields: the package byte 0x7f, the type byte
 * 0x0b shared by every field here, and a 16-bit entry index. Every field is a static final int
 * with a constant initializer, so javac copies the number into each class that uses it. Callers
 * hold the number, not a link back to this field.
 */
public final class R$string {
	/**
	 * Worked decode of 0x7f0b0047: package 0x7f, type 0x0b, entry 0x0047 = 71. The lower indices
	 * 0x0000 to 0x0046 are not at the top of the file. They belong to names spread through the
	 * alphabetical listing further down.
	 */
	public static final int AlbumCommentFragment_java_2=0x7f0b0047;

	public static final int AlbumCommentFragment_java_3=0x7f0b0048;

	public static final int AlbumCreateFragment_java_1=0x7f0b0049;

	public static final int AlbumCreateFragment_java_2=0x7f0b004a;

	public static final int AlbumCreateFragment_java_3=0x7f0b004b;

	public static final int AlbumCreateFragment_java_4=0x7f0b004c;

	public static final int AlbumCreateFragment_java_5=0x7f0b004d;

	public static final int AlbumCreateFragment_java_6=0x7f0b004e;

	public static final int AlbumCreateFragment_java_7=0x7f0b004f;

	public static final int AppWebViewFragment_java_2=0x7f0b0050;

	public static final int AppWebViewFragment_url_error=0x7f0b0051;

	public static final int AtFriendsFragment_java_1=0x7f0b0052;

	public static final int AtFriendsFragment_java_2=0x7f0b0053;

	public static final int AtFriendsFragment_java_3=0x7f0b0054;

	public static final int BaseWebViewFragment_java_1=0x7f0b0055;

	public static final int BlogCommentFragment_java_1=0x7f0b0056;

	public static final int BlogCommentFragment_java_2=0x7f0b0057;

	public static final int BlogCommentFragment_java_4=0x7f0b0058;

	public static final int BlogCommentFragment_java_5=0x7f0b0059;

	public static final int BlogContentFragment_java_3=0x7f0b005a;

	public static final int BlogContentFragment_java_4=0x7f0b005b;

	public static final int BlogContentFragment_load_failed=0x7f0b005c;

	public static final int ChatContentFragment_game_hall_item=0x7f0b005d;

	public static final int ChatContentFragment_java_11=0x7f0b005e;

	public static final int ChatContentFragment_java_12=0x7f0b005f;

	public static final int ChatContentFragment_java_13=0x7f0b0060;

	public static final int ChatContentFragment_java_14=0x7f0b0061;

	public static final int ChatContentFragment_java_3=0x7f0b0062;

	public static final int ChatContentFragment_java_4=0x7f0b0063;

	public static final int ChatContentFragment_java_5=0x7f0b0064;

	public static final int ChatContentFragment_java_7=0x7f0b0065;

	public static final int ChatContentFragment_java_8=0x7f0b0066;

	public static final int ChatContentFragment_open_secretgift=0x7f0b0067;

	public static final int ChatContentFragment_publisher_businesscard_item=0x7f0b0068;

	public static final int ChatContentFragment_publisher_camera_item=0x7f0b0069;

	public static final int ChatContentFragment_publisher_groupfeed_item=0x7f0b006a;

	public static final int ChatContentFragment_publisher_lbsgroup_activity_item=0x7f0b006b;

	public static final int ChatContentFragment_publisher_lbsgroup_vote_item=0x7f0b006c;

	public static final int ChatContentFragment_publisher_pic_item=0x7f0b006d;

	public static final int ChatContentFragment_publisher_poi_item=0x7f0b006e;

	public static final int ChatContentFragment_publisher_secretgift_item=0x7f0b006f;

	public static final int ChatContentFragment_publisher_secretpic_item=0x7f0b0070;

	public static final int ChatContentFragment_publisher_video_item=0x7f0b0071;

	public static final int ChatContentFragment_publisher_voip_item=0x7f0b0072;

	public static final int ChatItemFacade_Voice_java_3=0x7f0b0073;

	public static final int ChatListAdapter_java_1=0x7f0b0074;

	public static final int ChatListAdapter_java_2=0x7f0b0075;

	public static final int ChatListAdapter_java_3=0x7f0b0076;

	public static final int ChatListAdapter_java_5=0x7f0b0077;

	public static final int ChatVoiceDownLoadImpl_java_1=0x7f0b0078;

	public static final int CheckInCommentFragment_java_2=0x7f0b0079;

	public static final int CreatePoiFragment_java_1=0x7f0b007a;

	public static final int CreatePoiFragment_java_10=0x7f0b007b;

	public static final int CreatePoiFragment_java_11=0x7f0b007c;

	public static final int CreatePoiFragment_java_12=0x7f0b007d;

	public static final int CreatePoiFragment_java_13=0x7f0b007e;

	public static final int CreatePoiFragment_java_14=0x7f0b007f;

	public static final int CreatePoiFragment_java_2=0x7f0b0080;

	public static final int CreatePoiFragment_java_4=0x7f0b0081;

	public static final int CreatePoiFragment_java_5=0x7f0b0082;

	public static final int CreatePoiFragment_java_6=0x7f0b0083;

	public static final int CreatePoiFragment_java_7=0x7f0b0084;

	public static final int CreatePoiFragment_java_8=0x7f0b0085;

	public static final int CreatePoiFragment_java_9=0x7f0b0086;

	/**
	 * Numeric suffixes sort as text, not as numbers. DateFormat_java_1 is 0x0087 and
	 * DateFormat_java_10 is 0x0088, while DateFormat_java_2 is only 0x0092, after _19. Do not work
	 * out a neighbour's id from its suffix.
	 */
	public static final int DateFormat_java_1=0x7f0b0087;

	public static final int DateFormat_java_10=0x7f0b0088;

	public static final int DateFormat_java_11=0x7f0b0089;

	public static final int DateFormat_java_12=0x7f0b008a;

	public static final int DateFormat_java_13=0x7f0b008b;

	public static final int DateFormat_java_14=0x7f0b008c;

	public static final int DateFormat_java_15=0x7f0b008d;

	public static final int DateFormat_java_16=0x7f0b008e;

	public static final int DateFormat_java_17=0x7f0b008f;

	public static final int DateFormat_java_18=0x7f0b0090;

	public static final int DateFormat_java_19=0x7f0b0091;

	/**
	 * DateFormat_java_2 falls after DateFormat_java_19 because '2' sorts after '1'. Its entry
	 * 0x0092 = 146 is eleven past DateFormat_java_1 at 0x0087 = 135.
	 */
	public static final int DateFormat_java_2=0x7f0b0092;

	public static final int DateFormat_java_20=0x7f0b0093;

	public static final int DateFormat_java_21=0x7f0b0094;

	public static final int DateFormat_java_22=0x7f0b0095;

	public static final int DateFormat_java_23=0x7f0b0096;

	public static final int DateFormat_java_24=0x7f0b0097;

	public static final int DateFormat_java_25=0x7f0b0098;

	public static final int DateFormat_java_26=0x7f0b0099;

	public static final int DateFormat_java_27=0x7f0b009a;

	public static final int DateFormat_java_28=0x7f0b009b;

	public static final int DateFormat_java_29=0x7f0b009c;

	public static final int DateFormat_java_3=0x7f0b009d;

	public static final int DateFormat_java_31=0x7f0b009e;

	public static final int DateFormat_java_32=0x7f0b009f;

	public static final int DateFormat_java_33=0x7f0b00a0;

	public static final int DateFormat_java_34=0x7f0b00a1;

	public static final int DateFormat_java_35=0x7f0b00a2;

	public static final int DateFormat_java_36=0x7f0b00a3;

	public static final int DateFormat_java_4=0x7f0b00a4;

	public static final int DateFormat_java_6=0x7f0b00a5;

	public static final int DateFormat_java_7=0x7f0b00a6;

	public static final int DateFormat_java_8=0x7f0b00a7;

	public static final int DateFormat_java_9=0x7f0b00a8;

	/**
	 * The same text ordering applies here: Day_java_1 0x00a9, Day_java_10 0x00aa … Day_java_19
	 * 0x00b3, then Day_java_2 0x00b4. Day_java_9 comes last at 0x00c7.
	 */
	public static final int Day_java_1=0x7f0b00a9;

	public static final int Day_java_10=0x7f0b00aa;

	public static final int Day_java_11=0x7f0b00ab;

	public static final int Day_java_12=0x7f0b00ac;

	public static final int Day_java_13=0x7f0b00ad;

	public static final int Day_java_14=0x7f0b00ae;

	public static final int Day_java_15=0x7f0b00af;

	public static final int Day_java_16=0x7f0b00b0;

	public static final int Day_java_17=0x7f0b00b1;

	public static final int Day_java_18=0x7f0b00b2;

	public static final int Day_java_19=0x7f0b00b3;

	public static final int Day_java_2=0x7f0b00b4;

	public static final int Day_java_20=0x7f0b00b5;

	public static final int Day_java_21=0x7f0b00b6;

	public static final int Day_java_22=0x7f0b00b7;

	public static final int Day_java_23=0x7f0b00b8;

	public static final int Day_java_24=0x7f0b00b9;

	public static final int Day_java_25=0x7f0b00ba;

	public static final int Day_java_26=0x7f0b00bb;

	public static final int Day_java_27=0x7f0b00bc;

	public static final int Day_java_28=0x7f0b00bd;

	public static final int Day_java_29=0x7f0b00be;

	public static final int Day_java_3=0x7f0b00bf;

	public static final int Day_java_30=0x7f0b00c0;

	public static final int Day_java_31=0x7f0b00c1;

	public static final int Day_java_4=0x7f0b00c2;

	public static final int Day_java_5=0x7f0b00c3;

	public static final int Day_java_6=0x7f0b00c4;

	public static final int Day_java_7=0x7f0b00c5;

	public static final int Day_java_8=0x7f0b00c6;

	public static final int Day_java_9=0x7f0b00c7;

	public static final int DesktopActivity_java_2=0x7f0b00c8;

	public static final int FOOTER_NOW_LOADING=0x7f0b00c9;

	public static final int FriendFactory_java_1=0x7f0b00ca;

	public static final int HttpProviderWrapper_java_1=0x7f0b00cb;

	public static final int HttpProviderWrapper_java_2=0x7f0b00cc;

	public static final int HttpProviderWrapper_java_3=0x7f0b00cd;

	public static final int LocationService_java_1=0x7f0b00ce;

	public static final int LocationService_java_2=0x7f0b00cf;

	public static final int LocationService_java_3=0x7f0b00d0;

	public static final int LocationService_java_4=0x7f0b00d1;

	public static final int LocationService_java_5=0x7f0b00d2;

	public static final int LocationService_java_6=0x7f0b00d3;

	public static final int LocationService_java_7=0x7f0b00d4;

	public static final int LocationService_java_8=0x7f0b00d5;

	public static final int Login_java_1=0x7f0b00d6;

	public static final int Login_java_3=0x7f0b00d7;

	public static final int Login_java_5=0x7f0b00d8;

	public static final int Login_java_6=0x7f0b00d9;

	public static final int Login_java_7=0x7f0b00da;

	/**
	 * Methods_java_2 (0x00e5) sits between Methods_java_18 (0x00e4) and Methods_java_22 (0x00e6).
	 * The suffixes present are not a continuous run, and the entry indices follow only the names
	 * that exist.
	 */
	public static final int Methods_java_1=0x7f0b00db;

	public static final int Methods_java_10=0x7f0b00dc;

	public static final int Methods_java_11=0x7f0b00dd;

	public static final int Methods_java_12=0x7f0b00de;

	public static final int Methods_java_13=0x7f0b00df;

	public static final int Methods_java_14=0x7f0b00e0;

	public static final int Methods_java_15=0x7f0b00e1;

	public static final int Methods_java_16=0x7f0b00e2;

	public static final int Methods_java_17=0x7f0b00e3;

	public static final int Methods_java_18=0x7f0b00e4;

	public static final int Methods_java_2=0x7f0b00e5;

	public static final int Methods_java_22=0x7f0b00e6;

	public static final int Methods_java_23=0x7f0b00e7;

	public static final int Methods_java_24=0x7f0b00e8;

	public static final int Methods_java_25=0x7f0b00e9;

	public static final int Methods_java_26=0x7f0b00ea;

	public static final int Methods_java_27=0x7f0b00eb;

	public static final int Methods_java_28=0x7f0b00ec;

	public static final int Methods_java_29=0x7f0b00ed;

	public static final int Methods_java_3=0x7f0b00ee;

	public static final int Methods_java_30=0x7f0b00ef;

	public static final int Methods_java_31=0x7f0b00f0;

	public static final int Methods_java_32=0x7f0b00f1;

	public static final int Methods_java_33=0x7f0b00f2;

	public static final int Methods_java_34=0x7f0b00f3;

	public static final int Methods_java_35=0x7f0b00f4;

	public static final int Methods_java_36=0x7f0b00f5;

	public static final int Methods_java_37=0x7f0b00f6;

	public static final int Methods_java_38=0x7f0b00f7;

	public static final int Methods_java_39=0x7f0b00f8;

	public static final int Methods_java_4=0x7f0b00f9;

	public static final int Methods_java_40=0x7f0b00fa;

	public static final int Methods_java_41=0x7f0b00fb;

	public static final int Methods_java_42=0x7f0b00fc;

	public static final int Methods_java_43=0x7f0b00fd;

	public static final int Methods_java_44=0x7f0b00fe;

	public static final int Methods_java_45=0x7f0b00ff;

	public static final int Methods_java_46=0x7f0b0100;

	public static final int Methods_java_47=0x7f0b0101;

	public static final int Methods_java_48=0x7f0b0102;

	public static final int Methods_java_49=0x7f0b0103;

	public static final int Methods_java_5=0x7f0b0104;

	public static final int Methods_java_50=0x7f0b0105;

	public static final int Methods_java_51=0x7f0b0106;

	public static final int Methods_java_52=0x7f0b0107;

	public static final int Methods_java_53=0x7f0b0108;

	public static final int Methods_java_54=0x7f0b0109;

	public static final int Methods_java_55=0x7f0b010a;

	public static final int Methods_java_56=0x7f0b010b;

	public static final int Methods_java_57=0x7f0b010c;

	public static final int Methods_java_58=0x7f0b010d;

	public static final int Methods_java_6=0x7f0b010e;

	public static final int Methods_java_7=0x7f0b010f;

	public static final int Methods_java_8=0x7f0b0110;

	public static final int Methods_java_9=0x7f0b0111;

	/**
	 * Month_java_10 to _12 (0x0113–0x0115) come before Month_java_2 (0x0116). Code that steps
	 * through months by adding to Month_java_1 would reach _10 at +1, not _2.
	 */
	public static final int Month_java_1=0x7f0b0112;

	public static final int Month_java_10=0x7f0b0113;

	public static final int Month_java_11=0x7f0b0114;

	public static final int Month_java_12=0x7f0b0115;

	public static final int Month_java_2=0x7f0b0116;

	public static final int Month_java_3=0x7f0b0117;

	public static final int Month_java_4=0x7f0b0118;

	public static final int Month_java_5=0x7f0b0119;

	public static final int Month_java_6=0x7f0b011a;

	public static final int Month_java_7=0x7f0b011b;

	public static final int Month_java_8=0x7f0b011c;

	public static final int Month_java_9=0x7f0b011d;

	public static final int NetworkMonitor_java_1=0x7f0b011e;

	public static final int NewsListAdapter_java_1=0x7f0b011f;

	public static final int NewsListAdapter_java_2=0x7f0b0120;

	public static final int NewsfeedAdapter_java_3=0x7f0b0121;

	public static final int NewsfeedAdapter_java_4=0x7f0b0122;

	public static final int NewsfeedAdapter_java_5=0x7f0b0123;

	public static final int NewsfeedChewenNews_java_1=0x7f0b0124;

	public static final int NewsfeedContentFragment_java_1=0x7f0b0125;

	public static final int NewsfeedEvent_java_1=0x7f0b0126;

	public static final int NewsfeedEvent_java_2=0x7f0b0127;

	public static final int NewsfeedHolder_java_2=0x7f0b0128;

	public static final int NewsfeedPageBlogPublish_java_1=0x7f0b0129;

	public static final int NewsfeedPageBlogPublish_java_2=0x7f0b012a;

	public static final int NewsfeedPagePhotoPublish_java_2=0x7f0b012b;

	public static final int PhotoCommentFragment_java_1=0x7f0b012c;

	public static final int PhotoNew_get_data_failed=0x7f0b012d;

	public static final int PhotoNew_java_1=0x7f0b012e;

	public static final int PhotoNew_java_10=0x7f0b012f;

	public static final int PhotoNew_java_11=0x7f0b0130;

	public static final int PhotoNew_java_2=0x7f0b0131;

	public static final int PhotoNew_java_3=0x7f0b0132;

	public static final int PhotoNew_java_4=0x7f0b0133;

	public static final int PhotoNew_java_5=0x7f0b0134;

	public static final int PhotoNew_java_6=0x7f0b0135;

	public static final int PhotoNew_java_7=0x7f0b0136;

	public static final int PhotoNew_java_8=0x7f0b0137;

	public static final int PhotoNew_url_wrong=0x7f0b0138;

	public static final int PhotoNew_url_wrong_save_failed=0x7f0b0139;

	public static final int PhotoUploadLogic_java_2=0x7f0b013a;

	public static final int PhotoUploadLogic_java_5=0x7f0b013b;

	public static final int PhotosNew_java_2=0x7f0b013c;

	public static final int PoiFragment_java_12=0x7f0b013d;

	public static final int PoiFragment_java_9=0x7f0b013e;

	public static final int PoiListFragment_java_1=0x7f0b013f;

	public static final int PoiListFragment_java_2=0x7f0b0140;

	public static final int PoiListFragment_java_3=0x7f0b0141;

	public static final int PoiListFragment_java_4=0x7f0b0142;

	public static final int PoiListFragment_java_5=0x7f0b0143;

	public static final int PoiListFragment_java_6=0x7f0b0144;

	public static final int PoiListFragment_java_7=0x7f0b0145;

	public static final int PoiListFragment_java_8=0x7f0b0146;

	public static final int ProfileAlbum_java_1=0x7f0b0147;

	public static final int ProfileAlbum_java_2=0x7f0b0148;

	public static final int ProfileAlbum_java_3=0x7f0b0149;

	public static final int ProfileBlog_java_1=0x7f0b014a;

	public static final int ProfileBlog_java_2=0x7f0b014b;

	public static final int ProfileBlog_java_3=0x7f0b014c;

	public static final int ProfileBlog_java_4=0x7f0b014d;

	public static final int ProfileBlog_java_5=0x7f0b014e;

	public static final int ProfileBlog_private_blog_tip=0x7f0b014f;

	public static final int ProfileContentFragment_java_22=0x7f0b0150;

	public static final int ProfileContentFragment_java_25=0x7f0b0151;

	public static final int ProfileContentFragment_java_26=0x7f0b0152;

	public static final int ProfileStatus_java_2=0x7f0b0153;

	public static final int ProfileStatus_java_4=0x7f0b0154;

	public static final int RMediaPlayer_java_1=0x7f0b0155;

	public static final int RMediaPlayer_java_2=0x7f0b0156;

	public static final int RMediaPlayer_java_3=0x7f0b0157;

	public static final int RMediaPlayer_java_4=0x7f0b0158;

	public static final int RMediaPlayer_java_5=0x7f0b0159;

	public static final int RMediaPlayer_java_6=0x7f0b015a;

	public static final int RMediaPlayer_java_7=0x7f0b015b;

	public static final int RMediaPlayer_java_8=0x7f0b015c;

	public static final int SSO_Login_java_1=0x7f0b015d;

	public static final int SSO_Login_java_2=0x7f0b015e;

	public static final int SSO_Login_java_3=0x7f0b015f;

	public static final int SSO_Login_java_4=0x7f0b0160;

	public static final int SSO_Login_java_5=0x7f0b0161;

	public static final int SelectAlbumFragment_java_1=0x7f0b0162;

	public static final int SelectAlbumFragment_java_2=0x7f0b0163;

	public static final int SettingView_java_3=0x7f0b0164;

	public static final int SettingView_java_4=0x7f0b0165;

	public static final int SettingView_java_5=0x7f0b0166;

	/**
	 * Under_18_years_of_age_is_prohibited (0x0167) is still in the capitalised block. The last
	 * capitalised names end at 0x0169, and the lower-case names start at 0x016a.
	 */
	public static final int Under_18_years_of_age_is_prohibited=0x7f0b0167;

	public static final int UploadPhotoEdit_java_5=0x7f0b0168;

	public static final int UploadPhotoEdit_java_7=0x7f0b0169;

	/**
	 * First lower-case name, entry 0x016a = 362. From here to the end of the file the values rise
	 * with the name order, except for the low entries placed among them.
	 */
	public static final int about_text_view_layout_1=0x7f0b016a;

	public static final int about_text_view_layout_2=0x7f0b016b;

	public static final int about_text_view_layout_3=0x7f0b016c;

	public static final int about_text_view_layout_4=0x7f0b016d;

	public static final int account_be_banned=0x7f0b016e;

	public static final int action_log_in=0x7f0b016f;

	public static final int action_log_out=0x7f0b0170;

	public static final int action_settings=0x7f0b0171;

	public static final int activity_profit=0x7f0b0172;
	public static final int add_friend_contact=0x7f0b0173;
	public static final int add_friend_create_group=0x7f0b0174;
	public static final int add_friend_dialog_cancel=0x7f0b0175;
	public static final int add_friend_dialog_ok=0x7f0b0176;
	public static final int add_friend_dialog_prompt=0x7f0b0177;
	public static final int add_friend_message=0x7f0b0178;
	public static final int add_friend_new_icon_show=0x7f0b0179;
	public static final int add_friend_validate_request_hint=0x7f0b017a;
	public static final int add_friend_validate_request_send_text=0x7f0b017b;
	public static final int add_friend_validate_request_title=0x7f0b017c;
	public static final int add_new_tag=0x7f0b017d;
	public static final int add_relationship=0x7f0b017e;
	public static final int add_to_black_list_tip_prefix=0x7f0b017f;
	public static final int add_to_black_list_tip_suffix=0x7f0b0180;
	public static final int add_to_black_list_txt=0x7f0b0181;
	public static final int add_to_download_queue=0x7f0b0182;
	public static final int add_to_download_queur_download_note=0x7f0b0183;
	public static final int add_to_download_queur_download_note_detail=0x7f0b0184;
	public static final int add_vote_item=0x7f0b0185;
	public static final int add_vote_item_title=0x7f0b0186;
	public static final int addon_apk_download_note=0x7f0b0187;
	public static final int alipay_title=0x7f0b0188;
	public static final int all=0x7f0b0189;
	public static final int all_firend=0x7f0b018a;
	public static final int all_group_no_content=0x7f0b018b;
	public static final int all_group_title=0x7f0b018c;
	public static final int all_lbsgroup_no_content=0x7f0b018d;
	/**
	 * The field name alone fixes where this entry sits in the order. It carries nothing about the
	 * stored text, which lives only in the resource table.
	 */
	public static final int apikey=0x7f0b018e;
	public static final int app_invite_red_point=0x7f0b018f;
	public static final int app_msg_setting_dialog_message=0x7f0b0190;
	public static final int app_msg_setting_dialog_no=0x7f0b0191;
	public static final int app_msg_setting_dialog_ok=0x7f0b0192;
	public static final int app_msg_setting_success=0x7f0b0193;
	public static final int app_name=0x7f0b0194;
	public static final int appid=0x7f0b0195;
	public static final int apply_watch_hint=0x7f0b0196;
	public static final int apply_watch_msg=0x7f0b0197;
	public static final int apply_watch_text_reach_max=0x7f0b0198;
	public static final int apply_watched_hint=0x7f0b0199;
	public static final int appmsg_push_hint=0x7f0b019a;
	public static final int appstore_dialog_message_update=0x7f0b019b;
	public static final int appstore_dialog_message_update_patch=0x7f0b019c;
	public static final int appstore_dialog_title_found_new_version=0x7f0b019d;
	public static final int appstore_notification_message_apk_download_fail=0x7f0b019e;
	public static final int appstore_notification_message_apk_download_ok=0x7f0b019f;
	public static final int appstore_notification_message_apk_downloading=0x7f0b01a0;
	public static final int appstore_notification_message_found_new_version_patch=0x7f0b01a1;
	public static final int appstore_notification_message_found_new_version_speed=0x7f0b01a2;
	public static final int appstore_notification_tickertext_apk_downloading=0x7f0b01a3;
	public static final int appstore_notification_title_apk_download_fail=0x7f0b01a4;
	public static final int appstore_notification_title_apk_download_ok=0x7f0b01a5;
	public static final int appstore_notification_title_apk_downloading=0x7f0b01a6;
	public static final int appstore_notification_title_found_new_version=0x7f0b01a7;
	public static final int appstore_title=0x7f0b01a8;
	public static final int appstore_update=0x7f0b01a9;
	public static final int appstore_update_patch=0x7f0b01aa;
	public static final int appstore_update_speed=0x7f0b01ab;
	public static final int appwebview_check_sdcard_failed=0x7f0b01ac;
	public static final int appwebview_download_file_failed=0x7f0b01ad;
	public static final int at_choose_group_members=0x7f0b01ae;
	public static final int at_friends_input_hint=0x7f0b01af;
	public static final int author_prefix=0x7f0b01b0;
	public static final int begin_talk=0x7f0b01b1;
	public static final int big_emj=0x7f0b01b2;
	public static final int birthday_message_title=0x7f0b01b3;
	public static final int birthday_stamp_body=0x7f0b01b4;
	public static final int blacklist_btn_text=0x7f0b01b5;
	public static final int blacklist_empty_page=0x7f0b01b6;
	public static final int blog_reward_title=0x7f0b01b7;
	public static final int bound_phone_cannot_null=0x7f0b01b8;
	public static final int bound_phone_error_bounded_other=0x7f0b01b9;
	public static final int bound_phone_error_format=0x7f0b01ba;
	public static final int bound_phone_error_much_frequency=0x7f0b01bb;
	public static final int bound_phone_error_much_quantity=0x7f0b01bc;
	public static final int bound_phone_error_no_account=0x7f0b01bd;
	public static final int bound_phone_error_no_send_verify=0x7f0b01be;
	public static final int bound_phone_error_num_bounded=0x7f0b01bf;
	public static final int bound_phone_error_num_or_id=0x7f0b01c0;
	public static final int bound_phone_error_num_registra=0x7f0b01c1;
	public static final int bound_phone_error_params=0x7f0b01c2;
	public static final int bound_phone_error_password=0x7f0b01c3;
	public static final int bound_phone_error_sms=0x7f0b01c4;
	public static final int bound_phone_error_unknow=0x7f0b01c5;
	public static final int bound_phone_error_unknow_verify=0x7f0b01c6;
	public static final int bound_phone_error_verify=0x7f0b01c7;
	public static final int bound_phone_error_verify_too_much=0x7f0b01c8;
	public static final int bound_phone_input=0x7f0b01c9;
	public static final int bound_phone_input_password=0x7f0b01ca;
	public static final int bound_phone_input_password_hint=0x7f0b01cb;
	public static final int bound_phone_next=0x7f0b01cc;
	public static final int bound_phone_num=0x7f0b01cd;
	public static final int bound_phone_resite_get=0x7f0b01ce;
	public static final int bound_phone_show_send_sms=0x7f0b01cf;
	public static final int bound_phone_success=0x7f0b01d0;
	public static final int bound_phone_verifica_hint=0x7f0b01d1;
	public static final int brand_ad_title=0x7f0b01d2;
	public static final int bt_notify=0x7f0b01d3;
	public static final int bt_notify_dont_disturb_hour_of_end_time=0x7f0b01d4;
	public static final int bt_notify_dont_disturb_hour_of_start_time=0x7f0b01d5;
	public static final int bt_notify_dont_disturb_min_of_end_time=0x7f0b01d6;
	public static final int bt_notify_dont_disturb_min_of_start_time=0x7f0b01d7;
	public static final int bt_notify_led=0x7f0b01d8;
	public static final int bt_notify_receive=0x7f0b01d9;
	public static final int bt_notify_sleep_mode=0x7f0b01da;
	public static final int bt_notify_sound=0x7f0b01db;
	public static final int bt_notify_sound_uri=0x7f0b01dc;
	public static final int bt_notify_special_attention=0x7f0b01dd;
	public static final int bt_notify_vibrate=0x7f0b01de;
	public static final int business_card=0x7f0b01df;
	public static final int business_card_new_join=0x7f0b01e0;
	public static final int business_card_new_join_push=0x7f0b01e1;
	public static final int business_card_recv=0x7f0b01e2;
	public static final int business_card_send=0x7f0b01e3;
	public static final int business_card_send_1=0x7f0b01e4;
	/**
	 * button_cancel_download is 0x0011, yet it sits between business_card_send_1 (0x01e4) and
	 * buy_gift_pack_miss (0x01e5). Position in the file does not give the value, so always read
	 * the literal.
	 */
	public static final int button_cancel_download=0x7f0b0011;
	/**
	 * button_queue_for_wifi and button_start_now (0x0012, 0x0013) continue the low run that
	 * button_cancel_download began. buy_gift_pack_miss then picks the main run up again at 0x01e5.
	 */
	public static final int button_queue_for_wifi=0x7f0b0012;
	public static final int button_start_now=0x7f0b0013;
	public static final int buy_gift_pack_miss=0x7f0b01e5;
	public static final int buy_gift_pack_succ=0x7f0b01e6;
	public static final int buy_vip=0x7f0b01e7;
	public static final int buy_vip_hint_for_filter=0x7f0b01e8;
	public static final int buy_vip_hint_for_stamp=0x7f0b01e9;
	public static final int c_chat_activity_layout_1=0x7f0b01ea;
	public static final int c_chat_activity_layout_2=0x7f0b01eb;
	public static final int camera_no_sd=0x7f0b01ec;
	public static final int cancel=0x7f0b01ed;
	public static final int cancel_activity=0x7f0b01ee;
	public static final int cancel_double_watch_dialog_hint=0x7f0b01ef;
	public static final int cancel_double_watch_success=0x7f0b01f0;
	/**
	 * cancel_running_download is 0x0014, between cancel_double_watch_success (0x01f0) and
	 * cancel_single_watch_dialog_hint (0x01f1). The main run does not skip a number for it.
	 */
	public static final int cancel_running_download=0x7f0b0014;
	public static final int cancel_single_watch_dialog_hint=0x7f0b01f1;
	public static final int cancel_single_watch_success=0x7f0b01f2;
	public static final int category_name_my=0x7f0b01f3;
	public static final int category_name_recommend=0x7f0b01f4;
	public static final int category_name_theme=0x7f0b01f5;
	public static final int change_portrait_more_guies_konw_you=0x7f0b01f6;
	public static final int change_privacy_right=0x7f0b01f7;
	public static final int chat_at_most=0x7f0b01f8;
	public static final int chat_audio_download_cancel=0x7f0b01f9;
	public static final int chat_audio_download_hint=0x7f0b01fa;
	public static final int chat_audio_download_ok=0x7f0b01fb;
	public static final int chat_audio_error_hint=0x7f0b01fc;
	public static final int chat_audio_switch_to_speaker=0x7f0b01fd;
	public static final int chat_businesscard_gonggongzhuye=0x7f0b01fe;
	public static final int chat_businesscard_mingpian=0x7f0b01ff;
	public static final int chat_businesscard_new_join_mingpian=0x7f0b0200;
	public static final int chat_businesscard_publicaccount=0x7f0b0201;
	public static final int chat_businesscard_qunmingpian=0x7f0b0202;
	public static final int chat_content_group_feed_default_hint=0x7f0b0203;
	public static final int chat_content_group_feed_hint=0x7f0b0204;
	public static final int chat_image_page_menu_forward=0x7f0b0205;
	public static final int chat_image_page_menu_save=0x7f0b0206;
	public static final int chat_lbs_check_invite_info=0x7f0b0207;
	public static final int chat_lbs_invite_info=0x7f0b0208;
	public static final int chat_lbs_upload_info=0x7f0b0209;
	public static final int chat_news_overload_notice_txt=0x7f0b020a;
	public static final int chat_no_net_error=0x7f0b020b;
	public static final int chat_quicksetting_data_loading=0x7f0b020c;
	public static final int chat_quicksetting_not_in_group_notice=0x7f0b020d;
	public static final int chat_recommend_background_update_time=0x7f0b020e;
	public static final int chat_secret_doodle_ok=0x7f0b020f;
	public static final int chat_secret_doodle_settime=0x7f0b0210;
	public static final int chat_secret_hassend=0x7f0b0211;
	public static final int chat_secret_rec=0x7f0b0212;
	public static final int chat_secret_rec_destory=0x7f0b0213;
	public static final int chat_secret_rec_screenshot=0x7f0b0214;
	public static final int chat_secret_sending=0x7f0b0215;
	public static final int chat_select_done=0x7f0b0216;
	public static final int chat_session_empty_text=0x7f0b0217;
	public static final int chat_telephone_dialog_title=0x7f0b0218;
	public static final int chat_video_session_hint=0x7f0b0219;
	public static final int chatcontact_businesscard_message_dialog_info=0x7f0b021a;
	public static final int chatcontact_forward_message_dialog_info=0x7f0b021b;
	public static final int chatcontact_forward_message_dialog_no=0x7f0b021c;
	public static final int chatcontact_forward_message_dialog_ok=0x7f0b021d;
	public static final int choose_postion_button_info=0x7f0b021e;
	public static final int choose_user=0x7f0b021f;
	public static final int choose_user_holding=0x7f0b0220;
	public static final int choose_user_login=0x7f0b0221;
	public static final int clearing_cache=0x7f0b0222;
	/**
	 * cloudpush_app_name is entry zero, 0x7f0b0000. As an int it is still 2131427328, not 0. On
	 * Android, 0 is the value meaning "no resource", so entry zero stays distinct from that
	 * sentinel.
	 */
	public static final int cloudpush_app_name=0x7f0b0000;
	public static final int comment=0x7f0b0223;
	public static final int comment_delete=0x7f0b0224;
	public static final int comment_delete_failure=0x7f0b0225;
	public static final int comment_delete_success=0x7f0b0226;
	public static final int comment_dialog_message=0x7f0b0227;
	public static final int comment_success=0x7f0b0228;
	public static final int commit_bind_id_card_success=0x7f0b0229;
	public static final int common_news_count=0x7f0b022a;
	public static final int common_news_start_nid=0x7f0b022b;
	public static final int common_no_album=0x7f0b022c;
	public static final int common_no_blog=0x7f0b022d;
	public static final int common_no_collection=0x7f0b022e;
	public static final int common_no_content=0x7f0b022f;
	public static final int common_no_group=0x7f0b0230;
	public static final int common_no_message=0x7f0b0231;
	public static final int common_no_network=0x7f0b0232;
	public static final int common_no_page=0x7f0b0233;
	public static final int common_no_pics=0x7f0b0234;
	public static final int common_no_share=0x7f0b0235;
	public static final int common_no_status=0x7f0b0236;
	public static final int common_share_dialog_app_source=0x7f0b0237;
	public static final int common_share_dialog_cancel_poi=0x7f0b0238;
	public static final int common_share_dialog_default_app_source=0x7f0b0239;
	public static final int common_share_dialog_default_description=0x7f0b023a;
	public static final int common_share_dialog_default_title=0x7f0b023b;
	public static final int common_share_dialog_default_title_1=0x7f0b023c;
	public static final int common_share_dialog_default_title_photo=0x7f0b023d;
	public static final int common_share_dialog_default_title_text=0x7f0b023e;
	public static final int common_share_dialog_default_title_video=0x7f0b023f;
	public static final int common_share_dialog_default_title_voice=0x7f0b0240;
	public static final int common_tips_dialog_text_save_success=0x7f0b0241;
	public static final int complete_personal_data_degree_info=0x7f0b0242;
	public static final int complete_personal_data_finish_stage=0x7f0b0243;
	public static final int computer_to_phone_game=0x7f0b0244;
	public static final int computer_to_phone_game_message=0x7f0b0245;
	public static final int config_cancel=0x7f0b0246;
	public static final int config_save=0x7f0b0247;
	public static final int confirm=0x7f0b0248;
	public static final int confirm_logout=0x7f0b0249;
	public static final int confirm_logout_video_processing=0x7f0b024a;
	public static final int confirm_title=0x7f0b024b;
	public static final int contact_bind_mobile_input_phone_number=0x7f0b024c;
	public static final int contact_bind_mobile_title=0x7f0b024d;
	public static final int contact_bind_mobile_verify_edit_hint=0x7f0b024e;
	public static final int contact_bind_mobile_verify_error_reinput=0x7f0b024f;
	public static final int contact_bind_mobile_verify_error_reload=0x7f0b0250;
	public static final int contact_bind_mobile_verify_error_tip=0x7f0b0251;
	public static final int contact_bind_mobile_verify_next=0x7f0b0252;
	public static final int contact_bind_mobile_verify_tip=0x7f0b0253;
	public static final int contact_bind_mobile_verify_title=0x7f0b0254;
	public static final int contact_contactbook_match_start=0x7f0b0255;
	public static final int contact_contactbook_match_tip_1=0x7f0b0256;
	public static final int contact_contactbook_match_tip_2=0x7f0b0257;
	public static final int contact_contactbook_match_title=0x7f0b0258;
	public static final int contact_finish=0x7f0b0259;
	public static final int contact_getfriends_addfriend_btn=0x7f0b025a;
	public static final int contact_getfriends_empty=0x7f0b025b;
	public static final int contact_getfriends_empty_title_invite=0x7f0b025c;
	public static final int contact_getfriends_invite_content=0x7f0b025d;
	public static final int contact_getfriends_invite_failed=0x7f0b025e;
	public static final int contact_getfriends_invite_successfully=0x7f0b025f;
	public static final int contact_getfriends_invited=0x7f0b0260;
	public static final int contact_getfriends_rec_empty=0x7f0b0261;
	public static final int contact_getfriends_title=0x7f0b0262;
	public static final int contact_getfriends_title_invite=0x7f0b0263;
	public static final int contact_may_know=0x7f0b0264;
	public static final int contact_next=0x7f0b0265;
	public static final int contact_no=0x7f0b0266;
	public static final int contact_no_response=0x7f0b0267;
	public static final int contact_notification_import_finish=0x7f0b0268;
	public static final int contact_syncinfo_canclall=0x7f0b0269;
	public static final int contact_syncinfo_empty=0x7f0b026a;
	public static final int contact_syncinfo_head=0x7f0b026b;
	public static final int contact_syncinfo_import=0x7f0b026c;
	public static final int contact_syncinfo_import_empty=0x7f0b026d;
	public static final int contact_syncinfo_import_title=0x7f0b026e;
	public static final int contact_syncinfo_importtext=0x7f0b026f;
	public static final int contact_syncinfo_nonext=0x7f0b0270;
	public static final int contact_syncinfo_selectall=0x7f0b0271;
	public static final int contact_syncinfo_title=0x7f0b0272;
	public static final int contact_yes=0x7f0b0273;
	public static final int contacts_friends=0x7f0b0274;
	public static final int contribution=0x7f0b0275;
	public static final int convert_ugc_dialog_hint=0x7f0b0276;
	public static final int convert_ugc_toast_hint=0x7f0b0277;
	public static final int cost_history_title=0x7f0b0278;
	public static final int create_activity=0x7f0b0279;
	public static final int create_chat_session=0x7f0b027a;
	public static final int create_group_choose_position_info=0x7f0b027b;
	public static final int create_group_name__null=0x7f0b027c;
	public static final int crowd_funding_status=0x7f0b027d;
	public static final int current_version=0x7f0b027e;
	public static final int debug_catagory_app_basic_info=0x7f0b027f;
	public static final int debug_catagory_item_button_clear_cache=0x7f0b0280;
	public static final int debug_catagory_item_title_app=0x7f0b0281;
	public static final int debug_catagory_item_title_channer=0x7f0b0282;
	public static final int debug_catagory_item_title_emotion=0x7f0b0283;
	public static final int debug_catagory_item_title_incsync=0x7f0b0284;
	public static final int debug_catagory_item_title_mcs=0x7f0b0285;
	public static final int debug_catagory_item_title_skin=0x7f0b0286;
	public static final int debug_catagory_item_title_talk=0x7f0b0287;
	public static final int debug_catagory_misc=0x7f0b0288;
	public static final int debug_catagory_server_config=0x7f0b0289;
	public static final int debug_custom_server_title=0x7f0b028a;
	public static final int debug_custom_talk_address=0x7f0b028b;
	public static final int debug_custom_talk_http_port=0x7f0b028c;
	public static final int debug_custom_talk_socket_port=0x7f0b028d;
	/**
	 * delete_download (0x0015) and deselect_all (0x0016) are low entries that sit between
	 * describe_yourself (0x028e) and detail_in_use (0x028f).
	 */
	public static final int delete_download=0x7f0b0015;
	public static final int describe_yourself=0x7f0b028e;
	public static final int deselect_all=0x7f0b0016;
	public static final int detail_in_use=0x7f0b028f;
	public static final int dialog_cancel=0x7f0b0290;
	/**
	 * The dialog_* names switch between two ranges. dialog_cannot_resume to
	 * dialog_insufficient_space_on_external run 0x0017–0x001c, then dialog_live_new_user_open_push
	 * jumps to 0x0291. Sharing a prefix does not mean sharing a range.
	 */
	public static final int dialog_cannot_resume=0x7f0b0017;
	public static final int dialog_failed_body=0x7f0b0018;
	public static final int dialog_file_already_exists=0x7f0b0019;
	public static final int dialog_file_missing_body=0x7f0b001a;
	public static final int dialog_insufficient_space_on_cache=0x7f0b001b;
	public static final int dialog_insufficient_space_on_external=0x7f0b001c;
	public static final int dialog_live_new_user_open_push=0x7f0b0291;
	public static final int dialog_media_not_found=0x7f0b001d;
	public static final int dialog_message_account_froze=0x7f0b0292;
	public static final int dialog_paused_body=0x7f0b001e;
	public static final int dialog_positive=0x7f0b0293;
	public static final int dialog_queued_body=0x7f0b001f;
	public static final int dialog_record_live_send_gift_to_new_user=0x7f0b0294;
	public static final int dialog_return_app=0x7f0b0295;
	public static final int dialog_return_app_name=0x7f0b0296;
	public static final int dialog_running_body=0x7f0b0020;
	public static final int dialog_stayin_renren=0x7f0b0297;
	public static final int dialog_title_account_froze=0x7f0b0298;
	public static final int dialog_title_for_ilikeyou_stamp=0x7f0b0299;
	public static final int dialog_title_for_sinian_stamp=0x7f0b029a;
	public static final int dialog_title_not_available=0x7f0b0021;
	public static final int dialog_title_queued_body=0x7f0b0022;
	public static final int discover_gift_star_detail_tip=0x7f0b029b;
	public static final int discover_gift_star_detail_tip2=0x7f0b029c;
	public static final int discover_giftstar_getcount_des=0x7f0b029d;
	public static final int discover_giftstar_sponsor_attibute_des=0x7f0b029e;
	public static final int discover_no_content=0x7f0b029f;
	public static final int discover_relationship_search_hint=0x7f0b02a0;
	public static final int discover_relationship_search_hint_new=0x7f0b02a1;
	public static final int discover_relationship_search_masking_hint=0x7f0b02a2;
	public static final int disk_no_space_exception=0x7f0b02a3;
	public static final int diy_changed_status=0x7f0b02a4;
	public static final int diy_stamp_font_size_desc=0x7f0b02a5;
	public static final int diy_stamp_hint=0x7f0b02a6;
	public static final int download_cancel=0x7f0b02a7;
	/**
	 * download_error through download_unknown_title run 0x0023–0x002c in the low range, with
	 * download_failed (0x02a8) between them. A loop over "all download_ names" cannot use a single
	 * index span.
	 */
	public static final int download_error=0x7f0b0023;
	public static final int download_failed=0x7f0b02a8;
	public static final int download_menu_sort_by_date=0x7f0b0024;
	public static final int download_menu_sort_by_size=0x7f0b0025;
	public static final int download_no_application_title=0x7f0b0026;
	public static final int download_paused=0x7f0b0027;
	public static final int download_queued=0x7f0b0028;
	public static final int download_running=0x7f0b0029;
	public static final int download_success=0x7f0b002a;
	public static final int download_title=0x7f0b002b;
	public static final int download_unknown_title=0x7f0b002c;
	public static final int downloading_file=0x7f0b02a9;
	public static final int dsicover_online_star=0x7f0b02aa;
	public static final int dsicover_online_star_des1=0x7f0b02ab;
	public static final int dsicover_online_star_des2=0x7f0b02ac;
	public static final int dsicover_online_star_des3=0x7f0b02ad;
	public static final int dsicover_online_star_desinfo1=0x7f0b02ae;
	public static final int dsicover_online_star_desinfo2=0x7f0b02af;
	public static final int dsicover_relation_may_know=0x7f0b02b0;
	public static final int dsicover_relationship_hot=0x7f0b02b1;
	public static final int dsicover_relationship_hot_apply=0x7f0b02b2;
	public static final int dsicover_relationship_sameSchool=0x7f0b02b3;
	public static final int edit_info=0x7f0b02b4;
	public static final int effect_activity_camera=0x7f0b02b5;
	public static final int email_telephone_account=0x7f0b02b6;
	public static final int end_group_vote=0x7f0b02b7;
	public static final int ensure=0x7f0b02b8;
	public static final int enter_like_game=0x7f0b02b9;
	public static final int enter_random_hint=0x7f0b02ba;
	public static final int enter_world_home_time=0x7f0b02bb;
	public static final int error_code=0x7f0b02bc;
	public static final int error_flash_button=0x7f0b02bd;
	public static final int error_open_url_failue=0x7f0b02be;
	public static final int expression_download_text=0x7f0b02bf;
	public static final int face_detect_text=0x7f0b02c0;
	public static final int feed2talk_big_emotion=0x7f0b02c1;
	public static final int feed2talk_big_emotion_1=0x7f0b02c2;
	public static final int feed2talk_dialog_hint_2=0x7f0b02c3;
	public static final int feed2talk_dialog_title_1=0x7f0b02c4;
	public static final int feed2talk_dialog_title_10=0x7f0b02c5;
	public static final int feed2talk_dialog_title_11=0x7f0b02c6;
	public static final int feed2talk_dialog_title_12=0x7f0b02c7;
	public static final int feed2talk_dialog_title_13=0x7f0b02c8;
	public static final int feed2talk_dialog_title_14=0x7f0b02c9;
	public static final int feed2talk_dialog_title_15=0x7f0b02ca;
	public static final int feed2talk_dialog_title_2=0x7f0b02cb;
	public static final int feed2talk_dialog_title_3=0x7f0b02cc;
	public static final int feed2talk_dialog_title_4=0x7f0b02cd;
	public static final int feed2talk_dialog_title_5=0x7f0b02ce;
	public static final int feed2talk_dialog_title_6=0x7f0b02cf;
	public static final int feed2talk_dialog_title_7=0x7f0b02d0;
	public static final int feed2talk_dialog_title_8=0x7f0b02d1;
	public static final int feed2talk_dialog_title_9=0x7f0b02d2;
	public static final int feed_dialog_cancle=0x7f0b02d3;
	public static final int feed_dialog_comment_hint=0x7f0b02d4;
	public static final int feed_image_mode=0x7f0b02d5;
	public static final int feed_no_contributer_hint=0x7f0b02d6;
	public static final int feed_no_like_data_hint=0x7f0b02d7;
	public static final int feed_shared=0x7f0b02d8;
	public static final int feedtotalk_ab_test=0x7f0b02d9;
	public static final int find_by_contact_continue=0x7f0b02da;
	public static final int find_by_contacts=0x7f0b02db;
	public static final int find_by_nearby=0x7f0b02dc;
	public static final int first_buy_tip=0x7f0b02dd;
	public static final int first_recharge_token_money_label=0x7f0b02de;
	public static final int first_show_complete_personal_data_time=0x7f0b02df;
	public static final int flipper_head_chat=0x7f0b02e0;
	public static final int flipper_head_comments=0x7f0b02e1;
	public static final int focus_info_for_without_login=0x7f0b02e2;
	public static final int focus_she=0x7f0b02e3;
	public static final int for_more_content_pls_enter_the_client=0x7f0b02e4;
	public static final int forget_password=0x7f0b02e5;
	public static final int forget_password_title=0x7f0b02e6;
	public static final int friend_birthday_count=0x7f0b02e7;
	public static final int friend_list_dis_group_tag=0x7f0b02e8;
	public static final int friend_list_friend_group_tag=0x7f0b02e9;
	public static final int friend_list_friends_of=0x7f0b02ea;
	public static final int friend_list_lbs_group_tag=0x7f0b02eb;
	public static final int friend_list_me=0x7f0b02ec;
	public static final int friend_list_public_account_group_tag=0x7f0b02ed;
	public static final int friend_list_search_hint=0x7f0b02ee;
	public static final int friend_list_shared_count=0x7f0b02ef;
	public static final int friend_list_tag_count=0x7f0b02f0;
	public static final int friend_new_friends_clear_dialog_message=0x7f0b02f1;
	public static final int friend_search_from_renren=0x7f0b02f2;
	public static final int friend_search_no_result=0x7f0b02f3;
	public static final int friends_content_huiyuanzhongxin=0x7f0b02f4;
	public static final int friends_news_count=0x7f0b02f5;
	public static final int friends_news_start_nid=0x7f0b02f6;
	public static final int friends_read_in_here=0x7f0b02f7;
	public static final int gallery_btn=0x7f0b02f8;
	public static final int gallery_btn_preview=0x7f0b02f9;
	public static final int gallery_btn_return=0x7f0b02fa;
	public static final int gallery_dialog_cancel_message=0x7f0b02fb;
	public static final int gallery_dialog_cancel_negative=0x7f0b02fc;
	public static final int gallery_dialog_cancel_positive=0x7f0b02fd;
	public static final int gallery_image_error=0x7f0b02fe;
	public static final int gallery_no_pic_tip1=0x7f0b02ff;
	public static final int gallery_no_pic_tip2=0x7f0b0300;
	public static final int gallery_no_sd=0x7f0b0301;
	public static final int gallery_no_sdcard=0x7f0b0302;
	public static final int gallery_no_video_tip1=0x7f0b0303;
	public static final int gallery_sd_moved=0x7f0b0304;
	public static final int gallery_space_error=0x7f0b0305;
	public static final int gallery_toast_please_insert_sdcard=0x7f0b0306;
	public static final int gallery_toast_reach_max_num=0x7f0b0307;
	public static final int game_center_count=0x7f0b0308;
	public static final int game_center_game_enter=0x7f0b0309;
	public static final int game_hall_effective_update_time=0x7f0b030a;
	public static final int get_activityInfo_time=0x7f0b030b;
	public static final int get_verify_code=0x7f0b030c;
	public static final int get_verify_code_again=0x7f0b030d;
	public static final int gift_mall_for_free=0x7f0b030e;
	public static final int give_up_living=0x7f0b030f;
	public static final int go_to_verify=0x7f0b0310;
	public static final int go_watch_hint=0x7f0b0311;
	public static final int greet=0x7f0b0312;
	public static final int greet_has_send=0x7f0b0313;
	public static final int greet_helper=0x7f0b0314;
	public static final int group_activity_view_detail=0x7f0b0315;
	public static final int group_feed_comment=0x7f0b0316;
	public static final int group_feed_comment_1=0x7f0b0317;
	public static final int group_feed_delete_dialog_message=0x7f0b0318;
	public static final int group_feed_publish_photo=0x7f0b0319;
	public static final int group_feed_publish_pushtxt=0x7f0b031a;
	public static final int group_feed_publish_pushtxt_1=0x7f0b031b;
	public static final int group_feed_publish_status=0x7f0b031c;
	public static final int group_header_choose_toast=0x7f0b031d;
	public static final int group_system_message=0x7f0b031e;
	public static final int group_vote=0x7f0b031f;
	public static final int group_vote_title=0x7f0b0320;
	public static final int groupacitivity_list_all_null=0x7f0b0321;
	public static final int groupacitivity_list_by_userid_null=0x7f0b0322;
	public static final int groupchat_all_group_count_format=0x7f0b0323;
	public static final int groupchat_friendslist_itemtitle=0x7f0b0324;
	public static final int groupchat_info_title=0x7f0b0325;
	public static final int groupchat_iqerror_toast=0x7f0b0326;
	public static final int groupchat_nameEdit_finish=0x7f0b0327;
	public static final int groupchat_nameEdit_hint=0x7f0b0328;
	public static final int groupchat_nameEdit_lengthFailed=0x7f0b0329;
	public static final int groupchat_nameEdit_title=0x7f0b032a;
	public static final int groupchat_select_friendslist_itemtitle=0x7f0b032b;
	public static final int groupchat_select_friendslist_itemtitle_with_count=0x7f0b032c;
	public static final int groupchat_select_friendslist_num_notice=0x7f0b032d;
	public static final int groupchat_session_no_name_content=0x7f0b032e;
	public static final int groupchat_session_no_name_group=0x7f0b032f;
	public static final int groupchat_setting_additem_text=0x7f0b0330;
	public static final int groupchat_setting_clearhistory_dialog_message=0x7f0b0331;
	public static final int groupchat_setting_clearhistory_txt=0x7f0b0332;
	public static final int groupchat_setting_delitem_text=0x7f0b0333;
	public static final int groupchat_setting_enterchat_txt=0x7f0b0334;
	public static final int groupchat_setting_exitgroup_dialog_message=0x7f0b0335;
	public static final int groupchat_setting_exitgroup_txt=0x7f0b0336;
	public static final int groupchat_setting_name_txt=0x7f0b0337;
	public static final int groupchat_setting_nameshow_txt=0x7f0b0338;
	public static final int groupchat_setting_newspush_txt=0x7f0b0339;
	public static final int groupchat_setting_report_cancel=0x7f0b033a;
	public static final int groupchat_setting_report_confirm_text=0x7f0b033b;
	public static final int groupchat_setting_report_confirm_title=0x7f0b033c;
	public static final int groupchat_setting_report_fail=0x7f0b033d;
	public static final int groupchat_setting_report_yes=0x7f0b033e;
	public static final int groupchat_setting_save2Contact_txt=0x7f0b033f;
	public static final int groupchat_setting_save2contact_dialog_message=0x7f0b0340;
	public static final int groupchat_setting_save2contact_notice_info=0x7f0b0341;
	public static final int groupchat_setting_title=0x7f0b0342;
	public static final int groupchat_setting_title_single=0x7f0b0343;
	public static final int groupchat_show_big_image_download_toast1=0x7f0b0344;
	public static final int groupchat_vote_create_content=0x7f0b0345;
	public static final int groupchat_vote_end_content=0x7f0b0346;
	public static final int groupchat_vote_end_time=0x7f0b0347;
	public static final int groupchat_vote_partin_content=0x7f0b0348;
	public static final int groupchat_vote_selected_items=0x7f0b0349;
	public static final int groupchat_vote_text_create=0x7f0b034a;
	public static final int groupchat_vote_text_end=0x7f0b034b;
	public static final int groupchat_vote_text_partin=0x7f0b034c;
	public static final int groupchat_vote_voted_people_count=0x7f0b034d;
	public static final int groupfeed2talk_share_photo_default_title=0x7f0b034e;
	public static final int groupfeed_action_create_activity=0x7f0b034f;
	public static final int groupfeed_cancel_activity=0x7f0b0350;
	public static final int groupfeed_comment_title=0x7f0b0351;
	public static final int groupfeed_create_activity=0x7f0b0352;
	public static final int groupfeed_no_content=0x7f0b0353;
	public static final int groupfeed_popup_vote=0x7f0b0354;
	public static final int groupfeed_title=0x7f0b0355;
	public static final int groupfeed_user_action=0x7f0b0356;
	public static final int gu_ti_fang_song=0x7f0b0357;
	public static final int guard_url=0x7f0b0358;
	public static final int guideshow_cutshortvideo=0x7f0b0359;
	public static final int guideshow_diy_emotion=0x7f0b035a;
	public static final int guideshow_expression_download_flag=0x7f0b035b;
	public static final int guideshow_lbsgroup_plugin=0x7f0b035c;
	public static final int guideshow_nearbypeople_create=0x7f0b035d;
	public static final int guideshow_newsfeed_filter=0x7f0b035e;
	public static final int guideshow_pagebar_click=0x7f0b035f;
	public static final int guideshow_plugin_board_flag=0x7f0b0360;
	public static final int guideshow_publisher_picture_edit=0x7f0b0361;
	public static final int guideshow_see_world_in_newsfeed=0x7f0b0362;
	public static final int guideshow_see_world_in_see_the_world=0x7f0b0363;
	public static final int guideshow_seeworld_tips=0x7f0b0364;
	public static final int guideshow_shortvideo=0x7f0b0365;
	public static final int guideshow_skin_manager_flag=0x7f0b0366;
	public static final int handheld_id_card_photo=0x7f0b0367;
	public static final int has_not_upload_header_alert_info=0x7f0b0368;
	public static final int has_passed_real_name_certification_audit=0x7f0b0369;
	public static final int has_send_apply_watch=0x7f0b036a;
	public static final int has_sponsored=0x7f0b036b;
	public static final int has_watched_dialog_hint=0x7f0b036c;
	public static final int head_menu_favorites=0x7f0b036d;
	public static final int hello_world=0x7f0b036e;
	public static final int help=0x7f0b036f;
	public static final int help_text_view_layout_1=0x7f0b0370;
	public static final int hint_for_edit_tag=0x7f0b0371;
	public static final int hold_on=0x7f0b0372;
	public static final int hot_selection_refresh_red_point_last_time=0x7f0b0373;
	/**
	 * hwpush_cancel to hwpush_unselectall fill entries 0x0001–0x0010 without a gap, sixteen names
	 * directly after entry zero. In the file they sit between
	 * hot_selection_refresh_red_point_last_time (0x0373) and id_card (0x0374).
	 */
	public static final int hwpush_cancel=0x7f0b0001;
	public static final int hwpush_collect=0x7f0b0002;
	public static final int hwpush_collect_tip=0x7f0b0003;
	public static final int hwpush_collect_tip_known=0x7f0b0004;
	public static final int hwpush_delete=0x7f0b0005;
	public static final int hwpush_deltitle=0x7f0b0006;
	public static final int hwpush_forward=0x7f0b0007;
	public static final int hwpush_goback=0x7f0b0008;
	public static final int hwpush_loading_title=0x7f0b0009;
	public static final int hwpush_msg_collect=0x7f0b000a;
	public static final int hwpush_msg_favorites=0x7f0b000b;
	public static final int hwpush_no_collection=0x7f0b000c;
	public static final int hwpush_refresh=0x7f0b000d;
	public static final int hwpush_richmedia=0x7f0b000e;
	public static final int hwpush_selectall=0x7f0b000f;
	public static final int hwpush_unselectall=0x7f0b0010;
	public static final int id_card=0x7f0b0374;
	public static final int ignore=0x7f0b0375;
	/**
	 * image (0x0376) comes before imageIsInvalid (0x0377) because a name that is a prefix of
	 * another sorts first. Mixed case inside a name does not change this, since only the
	 * characters after the shared prefix decide.
	 */
	public static final int image=0x7f0b0376;
	public static final int imageIsInvalid=0x7f0b0377;
	public static final int imageloader_error_other=0x7f0b0378;
	public static final int import_friends_head_back_key_confirm=0x7f0b0379;
	public static final int import_friends_head_finish=0x7f0b037a;
	public static final int import_friends_head_first=0x7f0b037b;
	public static final int import_friends_head_import_again=0x7f0b037c;
	public static final int import_friends_head_import_success=0x7f0b037d;
	public static final int import_friends_head_importing=0x7f0b037e;
	public static final int import_friends_head_match_fail=0x7f0b037f;
	public static final int import_friends_head_matching=0x7f0b0380;
	public static final int import_friends_head_new_icon_show=0x7f0b0381;
	public static final int import_friends_head_no_match=0x7f0b0382;
	public static final int import_friends_head_setting_hint=0x7f0b0383;
	public static final int import_friends_head_title=0x7f0b0384;
	public static final int in_random_hint=0x7f0b0385;
	public static final int in_total_how_many_people_sponsored=0x7f0b0386;
	public static final int in_use=0x7f0b0387;
	public static final int inform=0x7f0b0388;
	public static final int inform_failure=0x7f0b0389;
	public static final int inform_failure_msg=0x7f0b038a;
	public static final int inform_no_reason=0x7f0b038b;
	public static final int inform_remark_hint=0x7f0b038c;
	public static final int inform_remark_too_long=0x7f0b038d;
	public static final int inform_repeat=0x7f0b038e;
	public static final int inform_success=0x7f0b038f;
	public static final int inform_success_msg=0x7f0b0390;
	public static final int innerweb_loading_title=0x7f0b0391;
	public static final int innerweb_menu_copylink=0x7f0b0392;
	public static final int innerweb_menu_openwithbroswer=0x7f0b0393;
	public static final int innerweb_menu_shardlink=0x7f0b0394;
	public static final int intent_donot_support=0x7f0b0395;
	public static final int invitation=0x7f0b0396;
	public static final int invite_friend_alert_info=0x7f0b0397;
	public static final int invite_friend_max_alert_info=0x7f0b0398;
	public static final int is_block_chat_stranger_message=0x7f0b0399;
	public static final int is_contact_match_turn_on=0x7f0b039a;
	public static final int is_contact_upload=0x7f0b039b;
	public static final int is_contacts_uploaded=0x7f0b039c;
	public static final int is_first_launch=0x7f0b039d;
	public static final int is_follow_allow_turn_on=0x7f0b039e;
	public static final int is_game_hall_effective=0x7f0b039f;
	public static final int is_goto_user=0x7f0b03a0;
	public static final int is_has_upload_contact=0x7f0b03a1;
	public static final int is_load_news_alarm_exist=0x7f0b03a2;
	public static final int is_menu_list_remind=0x7f0b03a3;
	public static final int is_menu_remind=0x7f0b03a4;
	public static final int is_need_show_complete_personal_data=0x7f0b03a5;
	public static final int is_need_show_school_dialog=0x7f0b03a6;
	public static final int is_new_user=0x7f0b03a7;
	public static final int is_newsfeed_plan_b=0x7f0b03a8;
	public static final int is_refresh_H5=0x7f0b03a9;
	public static final int is_show_blog_guide_mask=0x7f0b03aa;
	public static final int is_show_detail_guide_share_third=0x7f0b03ab;
	public static final int is_show_gallery_guide_mask=0x7f0b03ac;
	public static final int is_show_guide_newsfeed_menu_share_third=0x7f0b03ad;
	public static final int is_show_miui_guide=0x7f0b03ae;
	public static final int is_show_newsfeed_long_click_guide_mask=0x7f0b03af;
	public static final int is_show_notification=0x7f0b03b0;
	public static final int is_show_notify_bubble=0x7f0b03b1;
	public static final int is_show_operation_notice_tip=0x7f0b03b2;
	public static final int is_show_profile_foot_guide=0x7f0b03b3;
	public static final int is_show_publisher_guide_mask=0x7f0b03b4;
	public static final int is_show_publisher_make_money=0x7f0b03b5;
	public static final int is_show_push_photo_stamp_red_bubble=0x7f0b03b6;
	public static final int is_show_user_guide=0x7f0b03b7;
	public static final int is_visitor_for_all_turn_on=0x7f0b03b8;
	public static final int jun_ya=0x7f0b03b9;
	/**
	 * keep_queued_download is 0x002d, between jun_ya (0x03b9) and lahei (0x03ba).
	 */
	public static final int keep_queued_download=0x7f0b002d;
	public static final int lahei=0x7f0b03ba;
	public static final int lang_song=0x7f0b03bb;
	public static final int last_get_friends_birth_list=0x7f0b03bc;
	public static final int last_response_friends_birth_list_time=0x7f0b03bd;
	public static final int last_show_guide_to_discover_time=0x7f0b03be;
	public static final int latest_blog_draft_string=0x7f0b03bf;
	public static final int latest_push_head_url=0x7f0b03c0;
	public static final int launcher_entry_name=0x7f0b03c1;
	public static final int lbs_cancel_activity=0x7f0b03c2;
	public static final int lbs_common_title=0x7f0b03c3;
	public static final int lbs_create_group=0x7f0b03c4;
	public static final int lbs_group_album_default_name=0x7f0b03c5;
	public static final int lbs_group_album_new_title_right=0x7f0b03c6;
	public static final int lbs_group_album_photo_index=0x7f0b03c7;
	public static final int lbs_group_news_start_nid=0x7f0b03c8;
	public static final int lbs_group_notification_cancel_activity=0x7f0b03c9;
	public static final int lbs_group_notification_create_activity=0x7f0b03ca;
	public static final int lbs_group_notification_upload_photos=0x7f0b03cb;
	public static final int lbs_new_activity=0x7f0b03cc;
	public static final int lbsgroup_activity_all=0x7f0b03cd;
	public static final int lbsgroup_activity_detail_creater_name=0x7f0b03ce;
	public static final int lbsgroup_activity_detail_description=0x7f0b03cf;
	public static final int lbsgroup_activity_detail_title=0x7f0b03d0;
	public static final int lbsgroup_activity_detail_titlebar=0x7f0b03d1;
	public static final int lbsgroup_activity_my=0x7f0b03d2;
	public static final int lbsgroup_chat_select_friendslist_itemtitle=0x7f0b03d3;
	public static final int lbsgroup_chat_select_friendslist_itemtitle_with_count=0x7f0b03d4;
	public static final int lbsgroup_choose_private_privilege_tip_txt=0x7f0b03d5;
	public static final int lbsgroup_choose_public_privilege_tip_txt=0x7f0b03d6;
	public static final int lbsgroup_create_activity_datetime=0x7f0b03d7;
	public static final int lbsgroup_create_activity_desc_limit=0x7f0b03d8;
	public static final int lbsgroup_create_activity_location=0x7f0b03d9;
	public static final int lbsgroup_create_activity_location_hint=0x7f0b03da;
	public static final int lbsgroup_create_activity_location_input_null=0x7f0b03db;
	public static final int lbsgroup_create_activity_location_limit=0x7f0b03dc;
	public static final int lbsgroup_create_activity_remind=0x7f0b03dd;
	public static final int lbsgroup_create_activity_subject=0x7f0b03de;
	public static final int lbsgroup_create_activity_subject_hint=0x7f0b03df;
	public static final int lbsgroup_create_activity_subject_input_null=0x7f0b03e0;
	public static final int lbsgroup_create_activity_subject_limit=0x7f0b03e1;
	public static final int lbsgroup_create_activity_summary=0x7f0b03e2;
	public static final int lbsgroup_create_activity_summary_hint=0x7f0b03e3;
	public static final int lbsgroup_create_activity_summary_input_null=0x7f0b03e4;
	public static final int lbsgroup_create_activity_time_limit=0x7f0b03e5;
	public static final int lbsgroup_create_has_not_permission_create=0x7f0b03e6;
	public static final int lbsgroup_create_private_introduce_exceed=0x7f0b03e7;
	public static final int lbsgroup_create_profile_name_introduce_null=0x7f0b03e8;
	public static final int lbsgroup_fill_profile_introduce_hint_text=0x7f0b03e9;
	public static final int lbsgroup_groupinfo_intro=0x7f0b03ea;
	public static final int lbsgroup_groupinfo_upload_photo_title_prefix=0x7f0b03eb;
	public static final int lbsgroup_groupprofile_assigngroup_headbar_bt=0x7f0b03ec;
	public static final int lbsgroup_groupprofile_assigngroup_nullselecttips=0x7f0b03ed;
	public static final int lbsgroup_groupprofile_assigngroup_title=0x7f0b03ee;
	public static final int lbsgroup_groupprofile_clearchatcontent_success=0x7f0b03ef;
	public static final int lbsgroup_groupprofile_feed=0x7f0b03f0;
	public static final int lbsgroup_groupprofile_group_manager=0x7f0b03f1;
	public static final int lbsgroup_groupprofile_invitefriends=0x7f0b03f2;
	public static final int lbsgroup_groupprofile_invitefriends_dialogbt_cancel=0x7f0b03f3;
	public static final int lbsgroup_groupprofile_invitefriends_dialogbt_comfirm=0x7f0b03f4;
	public static final int lbsgroup_groupprofile_invitefriends_dialogtips=0x7f0b03f5;
	public static final int lbsgroup_groupprofile_invitefriends_dialogtips_assignfail=0x7f0b03f6;
	public static final int lbsgroup_groupprofile_invitefriends_dialogtips_assignsuccess=0x7f0b03f7;
	public static final int lbsgroup_groupprofile_invitefrients_invitelimite=0x7f0b03f8;
	public static final int lbsgroup_groupprofile_invitefrients_invitetoast=0x7f0b03f9;
	public static final int lbsgroup_groupprofile_invitefrients_title=0x7f0b03fa;
	public static final int lbsgroup_groupprofile_invitfriends=0x7f0b03fb;
	public static final int lbsgroup_groupprofile_manager=0x7f0b03fc;
	public static final int lbsgroup_groupprofile_new_feed=0x7f0b03fd;
	public static final int lbsgroup_groupprofile_recommend_group_card_info=0x7f0b03fe;
	public static final int lbsgroup_hot_title=0x7f0b03ff;
	public static final int lbsgroup_invite_btn_cancle=0x7f0b0400;
	public static final int lbsgroup_invite_btn_close=0x7f0b0401;
	public static final int lbsgroup_invite_btn_invite=0x7f0b0402;
	public static final int lbsgroup_invite_btn_invite_with_num=0x7f0b0403;
	public static final int lbsgroup_invite_btn_ok=0x7f0b0404;
	public static final int lbsgroup_invite_contact_confirm_message=0x7f0b0405;
	public static final int lbsgroup_invite_contact_no_friend=0x7f0b0406;
	public static final int lbsgroup_invite_near_confirm_message=0x7f0b0407;
	public static final int lbsgroup_invite_near_has_in_group=0x7f0b0408;
	public static final int lbsgroup_invite_other_group_member_confirm_message=0x7f0b0409;
	public static final int lbsgroup_invite_other_group_member_tip=0x7f0b040a;
	public static final int lbsgroup_invite_other_group_no_content=0x7f0b040b;
	public static final int lbsgroup_invite_select_contact=0x7f0b040c;
	public static final int lbsgroup_invite_select_create_url=0x7f0b040d;
	public static final int lbsgroup_invite_select_near_user=0x7f0b040e;
	public static final int lbsgroup_invite_select_other_group_member=0x7f0b040f;
	public static final int lbsgroup_invite_select_renren_friend=0x7f0b0410;
	public static final int lbsgroup_invite_url_copy=0x7f0b0411;
	public static final int lbsgroup_invite_url_copy_content=0x7f0b0412;
	public static final int lbsgroup_invite_url_copy_success=0x7f0b0413;
	public static final int lbsgroup_invite_url_generated=0x7f0b0414;
	public static final int lbsgroup_invite_url_tip1=0x7f0b0415;
	public static final int lbsgroup_invite_url_tip2=0x7f0b0416;
	public static final int lbsgroup_list_item_state_join=0x7f0b0417;
	public static final int lbsgroup_private_fill_profile_introduce_hint_text=0x7f0b0418;
	public static final int lbsgroup_sys_msg_confirm_clear_all_sys_msg=0x7f0b0419;
	public static final int lbsgroup_sys_msg_item_btn_agree=0x7f0b041a;
	public static final int lbsgroup_sys_msg_item_btn_has_agreed=0x7f0b041b;
	public static final int lbsgroup_sys_msg_item_btn_has_rejected=0x7f0b041c;
	public static final int lbsgroup_sys_msg_item_btn_reject=0x7f0b041d;
	public static final int lbsgroup_sys_msg_loading=0x7f0b041e;
	public static final int lbsgroup_sys_msg_no_msg=0x7f0b041f;
	public static final int lbsgroup_sys_msg_title=0x7f0b0420;
	public static final int left_num_of_char=0x7f0b0421;
	public static final int left_token_money=0x7f0b0422;
	public static final int li_hei=0x7f0b0423;
	public static final int like_feed=0x7f0b0424;
	public static final int like_pkg_store_title=0x7f0b0425;
	public static final int limit_count_no_left=0x7f0b0426;
	public static final int list_apply_watch_hint=0x7f0b0427;
	public static final int list_apply_watched_hint=0x7f0b0428;
	public static final int list_chat_hint=0x7f0b0429;
	public static final int list_has_accept_watch_hint=0x7f0b042a;
	public static final int list_invite_hint=0x7f0b042b;
	public static final int list_no_watch_hint=0x7f0b042c;
	public static final int list_single_watch_hint=0x7f0b042d;
	public static final int list_view_no_permission=0x7f0b042e;
	public static final int list_watched_each_other_hint=0x7f0b042f;
	public static final int live_aggreate_tag_like_des=0x7f0b0430;
	public static final int live_aggreate_tag_scan_des=0x7f0b0431;
	public static final int live_aggreate_tag_subscribed=0x7f0b0432;
	public static final int live_aggreate_tag_total_count=0x7f0b0433;
	public static final int live_aggreate_tag_unSubscribed=0x7f0b0434;
	public static final int live_aggreate_unSubscribed_dialog=0x7f0b0435;
	public static final int live_aggregate_page_title=0x7f0b0436;
	public static final int live_appgreate_item_des=0x7f0b0437;
	public static final int live_game_description=0x7f0b0438;
	public static final int live_game_title=0x7f0b0439;
	public static final int live_gift_config_num=0x7f0b043a;
	public static final int live_gift_is_show_dialog=0x7f0b043b;
	public static final int live_gift_not_to_show_dialog=0x7f0b043c;
	public static final int live_giftmanager_cost=0x7f0b043d;
	public static final int live_giftmanager_free_gift_not_enough=0x7f0b043e;
	public static final int live_giftmanager_leavetopay=0x7f0b043f;
	public static final int live_giftmanager_noenough=0x7f0b0440;
	public static final int live_giftmanager_occur_someerror=0x7f0b0441;
	public static final int live_giftmanager_remain=0x7f0b0442;
	public static final int live_giftmanager_sendgift=0x7f0b0443;
	public static final int live_giftmanager_suretopay=0x7f0b0444;
	public static final int live_giftmanager_to_open_guard_service=0x7f0b0445;
	public static final int live_giftmanager_to_open_ime=0x7f0b0446;
	public static final int live_giftmanager_to_open_vip_service=0x7f0b0447;
	public static final int live_giftmanager_tocharge=0x7f0b0448;
	public static final int live_giftmanager_warm_tips=0x7f0b0449;
	public static final int live_join_game_cost_dialog_time=0x7f0b044a;
	public static final int live_personal_info_cannot_guard=0x7f0b044b;
	public static final int live_pre_add_label_txt=0x7f0b044c;
	public static final int live_pre_cover_img_load_failed=0x7f0b044d;
	public static final int live_pre_cover_img_loading=0x7f0b044e;
	public static final int live_pre_cover_sample=0x7f0b044f;
	public static final int live_pre_editor_hint=0x7f0b0450;
	public static final int live_pre_positioning_mirror=0x7f0b0451;
	public static final int live_pre_positioning_txt=0x7f0b0452;
	public static final int live_room_leave_msg=0x7f0b0453;
	public static final int live_room_unread_comment_num=0x7f0b0454;
	public static final int live_star_person_sub_item_divide=0x7f0b0455;
	public static final int live_star_person_title=0x7f0b0456;
	public static final int live_subscribe_editor_hint=0x7f0b0457;
	public static final int live_subscribe_success_tip=0x7f0b0458;
	public static final int live_subscribe_tip=0x7f0b0459;
	public static final int live_trailer=0x7f0b045a;
	public static final int live_trailer_no_num_tip=0x7f0b045b;
	public static final int live_trailer_partner_info=0x7f0b045c;
	public static final int live_video_be_gaged=0x7f0b045d;
	public static final int live_video_binding_idcard=0x7f0b045e;
	public static final int live_video_can_share=0x7f0b045f;
	public static final int live_video_can_share_dialog=0x7f0b0460;
	public static final int live_video_cannot_share_when_ended=0x7f0b0461;
	public static final int live_video_cannot_share_when_nonetwork=0x7f0b0462;
	public static final int live_video_comment_gaged_hint=0x7f0b0463;
	public static final int live_video_comment_hint=0x7f0b0464;
	public static final int live_video_connect_tip=0x7f0b0465;
	public static final int live_video_has_been_banned=0x7f0b0466;
	public static final int live_video_need_bind_idcard=0x7f0b0467;
	public static final int live_video_need_bind_phone=0x7f0b0468;
	public static final int live_video_no_lives=0x7f0b0469;
	public static final int live_video_not_supported=0x7f0b046a;
	public static final int live_video_pay_for_member_account=0x7f0b046b;
	public static final int live_video_pay_for_member_month_title=0x7f0b046c;
	public static final int live_video_pay_for_member_title=0x7f0b046d;
	public static final int live_video_pay_for_member_way=0x7f0b046e;
	public static final int live_video_pay_token_money_total=0x7f0b046f;
	public static final int live_video_pre_share_hint=0x7f0b0470;
	public static final int live_video_publish_onlive=0x7f0b0471;
	public static final int live_video_share_hint=0x7f0b0472;
	public static final int live_video_sure_to_gag=0x7f0b0473;
	public static final int live_video_sure_to_jubao=0x7f0b0474;
	public static final int live_video_sure_to_nogag=0x7f0b0475;
	public static final int live_video_sure_to_shutUp=0x7f0b0476;
	public static final int live_vip_good_recharge_tip=0x7f0b0477;
	public static final int load_hint=0x7f0b0478;
	public static final int load_more_item_layout_1=0x7f0b0479;
	public static final int load_no_more_comments_item_layout_1=0x7f0b047a;
	public static final int loading=0x7f0b047b;
	public static final int log_monitor_control=0x7f0b047c;
	public static final int login=0x7f0b047d;
	public static final int login_state=0x7f0b047e;
	public static final int login_with_third=0x7f0b047f;
	public static final int logininfo_gettime=0x7f0b0480;
	public static final int look_around_hot_spot_tab_album=0x7f0b0481;
	public static final int look_around_hot_spot_tab_blog=0x7f0b0482;
	public static final int look_around_hot_spot_tab_image=0x7f0b0483;
	public static final int look_around_hot_spot_tab_main_page=0x7f0b0484;
	public static final int look_around_hot_spot_tab_vedio=0x7f0b0485;
	public static final int look_around_shared_number_prex=0x7f0b0486;
	public static final int look_around_title=0x7f0b0487;
	public static final int market_code=0x7f0b0488;
	public static final int me_bubble_control=0x7f0b0489;
	public static final int member_center_text=0x7f0b048a;
	public static final int menu_refresh=0x7f0b048b;
	public static final int menu_return_top=0x7f0b048c;
	public static final int message_friend_request=0x7f0b048d;
	public static final int message_mix_news=0x7f0b048e;
	public static final int message_no_at_friends=0x7f0b048f;
	public static final int message_notice_count=0x7f0b0490;
	public static final int message_notice_count_plus=0x7f0b0491;
	public static final int message_send_failed=0x7f0b0492;
	public static final int methods_noerror_account_error=0x7f0b0493;
	public static final int methods_noerror_null_response=0x7f0b0494;
	public static final int mini_publisher_add_comment=0x7f0b0495;
	public static final int mini_publisher_check_comment=0x7f0b0496;
	public static final int mini_publisher_words_exceded=0x7f0b0497;
	public static final int minisite_share_activity_failed=0x7f0b0498;
	public static final int minisite_share_activity_success=0x7f0b0499;
	/**
	 * missing_title is 0x002e, a low entry among the 0x049x values of its neighbours.
	 */
	public static final int missing_title=0x7f0b002e;
	public static final int miui_note_timestamp=0x7f0b049a;
	public static final int mobile_sms_pay_delayed=0x7f0b049b;
	public static final int mobile_sms_pay_need_interval=0x7f0b049c;
	public static final int multiupload_loading=0x7f0b049d;
	public static final int multiupload_processing=0x7f0b049e;
	public static final int my_barcode_image_url=0x7f0b049f;
	public static final int my_friends_num=0x7f0b04a0;
	public static final int my_gift=0x7f0b04a1;
	public static final int my_public_group_num=0x7f0b04a2;
	public static final int my_relation_friend=0x7f0b04a3;
	public static final int my_relation_group=0x7f0b04a4;
	public static final int my_relation_no_body_focus_he=0x7f0b04a5;
	public static final int my_relation_no_friend=0x7f0b04a6;
	/**
	 * my_relation_no_friend_ with a trailing underscore is a separate entry (0x04a7) from
	 * my_relation_no_friend (0x04a6). Code that picks the wrong one of the pair still compiles and
	 * gets the other text.
	 */
	public static final int my_relation_no_friend_=0x7f0b04a7;
	public static final int my_relation_right_button_text=0x7f0b04a8;
	public static final int my_relation_who_care_she=0x7f0b04a9;
	public static final int my_rp_text=0x7f0b04aa;
	public static final int mygift_dialog_warn=0x7f0b04ab;
	public static final int mygift_warn=0x7f0b04ac;
	public static final int near_by_group_new_icon_show=0x7f0b04ad;
	public static final int near_by_new_icon_show=0x7f0b04ae;
	public static final int near_by_new_show_last_time=0x7f0b04af;
	public static final int nearby_person_popup_item_1=0x7f0b04b0;
	public static final int nearby_person_popup_item_2=0x7f0b04b1;
	public static final int nearby_person_popup_item_3=0x7f0b04b2;
	public static final int nearby_person_popup_item_4=0x7f0b04b3;
	public static final int nearby_person_title_1=0x7f0b04b4;
	public static final int nearest_college=0x7f0b04b5;
	public static final int nearest_college_contain_bracket=0x7f0b04b6;
	public static final int need_add_id_card_photo=0x7f0b04b7;
	public static final int need_clear_rr_assistant_history=0x7f0b04b8;
	public static final int need_resume_new_task_enter_in_newsfeed=0x7f0b04b9;
	public static final int need_resume_operation_notice=0x7f0b04ba;
	public static final int need_show_tag_guide=0x7f0b04bb;
	public static final int net_connect_failed=0x7f0b04bc;
	public static final int network_exception=0x7f0b04bd;
	public static final int network_exception_listview=0x7f0b04be;
	public static final int network_handle_frame_work_back=0x7f0b04bf;
	public static final int new_all_share_count=0x7f0b04c0;
	public static final int new_feed_count=0x7f0b04c1;
	public static final int new_feed_other_count=0x7f0b04c2;
	public static final int new_feed_photo_count=0x7f0b04c3;
	public static final int new_greet_hint=0x7f0b04c4;
	public static final int new_page_feed_count=0x7f0b04c5;
	public static final int new_pull_update_header_layout_1=0x7f0b04c6;
	public static final int new_register_enter_is_show=0x7f0b04c7;
	public static final int new_register_task_status=0x7f0b04c8;
	public static final int new_task_bind_photo_login_remind=0x7f0b04c9;
	public static final int new_task_first_level_dialog_challenging=0x7f0b04ca;
	public static final int new_task_first_level_dialog_share=0x7f0b04cb;
	public static final int new_task_quite_dialog_cancle=0x7f0b04cc;
	public static final int new_task_quite_dialog_message=0x7f0b04cd;
	public static final int new_task_quite_dialog_sure=0x7f0b04ce;
	public static final int new_task_quite_dialog_title=0x7f0b04cf;
	public static final int new_task_second_level_dialog_tiezhi=0x7f0b04d0;
	public static final int new_user_sign_in_ed_today=0x7f0b04d1;
	public static final int new_user_stamp_name=0x7f0b04d2;
	public static final int new_world_feed_count=0x7f0b04d3;
	public static final int news_acceptAll=0x7f0b04d4;
	public static final int news_birthday_suffix2=0x7f0b04d5;
	public static final int news_constant_at=0x7f0b04d6;
	public static final int news_constant_be_friend_request=0x7f0b04d7;
	public static final int news_constant_connector_colon=0x7f0b04d8;
	public static final int news_constant_give_you_like=0x7f0b04d9;
	public static final int news_constant_like=0x7f0b04da;
	public static final int news_constant_like_album=0x7f0b04db;
	public static final int news_constant_like_blog=0x7f0b04dc;
	public static final int news_constant_like_lbs_photo=0x7f0b04dd;
	public static final int news_constant_like_lbs_status=0x7f0b04de;
	public static final int news_constant_like_photo=0x7f0b04df;
	public static final int news_constant_like_share=0x7f0b04e0;
	public static final int news_constant_like_short_video=0x7f0b04e1;
	public static final int news_constant_like_status=0x7f0b04e2;
	public static final int news_constant_like_video=0x7f0b04e3;
	public static final int news_constant_reward=0x7f0b04e4;
	public static final int news_constant_reward_blog=0x7f0b04e5;
	public static final int news_constant_reward_live_vedio=0x7f0b04e6;
	public static final int news_constant_reward_photo=0x7f0b04e7;
	public static final int news_constant_reward_vedio=0x7f0b04e8;
	public static final int news_constant_video=0x7f0b04e9;
	public static final int news_del=0x7f0b04ea;
	public static final int news_denyAll=0x7f0b04eb;
	public static final int news_dialog_negative_btn_text=0x7f0b04ec;
	public static final int news_dialog_positive_btn_text=0x7f0b04ed;
	public static final int news_feed_upload_photo_remind_count=0x7f0b04ee;
	public static final int news_feed_upload_photo_remind_current_time=0x7f0b04ef;
	public static final int news_feed_upload_photo_remind_delete_time=0x7f0b04f0;
	public static final int news_feed_upload_photo_remind_is_show=0x7f0b04f1;
	public static final int news_feed_upload_photo_remind_offset=0x7f0b04f2;
	public static final int news_feed_upload_photo_remind_offset_for_click=0x7f0b04f3;
	public static final int news_feed_upload_photo_remind_offset_for_no_click=0x7f0b04f4;
	public static final int news_feed_upload_photo_remind_period_time=0x7f0b04f5;
	public static final int news_feed_upload_photo_url=0x7f0b04f6;
	public static final int news_friends_accept_error=0x7f0b04f7;
	public static final int news_min_id=0x7f0b04f8;
	public static final int news_no_new_friend=0x7f0b04f9;
	public static final int news_notification_new_friends=0x7f0b04fa;
	public static final int news_null_showToast=0x7f0b04fb;
	public static final int news_tab_friends=0x7f0b04fc;
	public static final int newsfeed_action_more=0x7f0b04fd;
	public static final int newsfeed_back=0x7f0b04fe;
	public static final int newsfeed_ban_friend=0x7f0b04ff;
	public static final int newsfeed_ban_hint=0x7f0b0500;
	public static final int newsfeed_ban_success=0x7f0b0501;
	public static final int newsfeed_contact_dailog_no=0x7f0b0502;
	public static final int newsfeed_contact_dailog_ok=0x7f0b0503;
	public static final int newsfeed_copy_to_clipboard=0x7f0b0504;
	public static final int newsfeed_error_no_video=0x7f0b0505;
	public static final int newsfeed_hot_people_recommend_plug_title=0x7f0b0506;
	public static final int newsfeed_insert_account_success=0x7f0b0507;
	public static final int newsfeed_insert_app_download_continue=0x7f0b0508;
	public static final int newsfeed_insert_app_download_continue2=0x7f0b0509;
	public static final int newsfeed_insert_app_download_success=0x7f0b050a;
	public static final int newsfeed_insert_app_download_tip=0x7f0b050b;
	public static final int newsfeed_insert_app_download_tip2=0x7f0b050c;
	public static final int newsfeed_insert_app_download_waiting_wifi=0x7f0b050d;
	public static final int newsfeed_insert_app_download_waiting_wifi2=0x7f0b050e;
	public static final int newsfeed_insert_app_download_waiting_wifi3=0x7f0b050f;
	public static final int newsfeed_insert_app_start_download=0x7f0b0510;
	public static final int newsfeed_insert_brand_book=0x7f0b0511;
	public static final int newsfeed_insert_brand_dialog_dial=0x7f0b0512;
	public static final int newsfeed_insert_game_reason=0x7f0b0513;
	public static final int newsfeed_insert_network_sure=0x7f0b0514;
	public static final int newsfeed_insert_network_unavailable=0x7f0b0515;
	public static final int newsfeed_insert_setting=0x7f0b0516;
	public static final int newsfeed_join_group=0x7f0b0517;
	public static final int newsfeed_last_image_mode=0x7f0b0518;
	public static final int newsfeed_menu_sharetoapp=0x7f0b0519;
	public static final int newsfeed_notify_auto_switch_tip=0x7f0b051a;
	public static final int newsfeed_plug_bar_title=0x7f0b051b;
	public static final int newsfeed_remove_like=0x7f0b051c;
	public static final int newsfeed_report=0x7f0b051d;
	public static final int newsfeed_share_gray_content_from=0x7f0b051e;
	public static final int newsfeed_show_message_view=0x7f0b051f;
	public static final int newsfeed_text_copy=0x7f0b0520;
	public static final int newsfeed_title_all=0x7f0b0521;
	public static final int newsfeed_title_follow=0x7f0b0522;
	public static final int newsfeed_title_friend=0x7f0b0523;
	public static final int newsfeed_title_page=0x7f0b0524;
	public static final int newsfeed_title_special=0x7f0b0525;
	public static final int newsfeed_type_photo=0x7f0b0526;
	public static final int newsfeed_type_specialconcern_dailog_msg=0x7f0b0527;
	public static final int newsfeed_upload_photo_switch_desc=0x7f0b0528;
	public static final int newsfeed_upload_photo_switch_name=0x7f0b0529;
	public static final int newsfeed_voice_download_failure=0x7f0b052a;
	public static final int newsfeed_voice_io_error=0x7f0b052b;
	public static final int newsfeed_voice_play_error=0x7f0b052c;
	public static final int newsfeed_voice_record_error=0x7f0b052d;
	public static final int night_mode_status=0x7f0b052e;
	public static final int no=0x7f0b052f;
	public static final int no_at_friends=0x7f0b0530;
	public static final int no_comment_here_yet_quickly_be_the_first_one_to_comment=0x7f0b0531;
	public static final int no_content=0x7f0b0532;
	public static final int no_content_myself=0x7f0b0533;
	public static final int no_content_or_delete=0x7f0b0534;
	/**
	 * no_downloads is 0x002f. It sits between no_content_or_delete (0x0534) and no_empty_greet
	 * (0x0535).
	 */
	public static final int no_downloads=0x7f0b002f;
	public static final int no_empty_greet=0x7f0b0535;
	public static final int no_friend_birthday_recently=0x7f0b0536;
	public static final int no_greet=0x7f0b0537;
	public static final int no_more_chat_message_hint=0x7f0b0538;
	public static final int no_network=0x7f0b0539;
	public static final int no_open_live_host_num_tip=0x7f0b053a;
	public static final int no_operate_on_apply_watch=0x7f0b053b;
	public static final int no_ranking_star=0x7f0b053c;
	public static final int no_recommend_friends=0x7f0b053d;
	public static final int no_recommend_redstar=0x7f0b053e;
	public static final int no_shield_friend=0x7f0b053f;
	public static final int not_support_flash_tip=0x7f0b0540;
	/**
	 * notification_download_complete to notification_need_wifi_for_size take 0x0030–0x0034, ahead
	 * of notify_news_count at 0x0541.
	 */
	public static final int notification_download_complete=0x7f0b0030;
	public static final int notification_download_failed=0x7f0b0031;
	public static final int notification_filename_extras=0x7f0b0032;
	public static final int notification_filename_separator=0x7f0b0033;
	public static final int notification_need_wifi_for_size=0x7f0b0034;
	public static final int notify_news_count=0x7f0b0541;
	public static final int notify_news_max_id=0x7f0b0542;
	public static final int notify_news_min_nid=0x7f0b0543;
	public static final int notiy_on_profile_tab=0x7f0b0544;
	public static final int only_vip_can_download=0x7f0b0545;
	public static final int open_live_host_num_detail_txt=0x7f0b0546;
	public static final int open_live_host_num_txt=0x7f0b0547;
	public static final int operation_push_data=0x7f0b0548;
	public static final int page_fragment_title=0x7f0b0549;
	public static final int page_list_item_classification=0x7f0b054a;
	public static final int page_list_item_fans=0x7f0b054b;
	public static final int pause_download=0x7f0b0035;
	public static final int pay_create_order_failed=0x7f0b054c;
	/**
	 * The permdesc_* (0x0036–0x003a) and permlab_* (0x003b–0x003f) pairs are low entries.
	 * permission_account_dis (0x054d) sits between the two groups. Each permdesc_ name differs
	 * from its permlab_ match by exactly 5.
	 */
	public static final int permdesc_accessAllDownloads=0x7f0b0036;
	public static final int permdesc_downloadCacheNonPurgeable=0x7f0b0037;
	/**
	 * Example of the pairing: permdesc_downloadCompletedIntent 0x0038 + 5 =
	 * permlab_downloadCompletedIntent 0x003d. This holds only while both groups keep the same five
	 * names.
	 */
	public static final int permdesc_downloadCompletedIntent=0x7f0b0038;
	public static final int permdesc_downloadManager=0x7f0b0039;
	public static final int permdesc_downloadManagerAdvanced=0x7f0b003a;
	public static final int permission_account_dis=0x7f0b054d;
	public static final int permlab_accessAllDownloads=0x7f0b003b;
	public static final int permlab_downloadCacheNonPurgeable=0x7f0b003c;
	public static final int permlab_downloadCompletedIntent=0x7f0b003d;
	public static final int permlab_downloadManager=0x7f0b003e;
	public static final int permlab_downloadManagerAdvanced=0x7f0b003f;
	public static final int phone_number=0x7f0b054e;
	public static final int phone_verify_code=0x7f0b054f;
	public static final int photo_confirm_delete_last=0x7f0b0550;
	public static final int photo_delete_pic=0x7f0b0551;
	public static final int photo_delete_success=0x7f0b0552;
	public static final int photo_edit_beauty=0x7f0b0553;
	public static final int photo_edit_crop=0x7f0b0554;
	public static final int photo_edit_filter=0x7f0b0555;
	public static final int photo_edit_params=0x7f0b0556;
	public static final int photo_edit_smear=0x7f0b0557;
	public static final int photo_edit_stamp=0x7f0b0558;
	public static final int photo_edit_title=0x7f0b0559;
	public static final int photo_inform_pic=0x7f0b055a;
	public static final int photo_lib_no_result=0x7f0b055b;
	public static final int photo_share_to_app=0x7f0b055c;
	public static final int photo_smear_eraser=0x7f0b055d;
	public static final int photo_smear_mosaic=0x7f0b055e;
	public static final int photo_smear_oil=0x7f0b055f;
	public static final int photo_smear_space_blue=0x7f0b0560;
	public static final int photo_smear_splash=0x7f0b0561;
	public static final int photo_smear_strawberry=0x7f0b0562;
	public static final int photo_user_action_cancel=0x7f0b0563;
	public static final int photo_user_action_favorites=0x7f0b0564;
	public static final int photo_user_action_go_to_account_albume=0x7f0b0565;
	public static final int photo_user_action_go_to_albume=0x7f0b0566;
	public static final int photo_user_action_save=0x7f0b0567;
	public static final int photonew_comment_no_permission=0x7f0b0568;
	public static final int pkg_ration_desc=0x7f0b0569;
	public static final int player_failed_defualt=0x7f0b056a;
	public static final int please_add_photo_again=0x7f0b056b;
	public static final int please_input_bank_id=0x7f0b056c;
	public static final int please_input_id_card=0x7f0b056d;
	public static final int please_input_password=0x7f0b056e;
	public static final int please_input_phone_number=0x7f0b056f;
	public static final int please_input_read_id_card=0x7f0b0570;
	public static final int please_input_real_bank_id=0x7f0b0571;
	public static final int please_input_real_name=0x7f0b0572;
	public static final int please_input_real_phone_number=0x7f0b0573;
	public static final int plug_page_status=0x7f0b0574;
	public static final int plugin_diy_status=0x7f0b0575;
	public static final int plugin_simi_status=0x7f0b0576;
	public static final int poi_recv=0x7f0b0577;
	public static final int poi_send=0x7f0b0578;
	public static final int pref_resident_heart_time=0x7f0b0579;
	public static final int preference_anim_open=0x7f0b057a;
	public static final int preference_misc_about=0x7f0b057b;
	public static final int preference_misc_help=0x7f0b057c;
	public static final int preference_notification_contactUpload_closeNotice=0x7f0b057d;
	public static final int preference_notification_contactUpload_openNotice=0x7f0b057e;
	public static final int preference_system_settings_brightness=0x7f0b057f;
	public static final int preference_system_settings_is_auto=0x7f0b0580;
	public static final int preference_title=0x7f0b0581;
	public static final int privacy_content_share_hint=0x7f0b0582;
	public static final int private_group_item_audit_ing=0x7f0b0583;
	public static final int private_group_item_title=0x7f0b0584;
	public static final int private_group_separator_title=0x7f0b0585;
	public static final int private_group_title=0x7f0b0586;
	public static final int processing=0x7f0b0587;
	public static final int profile_2015_accept_follow=0x7f0b0588;
	public static final int profile_2015_add_balcklist=0x7f0b0589;
	public static final int profile_2015_add_focuse_friend=0x7f0b058a;
	public static final int profile_2015_add_follow=0x7f0b058b;
	public static final int profile_2015_delete_focuse_account_success=0x7f0b058c;
	public static final int profile_2015_remove_balcklist=0x7f0b058d;
	public static final int profile_2015_remove_both_follow_close=0x7f0b058e;
	public static final int profile_2015_remove_both_follow_open=0x7f0b058f;
	public static final int profile_2015_remove_focuse_friend=0x7f0b0590;
	public static final int profile_2015_report=0x7f0b0591;
	public static final int profile_add_account_net_status=0x7f0b0592;
	public static final int profile_add_blacklist=0x7f0b0593;
	public static final int profile_add_focuse_account_success=0x7f0b0594;
	public static final int profile_add_focuse_friend=0x7f0b0595;
	public static final int profile_add_friends=0x7f0b0596;
	public static final int profile_album_display=0x7f0b0597;
	public static final int profile_ban_newsfeed=0x7f0b0598;
	public static final int profile_cacel_follow=0x7f0b0599;
	public static final int profile_closure=0x7f0b059a;
	public static final int profile_delete_focuse_account_success=0x7f0b059b;
	public static final int profile_delete_focuse_friend=0x7f0b059c;
	public static final int profile_delete_friend=0x7f0b059d;
	public static final int profile_delete_friend_success=0x7f0b059e;
	public static final int profile_details_2015_personal_center_title=0x7f0b059f;
	public static final int profile_follow=0x7f0b05a0;
	public static final int profile_individualityId_changeTip=0x7f0b05a1;
	public static final int profile_individualityId_desc=0x7f0b05a2;
	public static final int profile_individualityId_edit_tip=0x7f0b05a3;
	public static final int profile_individualityId_invalidate=0x7f0b05a4;
	public static final int profile_individualityId_length_tip=0x7f0b05a5;
	public static final int profile_individualityId_warning=0x7f0b05a6;
	public static final int profile_info_tip=0x7f0b05a7;
	public static final int profile_invite_friend=0x7f0b05a8;
	public static final int profile_load_already=0x7f0b05a9;
	public static final int profile_log_off=0x7f0b05aa;
	public static final int profile_my_collect=0x7f0b05ab;
	public static final int profile_my_edit_info=0x7f0b05ac;
	public static final int profile_no_completed_degree_60=0x7f0b05ad;
	public static final int profile_no_permission=0x7f0b05ae;
	public static final int profile_person_info_layout_3=0x7f0b05af;
	public static final int profile_quite_account_fail=0x7f0b05b0;
	public static final int profile_quite_page_fail=0x7f0b05b1;
	public static final int profile_remove_blacklist=0x7f0b05b2;
	public static final int profile_report=0x7f0b05b3;
	public static final int profile_rp_button_mark=0x7f0b05b4;
	public static final int profile_share_card=0x7f0b05b5;
	public static final int profile_specificId_exception=0x7f0b05b6;
	public static final int profile_specificId_has_set=0x7f0b05b7;
	public static final int profile_specificId_repeat=0x7f0b05b8;
	public static final int profile_specificId_success_toast=0x7f0b05b9;
	public static final int profile_tab_rp_mark=0x7f0b05ba;
	public static final int profile_type_collection=0x7f0b05bb;
	public static final int profile_unban_newsfeed=0x7f0b05bc;
	public static final int profile_visitor_bubble_time=0x7f0b05bd;
	public static final int protector=0x7f0b05be;
	public static final int pubdate=0x7f0b05bf;
	public static final int public_account_add_focus_fail=0x7f0b05c0;
	public static final int public_account_confirm_recommend=0x7f0b05c1;
	public static final int public_account_desc=0x7f0b05c2;
	public static final int public_account_fail_to_get_account_info=0x7f0b05c3;
	public static final int public_account_focus_cancel_focus=0x7f0b05c4;
	public static final int public_account_focus_cancel_subscribe=0x7f0b05c5;
	public static final int public_account_focus_cancel_subscribe_fail=0x7f0b05c6;
	public static final int public_account_focus_cancel_subscribe_success=0x7f0b05c7;
	public static final int public_account_focus_focus=0x7f0b05c8;
	public static final int public_account_focus_query_message=0x7f0b05c9;
	public static final int public_account_focus_receive_message=0x7f0b05ca;
	public static final int public_account_focus_recommand_to_friends=0x7f0b05cb;
	public static final int public_account_focus_share_to_feed=0x7f0b05cc;
	public static final int public_account_focus_subscribe=0x7f0b05cd;
	public static final int public_account_list_title=0x7f0b05ce;
	public static final int public_account_message_close=0x7f0b05cf;
	public static final int public_account_profile=0x7f0b05d0;
	public static final int public_account_send=0x7f0b05d1;
	public static final int public_account_subscribe_fail=0x7f0b05d2;
	public static final int public_account_subscribe_success=0x7f0b05d3;
	public static final int public_account_title=0x7f0b05d4;
	public static final int public_group_separator_title=0x7f0b05d5;
	public static final int public_group_title=0x7f0b05d6;
	public static final int publisher_add_hint=0x7f0b05d7;
	public static final int publisher_addto_checkin=0x7f0b05d8;
	public static final int publisher_back_dialog_cancel_btn=0x7f0b05d9;
	public static final int publisher_back_dialog_message=0x7f0b05da;
	public static final int publisher_back_dialog_no_btn=0x7f0b05db;
	public static final int publisher_back_dialog_ok_btn=0x7f0b05dc;
	public static final int publisher_back_dialog_title=0x7f0b05dd;
	public static final int publisher_back_dialog_yes_btn=0x7f0b05de;
	public static final int publisher_big_emotion_confilict_image=0x7f0b05df;
	public static final int publisher_big_emotion_will_be_cancel_if_multi_img=0x7f0b05e0;
	public static final int publisher_cancel_loading_poi=0x7f0b05e1;
	public static final int publisher_checkin=0x7f0b05e2;
	public static final int publisher_comment_failed=0x7f0b05e3;
	public static final int publisher_comment_to=0x7f0b05e4;
	public static final int publisher_forward_from=0x7f0b05e5;
	public static final int publisher_friends_can_see=0x7f0b05e6;
	public static final int publisher_group_status_hint=0x7f0b05e7;
	public static final int publisher_input_empty=0x7f0b05e8;
	public static final int publisher_load_poi_failed=0x7f0b05e9;
	public static final int publisher_loading_poi_info=0x7f0b05ea;
	public static final int publisher_message=0x7f0b05eb;
	public static final int publisher_message_at_count_max=0x7f0b05ec;
	public static final int publisher_message_emotion_over_max=0x7f0b05ed;
	public static final int publisher_message_text_length_over_max=0x7f0b05ee;
	public static final int publisher_newsfeed_publishing=0x7f0b05ef;
	public static final int publisher_no_address=0x7f0b05f0;
	public static final int publisher_photo_add_tag_hint_text=0x7f0b05f1;
	public static final int publisher_photo_add_tag_hint_text_content=0x7f0b05f2;
	public static final int publisher_photo_add_tag_max_num=0x7f0b05f3;
	public static final int publisher_photo_delete_tag=0x7f0b05f4;
	public static final int publisher_photo_privacy_auto_open=0x7f0b05f5;
	public static final int publisher_privacy_at_disabled=0x7f0b05f6;
	public static final int publisher_privacy_password=0x7f0b05f7;
	public static final int publisher_privacy_photo_friends_can_see=0x7f0b05f8;
	public static final int publisher_privacy_photo_self_can_see=0x7f0b05f9;
	public static final int publisher_privacy_state_private=0x7f0b05fa;
	public static final int publisher_privacy_state_public=0x7f0b05fb;
	public static final int publisher_privacy_user_defined=0x7f0b05fc;
	public static final int publisher_publish_group=0x7f0b05fd;
	public static final int publisher_publish_newsfeed=0x7f0b05fe;
	public static final int publisher_publish_photo=0x7f0b05ff;
	public static final int publisher_publish_status=0x7f0b0600;
	public static final int publisher_qr_code_tips=0x7f0b0601;
	public static final int publisher_qr_code_title=0x7f0b0602;
	public static final int publisher_read_failed_upload=0x7f0b0603;
	public static final int publisher_reply=0x7f0b0604;
	public static final int publisher_save_pic=0x7f0b0605;
	public static final int publisher_say_why_share=0x7f0b0606;
	public static final int publisher_sending=0x7f0b0607;
	public static final int publisher_share=0x7f0b0608;
	public static final int publisher_share_images=0x7f0b0609;
	public static final int publisher_share_to_mass_orignization=0x7f0b060a;
	public static final int publisher_sharing=0x7f0b060b;
	public static final int publisher_status_hint=0x7f0b060c;
	public static final int publisher_third_app_share_reason=0x7f0b060d;
	public static final int publisher_upload_headimage_success=0x7f0b060e;
	public static final int publisher_visibility_at_disabled=0x7f0b060f;
	public static final int publisher_wait_image_loading=0x7f0b0610;
	public static final int publisher_what_do_you_do_here=0x7f0b0611;
	public static final int pull_to_refresh_from_bottom_pull_label=0x7f0b0612;
	public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0b0613;
	public static final int pull_to_refresh_from_bottom_release_label=0x7f0b0614;
	public static final int pull_to_refresh_pull_label=0x7f0b0615;
	public static final int pull_to_refresh_refreshing_label=0x7f0b0616;
	public static final int pull_to_refresh_release_label=0x7f0b0617;
	public static final int push_stamp_dialog_download=0x7f0b0618;
	public static final int queue_activity_empty_message=0x7f0b0619;
	public static final int queue_btn_text_generating=0x7f0b061a;
	public static final int queue_btn_text_uploading=0x7f0b061b;
	public static final int queue_button_delete=0x7f0b061c;
	public static final int queue_button_resend=0x7f0b061d;
	public static final int queue_button_reshare=0x7f0b061e;
	public static final int queue_button_uploading=0x7f0b061f;
	public static final int queue_dialog_del_all_message=0x7f0b0620;
	public static final int queue_dialog_del_all_negative=0x7f0b0621;
	public static final int queue_dialog_del_all_positive=0x7f0b0622;
	public static final int queue_dialog_del_one_message=0x7f0b0623;
	public static final int queue_dialog_del_one_negative=0x7f0b0624;
	public static final int queue_dialog_del_one_positive=0x7f0b0625;
	public static final int queue_menu_text=0x7f0b0626;
	public static final int queue_message_collection_status_droped=0x7f0b0627;
	public static final int queue_message_collection_status_interupt=0x7f0b0628;
	public static final int queue_message_collection_status_sending=0x7f0b0629;
	public static final int queue_message_collection_status_success=0x7f0b062a;
	public static final int queue_message_droped=0x7f0b062b;
	public static final int queue_message_failed=0x7f0b062c;
	public static final int queue_message_group_feed_failed=0x7f0b062d;
	public static final int queue_message_interupt=0x7f0b062e;
	public static final int queue_message_lbs_photo_droped=0x7f0b062f;
	public static final int queue_message_prefix_blog=0x7f0b0630;
	public static final int queue_message_prefix_collect=0x7f0b0631;
	public static final int queue_message_prefix_group_activity=0x7f0b0632;
	public static final int queue_message_prefix_group_status=0x7f0b0633;
	public static final int queue_message_prefix_group_vote=0x7f0b0634;
	public static final int queue_message_prefix_share=0x7f0b0635;
	public static final int queue_message_prefix_status=0x7f0b0636;
	public static final int queue_message_send_feed_failed=0x7f0b0637;
	public static final int queue_message_sending=0x7f0b0638;
	public static final int queue_message_share_failed=0x7f0b0639;
	public static final int queue_message_share_success=0x7f0b063a;
	public static final int queue_message_shortvideo_error_code=0x7f0b063b;
	public static final int queue_message_shortvideo_fail=0x7f0b063c;
	public static final int queue_message_shortvideo_generate_success=0x7f0b063d;
	public static final int queue_message_shortvideo_generating=0x7f0b063e;
	public static final int queue_message_shortvideo_inserted_success=0x7f0b063f;
	public static final int queue_message_shortvideo_trancode_fail=0x7f0b0640;
	public static final int queue_message_shortvideo_uploading=0x7f0b0641;
	public static final int queue_message_shortvideo_wait=0x7f0b0642;
	public static final int queue_message_status_droped=0x7f0b0643;
	public static final int queue_message_status_interupt=0x7f0b0644;
	public static final int queue_message_status_sending=0x7f0b0645;
	public static final int queue_message_status_success=0x7f0b0646;
	public static final int queue_message_success=0x7f0b0647;
	public static final int queue_message_success_to_share=0x7f0b0648;
	public static final int queue_message_wait=0x7f0b0649;
	public static final int queue_share_type_message_alumb=0x7f0b064a;
	public static final int queue_share_type_message_blog=0x7f0b064b;
	public static final int queue_share_type_message_link=0x7f0b064c;
	public static final int queue_share_type_message_photo=0x7f0b064d;
	public static final int queue_share_type_message_video=0x7f0b064e;
	public static final int queue_sound_status_droped=0x7f0b064f;
	public static final int queue_sound_status_failed=0x7f0b0650;
	public static final int queue_sound_status_sending=0x7f0b0651;
	public static final int queue_sound_status_share_failed=0x7f0b0652;
	public static final int queue_sound_status_wait=0x7f0b0653;
	public static final int queue_title=0x7f0b0654;
	public static final int queue_title_action=0x7f0b0655;
	public static final int ram_app_name=0x7f0b0656;
	public static final int ram_auth_error_dialog_message=0x7f0b0657;
	public static final int ram_auth_error_dialog_title=0x7f0b0658;
	public static final int ram_auth_token_label=0x7f0b0659;
	public static final int ram_error_dialog_message=0x7f0b065a;
	public static final int ram_item_label=0x7f0b065b;
	public static final int ram_item_label_hd=0x7f0b065c;
	public static final int ram_only_one_account_allow_msg=0x7f0b065d;
	public static final int ram_only_one_account_allow_title=0x7f0b065e;
	public static final int ram_prepare_auth_page=0x7f0b065f;
	public static final int random_use=0x7f0b0660;
	public static final int real_name=0x7f0b0661;
	public static final int recent_session=0x7f0b0662;
	public static final int recharge_any_token_money_label=0x7f0b0663;
	public static final int recharge_history_title=0x7f0b0664;
	public static final int recharge_token_money_label=0x7f0b0665;
	public static final int recharge_token_money_title=0x7f0b0666;
	public static final int recharge_token_money_total=0x7f0b0667;
	public static final int recharge_token_money_total_title=0x7f0b0668;
	public static final int recommend_for_you=0x7f0b0669;
	public static final int recommend_friend_count_confirm=0x7f0b066a;
	public static final int recommend_friend_count_notice=0x7f0b066b;
	public static final int recommend_friend_deleted_toast=0x7f0b066c;
	public static final int recommend_user_how_many_fans=0x7f0b066d;
	public static final int recorder_giftstar_click_tip=0x7f0b066e;
	public static final int register_input_phone_renren_terms=0x7f0b066f;
	public static final int reload=0x7f0b0670;
	public static final int remain_title=0x7f0b0671;
	public static final int remove_double_watch_dialog_message=0x7f0b0672;
	/**
	 * remove_download (0x0040), resume_download (0x0041) and retry_download (0x0042) are low
	 * entries among main-run neighbours near 0x0673–0x0678.
	 */
	public static final int remove_download=0x7f0b0040;
	public static final int remove_friend_dialog_message=0x7f0b0673;
	public static final int remove_sb_out_of_blacklist=0x7f0b0674;
	public static final int renqi_profit=0x7f0b0675;
	public static final int res_download_failed_note=0x7f0b0676;
	public static final int res_download_progress_note1=0x7f0b0677;
	public static final int resume_download=0x7f0b0041;
	public static final int retake_cover_image_txt=0x7f0b0678;
	public static final int retry_download=0x7f0b0042;
	public static final int reward_alipay_title=0x7f0b0679;
	public static final int reward_any=0x7f0b067a;
	public static final int reward_content_title=0x7f0b067b;
	public static final int reward_detail_ok_btn=0x7f0b067c;
	public static final int reward_history_title=0x7f0b067d;
	public static final int reward_message_reply_button=0x7f0b067e;
	public static final int reward_method1=0x7f0b067f;
	public static final int reward_method2=0x7f0b0680;
	public static final int reward_money_title=0x7f0b0681;
	public static final int reward_msg_hint=0x7f0b0682;
	public static final int reward_msg_whisper=0x7f0b0683;
	public static final int reward_news_count=0x7f0b0684;
	public static final int reward_news_max_id=0x7f0b0685;
	public static final int reward_news_min_id=0x7f0b0686;
	public static final int reward_profit=0x7f0b0687;
	public static final int reward_remain_title=0x7f0b0688;
	public static final int reward_way_title=0x7f0b0689;
	public static final int same_grade_tips=0x7f0b068a;
	public static final int scan_barcode_simple=0x7f0b068b;
	public static final int schoolmate_filter_all=0x7f0b068c;
	public static final int schoolmate_filter_female=0x7f0b068d;
	public static final int schoolmate_filter_male=0x7f0b068e;
	public static final int schoolmate_filter_samegrade=0x7f0b068f;
	public static final int schoolmate_no_schools=0x7f0b0690;
	public static final int schoolmate_replenish=0x7f0b0691;
	public static final int schoolmate_title=0x7f0b0692;
	public static final int search_btn=0x7f0b0693;
	public static final int search_chat_hint=0x7f0b0694;
	public static final int search_focus_me_hint=0x7f0b0695;
	public static final int search_focus_personal_hint=0x7f0b0696;
	public static final int search_friend_create_lbs_group=0x7f0b0697;
	public static final int search_friend_empty_text_prefix=0x7f0b0698;
	public static final int search_friend_empty_text_subfix=0x7f0b0699;
	public static final int search_friend_friend_content_hint=0x7f0b069a;
	public static final int search_friend_is_searching=0x7f0b069b;
	public static final int search_friend_lbs_edit_hint=0x7f0b069c;
	public static final int search_friend_no_lbs_group_result_prefix=0x7f0b069d;
	public static final int search_friend_no_lbs_group_result_subfix=0x7f0b069e;
	public static final int search_friend_page_hint=0x7f0b069f;
	public static final int search_friend_public_account_hint=0x7f0b06a0;
	public static final int search_friend_search_specific_id=0x7f0b06a1;
	public static final int search_friend_select_friend_hint=0x7f0b06a2;
	public static final int search_friendbycontact_button=0x7f0b06a3;
	public static final int search_friendbycontact_text1=0x7f0b06a4;
	public static final int search_friendbycontact_text2=0x7f0b06a5;
	public static final int search_result=0x7f0b06a6;
	public static final int search_stamp_once_string=0x7f0b06a7;
	public static final int secret_gift_title=0x7f0b06a8;
	public static final int secret_image=0x7f0b06a9;
	public static final int secret_no_open=0x7f0b06aa;
	public static final int secret_open=0x7f0b06ab;
	public static final int secret_opened=0x7f0b06ac;
	public static final int secret_overdue=0x7f0b06ad;
	public static final int secret_toast_invalid=0x7f0b06ae;
	public static final int secret_toast_opened=0x7f0b06af;
	public static final int secret_wish_default=0x7f0b06b0;
	/**
	 * Like apikey and appid, this holds only an id. The value it resolves to is read from the
	 * resource table at run time, and Resources.getString returns it as a String for the current
	 * configuration.
	 */
	public static final int secretkey=0x7f0b06b1;
	public static final int see_the_world_getaccount_fail=0x7f0b06b2;
	public static final int see_world_account_album_url=0x7f0b06b3;
	public static final int see_world_account_blog_url=0x7f0b06b4;
	public static final int see_world_account_photo_url=0x7f0b06b5;
	public static final int see_world_account_url=0x7f0b06b6;
	public static final int see_world_jump_to_account=0x7f0b06b7;
	public static final int see_world_service_url=0x7f0b06b8;
	public static final int see_world_share_to_newsfeed=0x7f0b06b9;
	public static final int see_world_someones_photo=0x7f0b06ba;
	public static final int select_chat_session=0x7f0b06bb;
	public static final int select_chat_session_app_share=0x7f0b06bc;
	public static final int select_chat_session_feed=0x7f0b06bd;
	public static final int select_firend=0x7f0b06be;
	public static final int select_pay_method_dialog_close=0x7f0b06bf;
	public static final int select_pay_method_dialog_title=0x7f0b06c0;
	public static final int send=0x7f0b06c1;
	public static final int send_gift_to_owner=0x7f0b06c2;
	public static final int session_chat_at=0x7f0b06c3;
	public static final int session_chat_at_all=0x7f0b06c4;
	public static final int session_chat_draft=0x7f0b06c5;
	public static final int session_head_connect_fail=0x7f0b06c6;
	public static final int session_head_connect_ing=0x7f0b06c7;
	public static final int session_notification_at_all=0x7f0b06c8;
	public static final int session_secret_gift=0x7f0b06c9;
	public static final int setting_about_btn_already_laster_version=0x7f0b06ca;
	public static final int setting_about_btn_new_function=0x7f0b06cb;
	public static final int setting_about_version_copy_right=0x7f0b06cc;
	public static final int setting_about_version_name=0x7f0b06cd;
	public static final int setting_about_version_renren_copyright=0x7f0b06ce;
	public static final int setting_add_to_blacklist_failed=0x7f0b06cf;
	public static final int setting_add_to_blacklist_success=0x7f0b06d0;
	public static final int setting_bind_account=0x7f0b06d1;
	public static final int setting_bind_id_card=0x7f0b06d2;
	public static final int setting_blacklist_title=0x7f0b06d3;
	public static final int setting_change_password_right_text=0x7f0b06d4;
	public static final int setting_clear_data=0x7f0b06d5;
	public static final int setting_convert_ugc=0x7f0b06d6;
	public static final int setting_dialog_button_text_update=0x7f0b06d7;
	public static final int setting_dialog_button_text_update_negative=0x7f0b06d8;
	public static final int setting_dialog_message_clear_cache=0x7f0b06d9;
	public static final int setting_dialog_message_update_message=0x7f0b06da;
	public static final int setting_dialog_message_update_version=0x7f0b06db;
	public static final int setting_feed_iamge_mode_no=0x7f0b06dc;
	public static final int setting_feed_image_mode_auto=0x7f0b06dd;
	public static final int setting_feed_image_mode_big=0x7f0b06de;
	public static final int setting_feed_image_mode_original=0x7f0b06df;
	public static final int setting_feed_image_mode_small=0x7f0b06e0;
	public static final int setting_feedback_title=0x7f0b06e1;
	public static final int setting_fragment_title=0x7f0b06e2;
	public static final int setting_login_type_a=0x7f0b06e3;
	public static final int setting_login_type_b=0x7f0b06e4;
	public static final int setting_login_type_get_from_net=0x7f0b06e5;
	public static final int setting_logout=0x7f0b06e6;
	public static final int setting_main_about_renren=0x7f0b06e7;
	public static final int setting_main_account_manager=0x7f0b06e8;
	public static final int setting_main_common=0x7f0b06e9;
	public static final int setting_main_live_data=0x7f0b06ea;
	public static final int setting_main_news=0x7f0b06eb;
	public static final int setting_main_plug_in_board=0x7f0b06ec;
	public static final int setting_main_privacy=0x7f0b06ed;
	public static final int setting_main_queue=0x7f0b06ee;
	public static final int setting_news_choose_avoid_end_time=0x7f0b06ef;
	public static final int setting_news_choose_avoid_time=0x7f0b06f0;
	public static final int setting_news_choose_avoid_time_text_below=0x7f0b06f1;
	public static final int setting_news_chosse_avoid_start_time=0x7f0b06f2;
	public static final int setting_notification_allow_stranger_message=0x7f0b06f3;
	public static final int setting_notification_allow_stranger_message_info=0x7f0b06f4;
	public static final int setting_notification_sepcial_feed=0x7f0b06f5;
	public static final int setting_notification_sepcial_feed_indroduct=0x7f0b06f6;
	public static final int setting_notification_sleep_mode=0x7f0b06f7;
	public static final int setting_notification_sound=0x7f0b06f8;
	public static final int setting_notification_vibrate=0x7f0b06f9;
	public static final int setting_notification_vibrate_sound_introduct=0x7f0b06fa;
	public static final int setting_plug_center_title=0x7f0b06fb;
	public static final int setting_primary_privacy=0x7f0b06fc;
	public static final int setting_primary_privacy_close=0x7f0b06fd;
	public static final int setting_primary_privacy_detail=0x7f0b06fe;
	public static final int setting_primary_privacy_explain=0x7f0b06ff;
	public static final int setting_primary_privacy_hint=0x7f0b0700;
	public static final int setting_primary_privacy_open=0x7f0b0701;
	public static final int setting_primary_privacy_ugc_hint=0x7f0b0702;
	public static final int setting_privacy_btn_text_blacklist=0x7f0b0703;
	public static final int setting_privacy_btn_text_feed_shild=0x7f0b0704;
	public static final int setting_privacy_contacts_switch=0x7f0b0705;
	public static final int setting_privacy_feed_shild_list=0x7f0b0706;
	public static final int setting_receive_news=0x7f0b0707;
	public static final int setting_receive_news_background=0x7f0b0708;
	public static final int setting_receive_news_background_cell=0x7f0b0709;
	public static final int setting_receive_news_cell=0x7f0b070a;
	public static final int setting_regiser_type_configuration=0x7f0b070b;
	public static final int setting_saiyaren_control=0x7f0b070c;
	public static final int setting_service_configuration=0x7f0b070d;
	public static final int setting_share_info_bind=0x7f0b070e;
	public static final int setting_share_info_common=0x7f0b070f;
	public static final int setting_share_info_unbind=0x7f0b0710;
	public static final int setting_shield_watched_desc=0x7f0b0711;
	public static final int setting_shield_watched_title=0x7f0b0712;
	public static final int setting_title_feed_image_mode=0x7f0b0713;
	public static final int settings_select_bg=0x7f0b0714;
	public static final int settings_select_bg_from_album=0x7f0b0715;
	public static final int settings_select_bg_from_recommend=0x7f0b0716;
	public static final int shang_hei=0x7f0b0717;
	public static final int share2campus_photo_post=0x7f0b0718;
	public static final int share_bar_first_show=0x7f0b0719;
	public static final int share_bar_text=0x7f0b071a;
	public static final int share_blog_view_source_owner=0x7f0b071b;
	public static final int share_friends_count=0x7f0b071c;
	public static final int share_privacy_no_right=0x7f0b071d;
	public static final int share_to_third=0x7f0b071e;
	public static final int share_to_third_data=0x7f0b071f;
	public static final int share_ugc_account_banned_toast=0x7f0b0720;
	public static final int share_via_renren=0x7f0b0721;
	public static final int shortvideo_cancel_record_confirm=0x7f0b0722;
	public static final int shortvideo_file_import_failed=0x7f0b0723;
	public static final int shortvideo_file_loading=0x7f0b0724;
	public static final int shortvideo_sdcard_no_exit=0x7f0b0725;
	public static final int show_birthday_header=0x7f0b0726;
	public static final int show_guide_to_discover_times=0x7f0b0727;
	public static final int show_hot_selection_point=0x7f0b0728;
	public static final int show_no_name_guideview_time=0x7f0b0729;
	public static final int show_public_account_cover=0x7f0b072a;
	public static final int show_reward_blog_detail_mask=0x7f0b072b;
	public static final int show_reward_blog_mask=0x7f0b072c;
	public static final int show_reward_photo_detail_mask=0x7f0b072d;
	public static final int show_reward_photo_mask=0x7f0b072e;
	public static final int show_reward_video_detail_mask=0x7f0b072f;
	public static final int show_world_cover_new=0x7f0b0730;
	public static final int skin_describe=0x7f0b0731;
	public static final int skin_name=0x7f0b0732;
	public static final int softid=0x7f0b0733;
	public static final int someone_greet=0x7f0b0734;
	public static final int sound56_backdialogcancel=0x7f0b0735;
	public static final int sound56_backdialogmessage=0x7f0b0736;
	public static final int sound56_backdialogok=0x7f0b0737;
	public static final int sound56_backdialogtitle=0x7f0b0738;
	public static final int sound56_no_local_audio=0x7f0b0739;
	public static final int sound56_playcounttext=0x7f0b073a;
	public static final int sound56_record_time=0x7f0b073b;
	public static final int sound56_recorder_fail=0x7f0b073c;
	public static final int sound56_recorder_overtime=0x7f0b073d;
	public static final int sound56_sdcard_no_exit=0x7f0b073e;
	public static final int sound56_select_local_audio_title=0x7f0b073f;
	public static final int sound56_senddialogmessage=0x7f0b0740;
	public static final int sound56_speekrecordshort=0x7f0b0741;
	public static final int sound56_upload_sound_notify_fail=0x7f0b0742;
	public static final int sound56_upload_sound_notify_ing=0x7f0b0743;
	public static final int sound56_upload_sound_notify_sucess=0x7f0b0744;
	public static final int sound56_uploadnotify_fail=0x7f0b0745;
	public static final int sound56_uploadnotify_ing=0x7f0b0746;
	public static final int sound56_uploadnotify_share_fail=0x7f0b0747;
	public static final int sound56_uploadnotify_share_success=0x7f0b0748;
	public static final int sound56_uploadnotify_sucess=0x7f0b0749;
	public static final int sound_record_delete_record=0x7f0b074a;
	public static final int sound_record_open_vip=0x7f0b074b;
	public static final int sound_record_press_to_record=0x7f0b074c;
	public static final int sound_record_publish_network_error=0x7f0b074d;
	public static final int sound_record_publish_record=0x7f0b074e;
	public static final int sound_record_record_too_short=0x7f0b074f;
	public static final int sound_record_release_to_finish=0x7f0b0750;
	public static final int sound_record_retry_to_record=0x7f0b0751;
	public static final int sound_record_user_is_not_vip=0x7f0b0752;
	public static final int sound_record_what_do_you_want_to_say=0x7f0b0753;
	public static final int sponsors=0x7f0b0754;
	public static final int sso_login_layout_1=0x7f0b0755;
	public static final int sso_login_layout_2=0x7f0b0756;
	public static final int sso_login_layout_3=0x7f0b0757;
	public static final int sso_login_layout_4=0x7f0b0758;
	public static final int sso_login_layout_5=0x7f0b0759;
	public static final int sso_regedit_page_layout_1=0x7f0b075a;
	public static final int sso_switchover_account_layout_1=0x7f0b075b;
	public static final int sso_switchover_account_layout_2=0x7f0b075c;
	public static final int sso_switchover_account_layout_3=0x7f0b075d;
	public static final int sso_switchover_account_layout_4=0x7f0b075e;
	public static final int sso_switchover_account_layout_5=0x7f0b075f;
	public static final int sso_switchover_account_layout_6=0x7f0b0760;
	public static final int stamp_count_limited_text=0x7f0b0761;
	public static final int stamp_date=0x7f0b0762;
	public static final int stamp_lib=0x7f0b0763;
	public static final int stamp_lib_empty=0x7f0b0764;
	public static final int stamp_lib_more_stamp=0x7f0b0765;
	public static final int stamp_lib_my_tab_new=0x7f0b0766;
	public static final int stamp_lib_my_tab_often=0x7f0b0767;
	public static final int stamp_push_data=0x7f0b0768;
	public static final int start_play_txt=0x7f0b0769;
	public static final int status_group_vote_early_end=0x7f0b076a;
	public static final int status_group_vote_has_end=0x7f0b076b;
	public static final int status_group_vote_has_voted=0x7f0b076c;
	public static final int status_group_vote_on_going=0x7f0b076d;
	public static final int submit_audit=0x7f0b076e;
	public static final int subproperty=0x7f0b076f;
	public static final int subscribe_add_account_link=0x7f0b0770;
	public static final int synccontact_cancel_tip=0x7f0b0771;
	public static final int synccontact_delete=0x7f0b0772;
	public static final int synccontact_delete_btn=0x7f0b0773;
	public static final int synccontact_delete_finish=0x7f0b0774;
	public static final int synccontact_delete_info=0x7f0b0775;
	public static final int synccontact_delete_rusure=0x7f0b0776;
	public static final int synccontact_deleting=0x7f0b0777;
	public static final int synccontact_download_photo=0x7f0b0778;
	public static final int synccontact_download_photo_success=0x7f0b0779;
	public static final int synccontact_highqualityphoto=0x7f0b077a;
	public static final int synccontact_hqphoto_tip=0x7f0b077b;
	public static final int synccontact_percent_sign=0x7f0b077c;
	public static final int synccontact_sync_cancel=0x7f0b077d;
	public static final int synccontact_sync_finish=0x7f0b077e;
	public static final int synccontact_synchronize=0x7f0b077f;
	public static final int synccontact_synchronizing=0x7f0b0780;
	public static final int synccontact_term=0x7f0b0781;
	public static final int synccontact_term_title=0x7f0b0782;
	public static final int synccontact_update_photo=0x7f0b0783;
	public static final int synchronization_head_photos=0x7f0b0784;
	public static final int synchronize_settting_fail=0x7f0b0785;
	public static final int synchronize_settting_state=0x7f0b0786;
	public static final int tabhost_item_N_type=0x7f0b0787;
	public static final int tag_publisher_hint=0x7f0b0788;
	public static final int tag_separator=0x7f0b0789;
	public static final int tag_title=0x7f0b078a;
	public static final int take_cover_image_txt=0x7f0b078b;
	public static final int terminal_no_watch_hint=0x7f0b078c;
	public static final int the_biggest_sponsor=0x7f0b078d;
	public static final int theme_download_progress_cancel=0x7f0b078e;
	public static final int theme_download_progress_canceled=0x7f0b078f;
	public static final int theme_download_progress_done=0x7f0b0790;
	public static final int theme_download_progress_error=0x7f0b0791;
	public static final int theme_download_progress_wait=0x7f0b0792;
	public static final int third_app_share_via_renren=0x7f0b0793;
	public static final int tip_choose_group_vote_optioin=0x7f0b0794;
	public static final int tip_end_group_vote=0x7f0b0795;
	public static final int tip_for_extra_input=0x7f0b0796;
	public static final int tip_group_vote_add_success=0x7f0b0797;
	public static final int tip_save_group_vote_items=0x7f0b0798;
	public static final int tip_vote=0x7f0b0799;
	public static final int tip_vote_item_count_max=0x7f0b079a;
	public static final int tip_vote_user_count=0x7f0b079b;
	public static final int title_left_back_button=0x7f0b079c;
	public static final int tixian_history_title=0x7f0b079d;
	public static final int toast_for_gif=0x7f0b079e;
	public static final int toast_for_page_photo=0x7f0b079f;
	public static final int toast_for_small_photo=0x7f0b07a0;
	public static final int toast_for_tag_enough=0x7f0b07a1;
	public static final int toast_phone_number_already_registered=0x7f0b07a2;
	public static final int token_money_good_name=0x7f0b07a3;
	public static final int token_money_good_status=0x7f0b07a4;
	public static final int token_money_pay_for=0x7f0b07a5;
	public static final int token_money_pay_title=0x7f0b07a6;
	public static final int token_money_pay_way=0x7f0b07a7;
	public static final int token_money_price_default=0x7f0b07a8;
	public static final int token_money_recharge_price=0x7f0b07a9;
	public static final int token_money_recharge_price_str=0x7f0b07aa;
	public static final int token_money_recharge_tip_content=0x7f0b07ab;
	public static final int token_money_trade_order=0x7f0b07ac;
	public static final int token_money_trade_time=0x7f0b07ad;
	public static final int totalVisited=0x7f0b07ae;
	public static final int try_once=0x7f0b07af;
	/**
	 * unit___w (0x07b0) and unit___wan (0x07b1) come before unit_gift (0x07b2) because '_' (0x5F)
	 * sorts below 'g'. The extra underscores are part of the identifier as it stands.
	 */
	public static final int unit___w=0x7f0b07b0;
	public static final int unit___wan=0x7f0b07b1;
	public static final int unit_gift=0x7f0b07b2;
	public static final int unknown_app=0x7f0b07b3;
	public static final int unknown_message=0x7f0b07b4;
	public static final int unknown_room=0x7f0b07b5;
	public static final int update_applist_to_server=0x7f0b07b6;
	public static final int upload_photo_from_h5_fresh=0x7f0b07b7;
	public static final int upload_photo_notification_layout_1=0x7f0b07b8;
	public static final int upload_photo_quality=0x7f0b07b9;
	public static final int upload_photos=0x7f0b07ba;
	public static final int use_desc=0x7f0b07bb;
	public static final int use_hint=0x7f0b07bc;
	public static final int user_action_favorites=0x7f0b07bd;
	public static final int user_action_share=0x7f0b07be;
	public static final int user_has_logined=0x7f0b07bf;
	public static final int user_phone_number=0x7f0b07c0;
	public static final int usergroup_fragment_game_center_game_enter=0x7f0b07c1;
	public static final int v5_0_1_album_create_layout_1=0x7f0b07c2;
	public static final int v5_0_1_album_create_layout_2=0x7f0b07c3;
	public static final int v5_0_1_album_create_layout_3=0x7f0b07c4;
	public static final int v5_0_1_album_create_layout_4=0x7f0b07c5;
	public static final int v5_0_1_album_create_layout_5=0x7f0b07c6;
	public static final int v5_0_1_album_create_layout_6=0x7f0b07c7;
	public static final int v5_0_1_create_poi_layout_1=0x7f0b07c8;
	public static final int v5_0_1_create_poi_layout_2=0x7f0b07c9;
	public static final int v5_0_1_create_poi_layout_3=0x7f0b07ca;
	public static final int v5_0_1_guide_register=0x7f0b07cb;
	public static final int v5_0_1_guide_register_account_no_null=0x7f0b07cc;
	public static final int v5_0_1_guide_register_enter_verifycode=0x7f0b07cd;
	public static final int v5_0_1_guide_register_gender_no_null=0x7f0b07ce;
	public static final int v5_0_1_guide_register_name_no_null=0x7f0b07cf;
	public static final int v5_0_1_guide_register_not_have_china=0x7f0b07d0;
	public static final int v5_0_1_guide_register_password_no_null=0x7f0b07d1;
	public static final int v5_0_1_guide_register_progress_login=0x7f0b07d2;
	public static final int v5_0_1_guide_register_pwd_have_china=0x7f0b07d3;
	public static final int v5_0_1_guide_register_retrieve_verifycode=0x7f0b07d4;
	public static final int v5_0_1_guide_register_verify_code_error_msg=0x7f0b07d5;
	public static final int v5_0_1_login_layout_layout_1=0x7f0b07d6;
	public static final int v5_0_1_login_layout_layout_3=0x7f0b07d7;
	public static final int v5_0_1_the_upload_photo_edited_layout_2=0x7f0b07d8;
	public static final int v5_0_1_the_upload_photo_edited_layout_7=0x7f0b07d9;
	public static final int v5_0_1_the_upload_photo_edited_layout_8=0x7f0b07da;
	public static final int v5_0_1_video_loading_layout_1=0x7f0b07db;
	/**
	 * v5_0_1web_main_layout_4 (0x07dc) follows v5_0_1_video_loading_layout_1 (0x07db) because '_'
	 * sorts below 'w'.
	 */
	public static final int v5_0_1web_main_layout_4=0x7f0b07dc;
	/**
	 * v5_10_* comes after every v5_0_* name and before v5_7_*, because the comparison is character
	 * by character: '1' > '0' and '7' > '1'. Version-like prefixes therefore do not sort
	 * numerically.
	 */
	public static final int v5_10_crop_image_warming=0x7f0b07dd;
	public static final int v5_10_nearby_users_agreement_btn_txt=0x7f0b07de;
	public static final int v5_10_nearby_users_agreement_text=0x7f0b07df;
	public static final int v5_10_nearby_users_title=0x7f0b07e0;
	public static final int v5_10_nearby_users_title_female=0x7f0b07e1;
	public static final int v5_10_nearby_users_title_male=0x7f0b07e2;
	/**
	 * v5_7_* (0x07e3 on) follows v5_10_nearby_users_title_male (0x07e2), so textual order puts 7
	 * after 10 here.
	 */
	public static final int v5_7_register_change_password_hint_input_new_pwd=0x7f0b07e3;
	public static final int v5_7_register_change_password_hint_input_new_repwd=0x7f0b07e4;
	public static final int v5_7_register_change_password_hint_input_old_pwd=0x7f0b07e5;
	public static final int v5_7_register_change_password_hint_less_than_8=0x7f0b07e6;
	public static final int v5_7_register_change_password_hint_not_match=0x7f0b07e7;
	public static final int v5_7_register_change_password_new_pwd=0x7f0b07e8;
	public static final int v5_7_register_change_password_old_pwd=0x7f0b07e9;
	public static final int v5_7_register_change_password_re_new_pwd=0x7f0b07ea;
	public static final int v5_7_register_change_password_title=0x7f0b07eb;
	public static final int v5_7_register_change_password_title_new=0x7f0b07ec;
	public static final int v5_7_register_change_password_txt1=0x7f0b07ed;
	public static final int v5_7_register_input_phone_errmsg_11digit=0x7f0b07ee;
	public static final int v5_7_register_input_phone_use_contacts=0x7f0b07ef;
	public static final int v5_7_register_input_school=0x7f0b07f0;
	public static final int v5_7_register_input_verfiycode_errmsg_5digit=0x7f0b07f1;
	public static final int v5_7_video_web_player=0x7f0b07f2;
	/**
	 * v6_0_3_* through v6_1_0_* run 0x07f3–0x0812 in plain text order. v6_0_freshman_* (0x080c)
	 * comes after v6_0_4_* because 'f' sorts above '4'.
	 */
	public static final int v6_0_3_lbsgroup_complete_userinfo_title=0x7f0b07f3;
	public static final int v6_0_3_lbsgroup_create_complete_nearby_group=0x7f0b07f4;
	public static final int v6_0_3_lbsgroup_create_complete_nearby_group_btn=0x7f0b07f5;
	public static final int v6_0_3_lbsgroup_create_complete_title=0x7f0b07f6;
	public static final int v6_0_3_lbsgroup_create_complete_wait_notice_title=0x7f0b07f7;
	public static final int v6_0_3_lbsgroup_create_qualify_bind_phonenumber=0x7f0b07f8;
	public static final int v6_0_3_lbsgroup_create_qualify_complete_info=0x7f0b07f9;
	public static final int v6_0_3_lbsgroup_create_qualify_cretae_btn=0x7f0b07fa;
	public static final int v6_0_3_lbsgroup_create_qualify_not_complete=0x7f0b07fb;
	public static final int v6_0_3_lbsgroup_create_qualify_permission_notice=0x7f0b07fc;
	public static final int v6_0_3_lbsgroup_create_qualify_phone_text=0x7f0b07fd;
	public static final int v6_0_3_lbsgroup_create_qualify_profile_and_phone_toast=0x7f0b07fe;
	public static final int v6_0_3_lbsgroup_create_qualify_profile_toast=0x7f0b07ff;
	public static final int v6_0_3_lbsgroup_create_qualify_title=0x7f0b0800;
	public static final int v6_0_3_lbsgroup_join_group_hint=0x7f0b0801;
	public static final int v6_0_3_lbsgroup_join_group_reason_less=0x7f0b0802;
	public static final int v6_0_3_lbsgroup_join_group_reason_more=0x7f0b0803;
	public static final int v6_0_3_lbsgroup_join_group_title=0x7f0b0804;
	public static final int v6_0_3_lbsgroup_neargroup_nullcontent_near_createbtn=0x7f0b0805;
	public static final int v6_0_3_lbsgroup_neargroup_nullcontent_near_reconmmendbtn=0x7f0b0806;
	public static final int v6_0_3_lbsgroup_neargroup_nullcontent_near_tips=0x7f0b0807;
	public static final int v6_0_3_lbsgroup_neargroup_recommendgroup_title=0x7f0b0808;
	public static final int v6_0_4_lbsgroup_create_poi_click_create=0x7f0b0809;
	public static final int v6_0_4_lbsgroup_create_poi_create_item=0x7f0b080a;
	public static final int v6_0_4_lbsgroup_create_poi_not_found=0x7f0b080b;
	public static final int v6_0_freshman_group_name_complete_title=0x7f0b080c;
	public static final int v6_0_freshman_group_name_edit_requesting=0x7f0b080d;
	public static final int v6_0_freshman_profile_title_text=0x7f0b080e;
	public static final int v6_1_0_lbsgroup_create_fill_profile_choose_location=0x7f0b080f;
	public static final int v6_1_0_lbsgroup_create_fill_profile_commit_btn=0x7f0b0810;
	public static final int v6_1_0_lbsgroup_create_fill_profile_create_default_error=0x7f0b0811;
	public static final int v6_1_0_lbsgroup_create_fill_profile_title=0x7f0b0812;
	/**
	 * vc_* (0x0813 on) follows all v5_/v6_ names because 'c' (0x63) sorts above the digits.
	 */
	public static final int vc_0_0_1_add_friend=0x7f0b0813;
	public static final int vc_0_0_1_ban_no_more_tips=0x7f0b0814;
	public static final int vc_0_0_1_comment=0x7f0b0815;
	public static final int vc_0_0_1_comment_dashang=0x7f0b0816;
	public static final int vc_0_0_1_comment_zan=0x7f0b0817;
	public static final int vc_0_0_1_friends_contents_title=0x7f0b0818;
	public static final int vc_0_0_1_game_center=0x7f0b0819;
	public static final int vc_0_0_1_game_center_games_download=0x7f0b081a;
	public static final int vc_0_0_1_game_center_more_game=0x7f0b081b;
	public static final int vc_0_0_1_game_open=0x7f0b081c;
	public static final int vc_0_0_1_has_ban_tips=0x7f0b081d;
	public static final int vc_0_0_1_me=0x7f0b081e;
	public static final int vc_0_0_1_me_public_profile=0x7f0b081f;
	public static final int vc_0_0_1_new_friends=0x7f0b0820;
	public static final int vc_0_0_1_newsfeed_ban=0x7f0b0821;
	public static final int vc_0_0_1_newsfeed_delete=0x7f0b0822;
	public static final int vc_0_0_1_newsfeed_error_add_now=0x7f0b0823;
	public static final int vc_0_0_1_newsfeed_fav=0x7f0b0824;
	public static final int vc_0_0_1_newsfeed_feed_to_talk=0x7f0b0825;
	public static final int vc_0_0_1_newsfeed_popup_hot_share=0x7f0b0826;
	public static final int vc_0_0_1_newsfeed_share_album=0x7f0b0827;
	public static final int vc_0_0_1_newsfeed_share_blog=0x7f0b0828;
	public static final int vc_0_0_1_newsfeed_share_feed=0x7f0b0829;
	public static final int vc_0_0_1_newsfeed_share_link=0x7f0b082a;
	public static final int vc_0_0_1_newsfeed_share_namecard=0x7f0b082b;
	public static final int vc_0_0_1_newsfeed_share_photo=0x7f0b082c;
	public static final int vc_0_0_1_newsfeed_share_to_renren=0x7f0b082d;
	public static final int vc_0_0_1_newsfeed_share_video=0x7f0b082e;
	public static final int vc_0_0_1_newsfeed_upload_photo_default_text=0x7f0b082f;
	public static final int vc_0_0_1_newsfeed_upload_photo_more=0x7f0b0830;
	public static final int vc_0_0_1_newsfeed_upload_shortvideo_default_text=0x7f0b0831;
	public static final int vc_0_0_1_newsfeed_xiang_sending=0x7f0b0832;
	public static final int vc_0_0_1_relations_add_friend=0x7f0b0833;
	public static final int vc_0_0_1_relations_add_friend_hint=0x7f0b0834;
	public static final int vc_0_0_1_relations_friend_apply=0x7f0b0835;
	public static final int vc_0_0_1_relations_friends=0x7f0b0836;
	public static final int vc_0_0_1_relations_my_focus=0x7f0b0837;
	public static final int vc_0_0_1_relations_my_group=0x7f0b0838;
	public static final int vc_0_0_1_relations_public_accounts=0x7f0b0839;
	public static final int vc_0_0_1_relations_search_friend_hint=0x7f0b083a;
	public static final int vc_0_0_1_relations_search_hint=0x7f0b083b;
	public static final int vc_0_0_1_relations_search_hint_me=0x7f0b083c;
	public static final int vc_0_0_1_relations_untreated_count=0x7f0b083d;
	public static final int vc_0_0_1_search_friend_hint=0x7f0b083e;
	public static final int vc_0_0_1_setting_emotion_market=0x7f0b083f;
	public static final int vc_0_0_1_setting_theme_market=0x7f0b0840;
	public static final int vc_7_3_1_add_friends_face_to_face=0x7f0b0841;
	public static final int verify_code_is_six_number=0x7f0b0842;
	public static final int video=0x7f0b0843;
	public static final int video_black_list=0x7f0b0844;
	public static final int video_black_list_time=0x7f0b0845;
	public static final int video_gallery_dialog_btn_negative=0x7f0b0846;
	public static final int video_gallery_dialog_btn_positive=0x7f0b0847;
	public static final int video_gallery_selected_tip1=0x7f0b0848;
	public static final int video_gallery_selected_tip2=0x7f0b0849;
	public static final int video_gallery_selected_tip3=0x7f0b084a;
	public static final int video_gallery_selected_tip4=0x7f0b084b;
	public static final int video_gallery_selected_tip5=0x7f0b084c;
	public static final int video_no_support_player_tip=0x7f0b084d;
	public static final int video_player_select_title=0x7f0b084e;
	public static final int video_url_not_found=0x7f0b084f;
	public static final int view_all_group_title=0x7f0b0850;
	public static final int vip_filter_dialog_title=0x7f0b0851;
	public static final int vip_level_detail_hint=0x7f0b0852;
	public static final int vip_level_hint=0x7f0b0853;
	public static final int vip_limit_count_desc=0x7f0b0854;
	public static final int visitor_join_group_confirm=0x7f0b0855;
	public static final int visitor_join_group_confirm_no=0x7f0b0856;
	public static final int visitor_join_group_confirm_yes=0x7f0b0857;
	public static final int visitor_login_prompt_live_title=0x7f0b0858;
	public static final int visitor_login_prompt_visitor_title=0x7f0b0859;
	public static final int visitor_title_live=0x7f0b085a;
	public static final int visitor_title_news=0x7f0b085b;
	public static final int visitor_title_popularity=0x7f0b085c;
	public static final int vod_video_connect_tip=0x7f0b085d;
	public static final int voice=0x7f0b085e;
	public static final int voice_picture=0x7f0b085f;
	public static final int vote=0x7f0b0860;
	public static final int vote_add_more_false=0x7f0b0861;
	public static final int vote_back_dialog_title=0x7f0b0862;
	public static final int vote_end_time_setting=0x7f0b0863;
	public static final int vote_end_time_text=0x7f0b0864;
	public static final int vote_exceed_count_limit_toast=0x7f0b0865;
	public static final int vote_item_users_suffix_text=0x7f0b0866;
	public static final int vote_item_users_suffix_text_no_num=0x7f0b0867;
	public static final int vote_max_count_toast=0x7f0b0868;
	public static final int vote_multi_choice_no_limit=0x7f0b0869;
	public static final int vote_multi_choice_text=0x7f0b086a;
	public static final int vote_return_sel=0x7f0b086b;
	public static final int vote_tip_wrong_end_time=0x7f0b086c;
	public static final int vote_tip_wrong_same_item=0x7f0b086d;
	public static final int vote_title=0x7f0b086e;
	public static final int vote_type_single_choice=0x7f0b086f;
	public static final int wa_wa_ti=0x7f0b0870;
	public static final int watch_success=0x7f0b0871;
	public static final int what_is_your_emotion=0x7f0b0872;
	public static final int when_is_your_birthday=0x7f0b0873;
	public static final int where_did_you_read_university=0x7f0b0874;
	public static final int where_did_you_work=0x7f0b0875;
	public static final int whisper_text=0x7f0b0876;
	public static final int widget_name=0x7f0b0877;
	/**
	 * wifi_recommended_* and wifi_required_* are the last low entries, 0x0043–0x0046. Together
	 * with the names before them they fill every index below 0x0047, where
	 * AlbumCommentFragment_java_2 starts the main run.
	 */
	public static final int wifi_recommended_body=0x7f0b0043;
	public static final int wifi_recommended_title=0x7f0b0044;
	public static final int wifi_required_body=0x7f0b0045;
	public static final int wifi_required_title=0x7f0b0046;
	public static final int world_homepage_default_mode=0x7f0b0878;
	public static final int world_hor_tip_last_show_time=0x7f0b0879;
	public static final int world_hor_tip_text=0x7f0b087a;
	public static final int yes=0x7f0b087b;
	/**
	 * Highest entry in the file: 0x087c = 2172. Entries 0 through 2172 would be 2173 slots. The
	 * field count here is what shows whether every slot is used, not this number.
	 */
	public static final int your_profile_completed_degree=0x7f0b087c;

}
