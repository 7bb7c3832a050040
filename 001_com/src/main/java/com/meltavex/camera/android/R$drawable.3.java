package com.meltavex.camera.android;

/**
 * Holds one int constant per drawable, in the usual Android resource ID layout 0xPPTTEEEE. The top
 * byte 0x7F is the app's own package, the next byte 0x02 is the drawable type shared by every
 * field here, and the low 16 bits are the entry index. All values are static final ints with
 * constant initializers, so Java copies them into every class that reads them, and they can serve
 * as switch case labels. A class compiled against an older copy keeps the old numbers until it is
 * compiled again. Refer to these fields by name and never copy a literal such as 0x7F02077D
 * elsewhere.
 */
public final class R$drawable 
{
    /**
     * The entries run in name order and each value is one above the previous, from entry index
     * 0x0779 here to 0x08F4 at the end. This one splits as package 0x7F, type 0x02, entry 0x0779.
     * Since the top byte 0x7F is below 0x80, every value is a positive int, so a test for zero or
     * for a negative number tells these apart from an unset id.
     */
    public static final int pip_iv_play_active = 0x7F020779;

	public static final int pip_pause02 = 0x7F02077A;

	public static final int pip_play_02 = 0x7F02077B;

	public static final int pip_seekbar_thumb = 0x7F02077C;

    public static final int play_controller_pause_btn = 0x7F02077D;

	public static final int play_controller_pause_btn_normal = 0x7F02077E;

	public static final int play_controller_pause_btn_selected = 0x7F02077F;

	public static final int play_controller_play_btn = 0x7F020780;

	public static final int play_controller_play_btn_normal = 0x7F020781;

	public static final int play_controller_play_btn_selected = 0x7F020782;

	public static final int play_nor = 0x7F020783;

	public static final int play_press = 0x7F020784;

	public static final int play_selecter = 0x7F020785;

	public static final int popularity_page_pop_star_sponsor_area_bg = 0x7F020786;

	public static final int poup_filter_selector = 0x7F020787;

	public static final int poup_filter_selector_nodefault = 0x7F020788;

    public static final int preview_banner = 0x7F020789;

    public static final int preview_banner_sumo = 0x7F02078A;

    public static final int preview_banner_xyj = 0x7F02078B;

    public static final int privacy_friends_can_see = 0x7F02078C;

    public static final int privacy_left_selected_bg = 0x7F02078D;

	public static final int privacy_left_unselected_bg = 0x7F02078E;

	public static final int privacy_lock = 0x7F02078F;

	public static final int privacy_right_selected_bg = 0x7F020790;

	public static final int privacy_right_unselected_bg = 0x7F020791;

	public static final int private_gift_question_mark = 0x7F020792;

    /**
     * Names sort by character code, so the digit in profile_2015 (0x32) places this group ahead of
     * profile_all (letter 'a', 0x61). A new name must be placed by that rule when reading the
     * listing, not by how the words look.
     */
    public static final int profile_2015_account_icon = 0x7F020793;

	public static final int profile_2015_album_back_icon = 0x7F020794;

	public static final int profile_2015_album_background = 0x7F020795;

	public static final int profile_2015_album_icon = 0x7F020796;

	public static final int profile_2015_album_icon_pressed = 0x7F020797;

	public static final int profile_2015_album_icon_selector = 0x7F020798;

	public static final int profile_2015_collect_icon = 0x7F020799;

	public static final int profile_2015_details_ad_9_patch_new = 0x7F02079A;

	public static final int profile_2015_details_subject_appbox_icon = 0x7F02079B;

	public static final int profile_2015_details_subject_discount_icon = 0x7F02079C;

	public static final int profile_2015_details_subject_gaame_icon = 0x7F02079D;

	public static final int profile_2015_details_subject_relations_icon = 0x7F02079E;

	public static final int profile_2015_details_subject_vip_icon = 0x7F02079F;

	public static final int profile_2015_edit_school_edittext_selector = 0x7F0207A0;

	public static final int profile_2015_edit_school_edittext_stroke = 0x7F0207A1;

	public static final int profile_2015_edit_school_list_stroke = 0x7F0207A2;

	/**
	 * The trailing comments on this and a few other entries are existing labels. They do not
	 * change the value or its position in the sequence.
	 */
	public static final int profile_2015_female_icon = 0x7F0207A3;//女

	public static final int profile_2015_funnel_icon = 0x7F0207A4;

	public static final int profile_2015_funnel_icon_pressed = 0x7F0207A5;

	public static final int profile_2015_funnel_icon_selector = 0x7F0207A6;

	public static final int profile_2015_level_description_icon = 0x7F0207A7;

	public static final int profile_2015_line_color_gradient = 0x7F0207A8;

	public static final int profile_2015_line_color_gradient_90 = 0x7F0207A9;

	public static final int profile_2015_male_icon = 0x7F0207AA;//男

	public static final int profile_2015_message_icon = 0x7F0207AB;

	public static final int profile_2015_message_icon_press = 0x7F0207AC;

	public static final int profile_2015_new_friend_icon = 0x7F0207AD;

	public static final int profile_2015_profile_back_icon = 0x7F0207AE;

	public static final int profile_2015_push_top_background = 0x7F0207AF;

	public static final int profile_all_feed_selector = 0x7F0207B0;

	public static final int profile_background = 0x7F0207B1;

	public static final int profile_bg_for_mine = 0x7F0207B2;

	public static final int profile_bg_ic_xingguangzh = 0x7F0207B3;

	public static final int profile_bg_shenhe = 0x7F0207B4;

	public static final int profile_bj_xiditanceng = 0x7F0207B5;

	public static final int profile_blog_selector = 0x7F0207B6;

	public static final int profile_both_watch = 0x7F0207B7;

	public static final int profile_bref_loading = 0x7F0207B8;

	public static final int profile_btn_bg_bottom = 0x7F0207B9;

	public static final int profile_button_bg_gray = 0x7F0207BA;

	public static final int profile_car_list_level_high_icon = 0x7F0207BB;

	public static final int profile_car_list_level_vip_icon = 0x7F0207BC;//VIP

	public static final int profile_cover_bottom_gradient = 0x7F0207BD;

	public static final int profile_cover_default = 0x7F0207BE;

	public static final int profile_cover_top_gradient = 0x7F0207BF;

	public static final int profile_details_2015_common_selector = 0x7F0207C0;

	public static final int profile_details_2015_header_right_icon = 0x7F0207C1;

	public static final int profile_details_2015_setting_icon = 0x7F0207C2;

	public static final int profile_details_2015_setting_icon_nodefault = 0x7F0207C3;

	public static final int profile_details_2015_theme_market = 0x7F0207C4;

	public static final int profile_details_earning_selector = 0x7F0207C5;

	public static final int profile_details_setting_icon = 0x7F0207C6;

	public static final int profile_detials_live_data = 0x7F0207C7;

	public static final int profile_fans_new_friends = 0x7F0207C8;

	public static final int profile_fans_visitor = 0x7F0207C9;

	public static final int profile_fenlei_ic_fenxiang = 0x7F0207CA;

	public static final int profile_fenlei_ic_rizhi = 0x7F0207CB;

	public static final int profile_fenlei_ic_shipin = 0x7F0207CC;

	public static final int profile_fenlei_ic_zhaopian = 0x7F0207CD;

	public static final int profile_fenlei_ic_zhuangtai = 0x7F0207CE;

	public static final int profile_fenxiang = 0x7F0207CF;

	public static final int profile_focus = 0x7F0207D0;

	public static final int profile_gift_detail_border_bg = 0x7F0207D1;

	public static final int profile_gift_detail_gift_num_bg = 0x7F0207D2;

	public static final int profile_gonggongzhuye = 0x7F0207D3;

	/**
	 * These four heads are adjacent, 0x7F0207D4 to 0x7F0207D7, so head_0n equals
	 * profile_guard_head_01 plus n minus 1. For example, head_03 is 0x7F0207D4 + 2 = 0x7F0207D6.
	 * That arithmetic holds only while this listing keeps them next to each other.
	 */
	public static final int profile_guard_head_01 = 0x7F0207D4;

	public static final int profile_guard_head_02 = 0x7F0207D5;

	public static final int profile_guard_head_03 = 0x7F0207D6;

	public static final int profile_guard_head_04 = 0x7F0207D7;

	public static final int profile_honer_wall_dialog_close_button = 0x7F0207D8;

	public static final int profile_hot_identification_icon = 0x7F0207D9;

	public static final int profile_ic_gerenxinxi = 0x7F0207DA;

	public static final int profile_ic_guanzhu = 0x7F0207DB;

	public static final int profile_ic_guanzhuzhe = 0x7F0207DC;

	public static final int profile_ic_head = 0x7F0207DD;

	public static final int profile_ic_id = 0x7F0207DE;

	public static final int profile_ic_jiahaoyou = 0x7F0207DF;

	public static final int profile_ic_jieshou = 0x7F0207E0;

	public static final int profile_ic_jujue = 0x7F0207E1;

	public static final int profile_ic_liaotian = 0x7F0207E2;

	public static final int profile_ic_liuyan = 0x7F0207E3;

	public static final int profile_ic_loading = 0x7F0207E4;

	public static final int profile_ic_shangyinhao = 0x7F0207E5;

	public static final int profile_ic_shouyi = 0x7F0207E6;

	public static final int profile_ic_xiayinhao = 0x7F0207E7;

	public static final int profile_ic_xiayizhang = 0x7F0207E8;

	public static final int profile_ic_xinxianshi = 0x7F0207E9;

	public static final int profile_ic_xinxizonghe = 0x7F0207EA;

	public static final int profile_ic_zhidaole = 0x7F0207EB;

	public static final int profile_ic_zhuyexinxi = 0x7F0207EC;

	public static final int profile_icon_erweima = 0x7F0207ED;

	public static final int profile_icon_live = 0x7F0207EE;

	public static final int profile_id_icon = 0x7F0207EF;

	public static final int profile_info_bg = 0x7F0207F0;

	public static final int profile_info_icon_for_others = 0x7F0207F1;

	public static final int profile_list_ic_car = 0x7F0207F2;//座驾

    public static final int profile_list_ic_feed = 0x7F0207F3;//feed

	public static final int profile_list_ic_gongxianbang = 0x7F0207F4;//贡献榜

	public static final int profile_list_ic_renrenquan = 0x7F0207F5;//人人圈

	public static final int profile_list_ic_rongyuqiang = 0x7F0207F6;//荣誉墙

	/**
	 * A name that is a prefix of another sorts first, so zhibo (0x7F0207F7) comes right before
	 * zhibo_ing (0x7F0207F8).
	 */
	public static final int profile_list_ic_zhibo = 0x7F0207F7;

	public static final int profile_list_ic_zhibo_ing = 0x7F0207F8;

	public static final int profile_liuyan = 0x7F0207F9;

    public static final int profile_live_bg = 0x7F0207FA;

    public static final int profile_live_icon = 0x7F0207FB;

	public static final int profile_live_rank_top_one_icon = 0x7F0207FC;

	public static final int profile_live_rank_top_three_icon = 0x7F0207FD;

	public static final int profile_live_rank_top_two_icon = 0x7F0207FE;

	/**
	 * The entry index carries across a byte boundary here. 0x7F0207FF is followed by 0x7F020800 on
	 * the next line, and the type byte stays 0x02. Any code that masks the low byte alone, rather
	 * than the low 16 bits, would wrongly see this next value as entry 0x00.
	 */
	public static final int profile_live_selector = 0x7F0207FF;

	public static final int profile_live_vdieo = 0x7F020800;

    public static final int profile_live_vdieo_selected = 0x7F020801;

    public static final int profile_live_video_preseed = 0x7F020802;

    public static final int profile_mask_left_selector = 0x7F020803;

    public static final int profile_mask_right_selector = 0x7F020804;

    public static final int profile_name_cancle_btn = 0x7F020805;

    public static final int profile_new_detail_background_selector = 0x7F020806;

    public static final int profile_open_guard_icon_bottom = 0x7F020807;

	public static final int profile_photo_bg = 0x7F020808;

	public static final int profile_photo_selector = 0x7F020809;

	public static final int profile_private_group_default_head = 0x7F02080A;

	public static final int profile_progress_bar_anim = 0x7F02080B;

	public static final int profile_recommend_friend_arror_down = 0x7F02080C;

	public static final int profile_recommend_friend_arror_up = 0x7F02080D;

	public static final int profile_record_bg = 0x7F02080E;

	public static final int profile_record_icon = 0x7F02080F;

	public static final int profile_rizhi = 0x7F020810;

	public static final int profile_s = 0x7F020811;

	public static final int profile_send_gift_tip_bg = 0x7F020812;

	public static final int profile_share_card_click = 0x7F020813;

	public static final int profile_share_card_normal = 0x7F020814;

	public static final int profile_share_card_selector = 0x7F020815;

	public static final int profile_share_press = 0x7F020816;

	public static final int profile_share_selected = 0x7F020817;

	public static final int profile_share_selector = 0x7F020818;

	public static final int profile_shoucang = 0x7F020819;

	public static final int profile_sign_in_icon = 0x7F02081A;

	public static final int profile_status_icon = 0x7F02081B;

	public static final int profile_status_selector = 0x7F02081C;

	public static final int profile_tab_level_crown = 0x7F02081D;

	public static final int profile_tab_level_moon = 0x7F02081E;

	public static final int profile_tab_level_star = 0x7F02081F;

	public static final int profile_tab_level_sun = 0x7F020820;

	public static final int profile_tab_line = 0x7F020821;

	public static final int profile_tab_line_gradient = 0x7F020822;

	public static final int profile_title_bar_bg = 0x7F020823;

	public static final int profile_top_vip_icon = 0x7F020824;

	public static final int profile_top_vip_icon_gray = 0x7F020825;

	public static final int profile_topbar_edit_info = 0x7F020826;

	public static final int profile_topbar_ic_nan = 0x7F020827;

	public static final int profile_topbar_ic_nv = 0x7F020828;

	public static final int profile_uid_bg = 0x7F020829;

	public static final int profile_upload_photo = 0x7F02082A;
	
	public static final int profile_vdieo_selector = 0x7F02082B;
	
	public static final int profile_vip_icon = 0x7F02082C;
	
	public static final int profile_visitor_ic_delete = 0x7F02082D;

    public static final int profile_vj = 0x7F02082E;

	public static final int profile_voice_play_button = 0x7F02082F;

	public static final int profile_voice_playing = 0x7F020830;

	public static final int profile_voice_record = 0x7F020831;

	public static final int profile_watched = 0x7F020832;

	public static final int profile_xiding_clarm_icon = 0x7F020833;

	public static final int profile_zhuangtai = 0x7F020834;

	public static final int profiles_icon_viedo = 0x7F020835;

	public static final int progress_bar_anim = 0x7F020836;

	public static final int progress_vertical_style = 0x7F020837;

	public static final int progressdialog_bg = 0x7F020838;

	public static final int publisher_add_topic_icon_selector = 0x7F020839;

	public static final int publisher_all_friends = 0x7F02083A;

	public static final int publisher_all_friends_selected = 0x7F02083B;

	public static final int publisher_all_friends_selector = 0x7F02083C;

	public static final int publisher_at_icon_selector = 0x7F02083D;

	public static final int publisher_bg_at_name_nomal = 0x7F02083E;

	public static final int publisher_bg_biaoqingkuang = 0x7F02083F;

	public static final int publisher_bg_photo_album = 0x7F020840;

	public static final int publisher_blog_blue_editor_cursor_drawable = 0x7F020841;

	public static final int publisher_blog_blue_with_white_editor_cursor_drawable = 0x7F020842;

	public static final int publisher_blog_title_blue_editor_cusor_drawable = 0x7F020843;

	public static final int publisher_button_effect_delete_selector = 0x7F020844;

	public static final int publisher_button_effect_edit_selector = 0x7F020845;

	public static final int publisher_camera_cancel_btn = 0x7F020846;

	public static final int publisher_camera_close_default = 0x7F020847;

	public static final int publisher_camera_close_pressed = 0x7F020848;

    public static final int publisher_camera_close_selector = 0x7F020849;

    public static final int publisher_camera_confirm_btn = 0x7F02084A;

    public static final int publisher_camera_confirm_btn_pressed = 0x7F02084B;

    public static final int publisher_camera_shutter_bottom = 0x7F02084C;

	public static final int publisher_camera_shutter_top = 0x7F02084D;

	public static final int publisher_cell_bg_noshadow = 0x7F02084E;

	public static final int publisher_checkbox_default_select = 0x7F02084F;

	public static final int publisher_checkbox_select = 0x7F020850;

	public static final int publisher_editor_cusor_drawable = 0x7F020851;

	public static final int publisher_emotion_delete_buttom_bg = 0x7F020852;

	public static final int publisher_emotion_layout_bg = 0x7F020853;

	public static final int publisher_guide_mask = 0x7F020854;

	public static final int publisher_icon_add_photo = 0x7F020855;

	public static final int publisher_icon_add_photo_normal = 0x7F020856;

	public static final int publisher_icon_add_photo_press = 0x7F020857;

	public static final int publisher_icon_add_topic = 0x7F020858;

	public static final int publisher_icon_add_topic_press = 0x7F020859;

	public static final int publisher_icon_add_topic_turn_on = 0x7F02085A;

	public static final int publisher_icon_add_topic_turn_on_press = 0x7F02085B;

	public static final int publisher_icon_at = 0x7F02085C;

	public static final int publisher_icon_at_press = 0x7F02085D;

	public static final int publisher_icon_at_turn_on = 0x7F02085E;

	public static final int publisher_icon_at_turn_on_press = 0x7F02085F;

	public static final int publisher_icon_camera_thumb_normal = 0x7F020860;

	public static final int publisher_icon_camera_thumb_press = 0x7F020861;

	public static final int publisher_icon_camera_thumb_selector = 0x7F020862;

	public static final int publisher_icon_cancel_big_emotion = 0x7F020863;

	public static final int publisher_icon_changyong_normal = 0x7F020864;

	public static final int publisher_icon_changyong_pressed = 0x7F020865;

	public static final int publisher_icon_changyong_selected = 0x7F020866;

	public static final int publisher_icon_changyong_selector = 0x7F020867;

	public static final int publisher_icon_create = 0x7F020868;

	public static final int publisher_icon_delete2 = 0x7F020869;

	public static final int publisher_icon_face = 0x7F02086A;

	public static final int publisher_icon_face_press = 0x7F02086B;

	public static final int publisher_icon_face_selector = 0x7F02086C;

	public static final int publisher_icon_face_turn_on = 0x7F02086D;

    public static final int publisher_icon_face_turn_on_press = 0x7F02086E;

	public static final int publisher_icon_gonggongzhuye_normal = 0x7F02086F;

	public static final int publisher_icon_gonggongzhuye_pressed = 0x7F020870;

	public static final int publisher_icon_gonggongzhuye_selected = 0x7F020871;

	public static final int publisher_icon_gonggongzhuye_selector = 0x7F020872;

	public static final int publisher_icon_pic = 0x7F020873;

	public static final int publisher_icon_place = 0x7F020874;

	public static final int publisher_icon_right_arrow = 0x7F020875;

	public static final int publisher_icon_voice = 0x7F020876;

	public static final int publisher_icon_voice_press = 0x7F020877;

	public static final int publisher_icon_voice_turn_on = 0x7F020878;

	public static final int publisher_icon_voice_turn_on_press = 0x7F020879;

	public static final int publisher_make_money_btn_icon_normal = 0x7F02087A;

	public static final int publisher_make_money_btn_icon_pressed = 0x7F02087B;

	public static final int publisher_make_money_btn_selector = 0x7F02087C;

	public static final int publisher_make_money_close_normal = 0x7F02087D;

	public static final int publisher_make_money_close_pressed = 0x7F02087E;

	public static final int publisher_make_money_close_selector = 0x7F02087F;

	public static final int publisher_make_money_guideview_bg = 0x7F020880;

	public static final int publisher_photo_add_tag_hint_icon = 0x7F020881;

	public static final int publisher_player_mic_icon_selector = 0x7F020882;

	public static final int publisher_recorder_upload_native_btn_bg = 0x7F020883;

	public static final int publisher_select_album = 0x7F020884;

	public static final int publisher_share_to_qq_selected = 0x7F020885;

	public static final int publisher_share_to_qq_selector = 0x7F020886;

	public static final int publisher_share_to_qq_unselected = 0x7F020887;

	public static final int publisher_share_to_third_guide = 0x7F020888;

	public static final int publisher_share_to_weibo_selected = 0x7F020889;

	public static final int publisher_share_to_weibo_selector = 0x7F02088A;

	public static final int publisher_share_to_weibo_unselected = 0x7F02088B;

	public static final int publisher_share_to_wx_selected = 0x7F02088C;

	public static final int publisher_share_to_wx_selector = 0x7F02088D;

	public static final int publisher_share_to_wx_unselected = 0x7F02088E;

	public static final int publisher_stamp_close_normal = 0x7F02088F;

	public static final int publisher_stamp_close_press = 0x7F020890;

	public static final int publisher_stamp_close_selector = 0x7F020891;

	public static final int publisher_stamp_mirror_normal = 0x7F020892;

	public static final int publisher_stamp_scale_normal = 0x7F020893;

	public static final int publisher_stamp_selected_border = 0x7F020894;

	public static final int publisher_title_bar_cross_selector = 0x7F020895;

	public static final int publisher_title_bar_left_arrow_selector = 0x7F020896;

	public static final int publisher_title_bar_tick_selector = 0x7F020897;

	public static final int publisher_titlebar_left_arrow = 0x7F020898;

	public static final int publisher_titlebar_left_arrow_pressed = 0x7F020899;

	public static final int publisher_titlebar_left_back_selector = 0x7F02089A;

	public static final int publisher_titlebar_tick = 0x7F02089B;

	public static final int publisher_titlebar_tick_pressed = 0x7F02089C;

	public static final int publisher_uploadphoto_preview_btn_text_selector = 0x7F02089D;

	public static final int publisher_uploadphoto_preview_delete = 0x7F02089E;

	public static final int publisher_uploadphoto_preview_delete_pressed = 0x7F02089F;

	public static final int publisher_uploadphoto_preview_edit = 0x7F0208A0;

	public static final int publisher_uploadphoto_preview_edit_pressed = 0x7F0208A1;

	public static final int publisher_voice_button_bg = 0x7F0208A2;

	public static final int publisher_voice_button_bg_pressed = 0x7F0208A3;

	public static final int publisher_voice_button_bg_selector = 0x7F0208A4;

	/**
	 * The four playing frames are consecutive, 0x7F0208A5 through 0x7F0208A8.
	 * publisher_voice_playing_0 plus a frame number from 0 to 3 gives each frame, and 4 would land
	 * on pull_update_progress_bar_background (0x7F0208A9). Any index used this way must stay
	 * within 0..3.
	 */
	public static final int publisher_voice_playing_0 = 0x7F0208A5;

	public static final int publisher_voice_playing_1 = 0x7F0208A6;

	public static final int publisher_voice_playing_2 = 0x7F0208A7;

	public static final int publisher_voice_playing_3 = 0x7F0208A8;

	public static final int pull_update_progress_bar_background = 0x7F0208A9;

	public static final int pulldown_addmore_bg_selector = 0x7F0208AA;

	public static final int qq = 0x7F0208AB;

	public static final int question_icon = 0x7F0208AC;

	public static final int ram_hd_icon = 0x7F0208AD;

	public static final int ram_loading_bg = 0x7F0208AE;

	public static final int ram_loading_fg = 0x7F0208AF;

	public static final int ram_login_content_bg = 0x7F0208B0;

    public static final int ram_mobile_icon = 0x7F0208B1;

    public static final int ram_prepare_loading = 0x7F0208B2;

    public static final int ranking_brass_crown = 0x7F0208B3;

    public static final int ranking_golden_crown = 0x7F0208B4;

    public static final int ranking_list_first_icon = 0x7F0208B5;

    public static final int ranking_list_second_icon = 0x7F0208B6;

    public static final int ranking_list_third_icon = 0x7F0208B7;

    public static final int ranking_list_top_three_decor_icon = 0x7F0208B8;

    public static final int ranking_silver_crown = 0x7F0208B9;

    public static final int recharge_benefit = 0x7F0208BA;

    public static final int recharge_icon = 0x7F0208BB;

    public static final int recharge_token_money_edit_bg = 0x7F0208BC;

    public static final int recharge_token_money_first_bg = 0x7F0208BD;

    public static final int recharge_token_money_num_tv_bg = 0x7F0208BE;

    public static final int recharge_token_money_selected_bg = 0x7F0208BF;

    public static final int recharge_token_money_tip_bg = 0x7F0208C0;

    public static final int recharge_token_money_unselect_bg = 0x7F0208C1;

    /**
     * The six left levels run from 0x7F0208C2 to 0x7F0208C7. Level n is
     * record_strength_progress_left_0 + n for n from 0 to 5, so level 3 is 0x7F0208C5. An n of 6
     * would run into record_strength_progress_right_0, so a level computed from input must be
     * clamped to 0..5 first.
     */
    public static final int record_strength_progress_left_0 = 0x7F0208C2;

    public static final int record_strength_progress_left_1 = 0x7F0208C3;

    public static final int record_strength_progress_left_2 = 0x7F0208C4;

    public static final int record_strength_progress_left_3 = 0x7F0208C5;

    public static final int record_strength_progress_left_4 = 0x7F0208C6;

    public static final int record_strength_progress_left_5 = 0x7F0208C7;

    /**
     * The right levels follow straight after the left ones, 0x7F0208C8 to 0x7F0208CD. As a result,
     * right_n equals left_n + 6 for the same n; for example, right_2 = 0x7F0208C4 + 6 =
     * 0x7F0208CA. Both sides cover levels 0 to 5 only.
     */
    public static final int record_strength_progress_right_0 = 0x7F0208C8;

    public static final int record_strength_progress_right_1 = 0x7F0208C9;

    public static final int record_strength_progress_right_2 = 0x7F0208CA;

    public static final int record_strength_progress_right_3 = 0x7F0208CB;

    public static final int record_strength_progress_right_4 = 0x7F0208CC;

    public static final int record_strength_progress_right_5 = 0x7F0208CD;

    public static final int recorder_cancel_normal = 0x7F0208CE;

    public static final int recorder_cancel_turn_on = 0x7F0208CF;

    public static final int recorder_lock_normal = 0x7F0208D0;

    public static final int recorder_lock_turn_on = 0x7F0208D1;

    public static final int recorder_progressbar_bg = 0x7F0208D2;

    public static final int recorder_progressbar_recording_bg = 0x7F0208D3;

    /**
     * Every name from red_envelope down to register is still part of the same unbroken run. No
     * value is skipped between neighbours, so the distance between two fields equals the number of
     * entries between them.
     */
    public static final int recorder_root_view_bg = 0x7F0208D4;

    public static final int recorder_start_btn_normal = 0x7F0208D5;

    public static final int recorder_start_btn_recording = 0x7F0208D6;

    public static final int red_envelope_abnormal_close_default = 0x7F0208D7;

    public static final int red_envelope_abnormal_close_pressed = 0x7F0208D8;

    public static final int red_envelope_abnormal_close_selector = 0x7F0208D9;

    public static final int red_envelope_abnormal_ranking_layout = 0x7F0208DA;

    public static final int red_envelope_close_normal = 0x7F0208DB;

    public static final int red_envelope_close_pressed = 0x7F0208DC;

    public static final int red_envelope_close_selector = 0x7F0208DD;

    public static final int red_envelope_comment_pre_icon = 0x7F0208DE;

    public static final int red_envelope_lucky_header_background = 0x7F0208DF;

    public static final int red_envelope_lucky_icon = 0x7F0208E0;

    public static final int red_envelope_ranking_bottom_bg = 0x7F0208E1;

    public static final int red_envelope_ranking_no_data = 0x7F0208E2;

    public static final int red_envelope_recorder_header_background = 0x7F0208E3;

    public static final int red_envelope_recorder_icon = 0x7F0208E4;

    public static final int red_envelope_recorder_text_icon = 0x7F0208E5;

    public static final int red_envelope_robbed_light_text_icon = 0x7F0208E6;

    public static final int red_envelope_unlucky_header_background = 0x7F0208E7;

    public static final int red_envelope_unlucky_icon = 0x7F0208E8;

    public static final int red_envelope_unlucky_text_icon = 0x7F0208E9;

    /**
     * The digits in these two names are part of the names as they stand. They sort by character
     * code, so 22 comes before 28, giving 0x7F0208EA and 0x7F0208EB.
     */
    public static final int red_heart_22_22 = 0x7F0208EA;

    public static final int red_heart_28_28 = 0x7F0208EB;

    public static final int refresh_progress_bar_background = 0x7F0208EC;

    public static final int register_add_friend_check_box_icon_selector = 0x7F0208ED;

    /**
     * The trailing underscore is part of the field name. Every lookup must use it exactly as
     * written, since the name without it is a different identifier that is not declared here.
     */
    public static final int register_add_friend_nodata_ = 0x7F0208EE;

    public static final int register_add_hot_check_box_icon_selector = 0x7F0208EF;

    public static final int register_add_info_icon = 0x7F0208F0;

    public static final int register_change_portrait_little_people_icon = 0x7F0208F1;

    public static final int register_check_box_icon_normal = 0x7F0208F2;

    public static final int register_check_box_icon_press = 0x7F0208F3;

    /**
     * This is the highest value in the listing. From 0x0779 to 0x08F4 there are 0x17C entries,
     * which is 380 in decimal and matches the 380 fields declared here. This confirms that the run
     * has no gaps and no duplicate values.
     */
    public static final int register_check_box_icon_selector = 0x7F0208F4;
}
