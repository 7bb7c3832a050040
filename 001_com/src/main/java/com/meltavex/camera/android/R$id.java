package com.meltavex.camera.android;

/**
 * Generated resource identifier holder class declaring constant view identifiers.
 */
public final class R$id {
        /**
         * Every field is a static final int with a constant initializer, so javac copies the value
         * into each class that reads it. Changing a value here without recompiling those classes
         * leaves them holding the old number. The values must match the resource table built with
         * the layouts, so they are kept in step by regenerating, not by editing this file.
         */
        public static final int normal_layout = 2131628787;
        /**
         * Fields are ordered by name, not by value. For example, normal is 2131624011 while
         * normal_layout just above is 2131628787. Nothing should infer one field's value from its
         * neighbour's position in this list.
         */
        public static final int normal = 2131624011;
        public static final int not_contact_content = 2131629016;
        public static final int notice_container_view = 2131625795;
        public static final int notice_fan_check = 2131625701;
        public static final int notice_layout = 2131625793;
        public static final int notice_scroll_view = 2131625794;
        public static final int notification_image = 2131627954;
        public static final int notification_image_container = 2131627953;
        public static final int notification_message = 2131627955;
        public static final int notification_time = 2131627956;
        public static final int notify_fan_layout = 2131625699;
        public static final int now_check = 2131628540;
        public static final int null_content = 2131628019;
        public static final int number = 2131625899;
        public static final int number_text_view = 2131624243;
        public static final int oauth_account = 2131627642;
        public static final int oauth_cancel_button = 2131627644;
        public static final int oauth_info = 2131627904;
        public static final int oauth_login_button = 2131627645;
        public static final int off = 2131624016;
        public static final int often_stamp_gv = 2131624930;
        public static final int on = 2131624017;
        public static final int onTouch = 2131624018;
        /**
         * A field name is the identifier given to the view in the layout resources, spelled
         * exactly as it is there. Renaming a field alone breaks the link, because the layout still
         * refers to the old name and the regenerated class will bring it back.
         */
        public static final int on_long_click_delete = 2131623963;
        public static final int on_long_click_ingore = 2131623964;
        public static final int online_status = 2131624374;
        public static final int open_guard = 2131625077;
        public static final int open_live_host_num = 2131625433;
        public static final int open_live_host_num_detail_txt = 2131625434;
        public static final int open_live_host_num_layout = 2131625432;
        public static final int open_live_host_num_txt = 2131625431;
        public static final int opened_guard = 2131625845;
        public static final int operate_note = 2131624169;
        public static final int operation = 2131627981;
        public static final int operation_bar_and_game_layout = 2131625763;
        public static final int operation_bar_layout = 2131625532;
        public static final int operation_ly = 2131627980;
        public static final int operation_push_notice_layout = 2131626526;
        public static final int operation_push_notice_tip_desc_content = 2131626527;
        public static final int optionslayout = 2131626925;
        public static final int orgnization_event_participants_list_view = 2131626528;
        public static final int original_divider = 2131628330;
        public static final int other_layout = 2131624457;
        public static final int otherheaderwrapper = 2131626926;
        public static final int outcome_info = 2131626988;
        public static final int outcome_star_count = 2131626989;
        /**
         * outsideInset and outsideOverlay are adjacent values (2131624041, 2131624042), as are
         * off, on and onTouch (2131624016, 2131624017, 2131624018). Treating such runs as ranges,
         * for example in a switch, ties the code to this particular assignment.
         */
        public static final int outsideInset = 2131624041;
        public static final int outsideOverlay = 2131624042;
        public static final int override_local_checkbox_and_text = 2131625162;
        public static final int override_local_head_image_checkbox = 2131625163;
        public static final int override_local_head_image_text = 2131625164;
        /**
         * Names in camelCase, such as ownedText, outsideInset and onTouch, sit among snake_case
         * names. Sorting is by raw character order, so changing a name's case can move its field
         * elsewhere in a regenerated file.
         */
        public static final int ownedText = 2131624746;
        public static final int pack_dialog_colse = 2131627339;
        public static final int pack_recharge_wx = 2131627335;
        public static final int pack_recharge_zfb = 2131627336;
        /**
         * page_album_image1 and page_album_image2 are 2131628689 and 2131628690.
         * page_album_image_layout, 2131628688, sits just below them even though it sorts after
         * them by name. Value order and name order differ within one group too.
         */
        public static final int page_album_image1 = 2131628689;
        public static final int page_album_image2 = 2131628690;
        public static final int page_album_image_layout = 2131628688;
        public static final int page_album_indicator = 2131628687;
        public static final int page_album_layout = 2131628685;
        public static final int page_description = 2131628681;
        public static final int page_discovery_list_view = 2131628436;
        public static final int page_fans = 2131628682;
        public static final int page_feed_layout = 2131628683;
        public static final int page_feed_pre = 2131628684;
        public static final int page_group_layout = 2131628694;
        public static final int page_indicator_tab_layout = 2131623965;
        public static final int page_info_indicator = 2131628678;
        public static final int page_info_pre = 2131628677;
        public static final int page_leave_message_layout = 2131628691;
        public static final int page_leave_msg_pre = 2131628692;
        public static final int page_line1 = 2131628676;
        public static final int page_view_layout = 2131628672;
        public static final int pagealbumtext = 2131628686;
        public static final int pagedesc = 2131628642;
        public static final int pagedescicon = 2131628680;
        public static final int pagedescriptionline = 2131628679;
        public static final int pagedetail = 2131628644;
        public static final int pageidview = 2131628675;
        public static final int pageinfolist = 2131628643;
        public static final int pager = 2131626915;
        public static final int pager_layout = 2131624597;
        public static final int pageview = 2131628663;
        /**
         * A short name like parent, number or phone is still only one id. Views in different
         * layouts can share it, so a lookup finds whichever matching view comes first in the
         * hierarchy searched.
         */
        public static final int parent = 2131624775;
        public static final int password_edit = 2131627658;
        public static final int password_framelayout = 2131624261;
        public static final int password_framelayout_view = 2131624262;
        public static final int password_icon = 2131628223;
        public static final int password_inputtype_change = 2131624254;
        public static final int password_item_container = 2131624245;
        public static final int password_view = 2131624260;
        public static final int paused_text = 2131627663;
        public static final int pay_alipay = 2131625906;
        public static final int pay_alipay_layout = 2131625905;
        public static final int pay_for = 2131627703;
        public static final int pay_for_layout = 2131627701;
        public static final int pay_for_title = 2131627702;
        public static final int pay_good_name_layout = 2131627704;
        public static final int pay_good_order_layout = 2131627708;
        public static final int pay_good_status_layout = 2131627705;
        public static final int pay_good_time_layout = 2131627707;
        public static final int pay_mode_layout = 2131627481;
        public static final int pay_money = 2131627698;
        public static final int pay_money_layout = 2131627696;
        public static final int pay_money_title = 2131627697;
        public static final int pay_title = 2131625901;
        public static final int pay_way = 2131627700;
        public static final int pay_way_layout = 2131625902;
        public static final int pay_way_title = 2131627699;
        public static final int pay_wechat = 2131625904;
        public static final int pay_wechat_layout = 2131625903;
        /**
         * These ids are meant to be used with view lookups, which return null when the id is not
         * in the inflated hierarchy. Having a field here does not mean a given screen contains
         * that view.
         */
        public static final int pb_loading = 2131624121;
        public static final int people1 = 2131628706;
        public static final int people2 = 2131628707;
        public static final int people3 = 2131628708;
        public static final int people_count = 2131624113;
        public static final int person_anchor_icon = 2131624972;
        public static final int person_des = 2131624976;
        public static final int person_detail_layout = 2131624967;
        public static final int person_distance = 2131626272;
        public static final int person_gender = 2131626270;
        public static final int person_info = 2131624973;
        public static final int person_like_count = 2131625390;
        public static final int person_medal_img = 2131624968;
        public static final int person_money = 2131625502;
        public static final int person_name = 2131624974;
        public static final int person_rank_tv = 2131624969;
        public static final int person_ranking_list_view = 2131624961;
        public static final int person_red_envelope_value = 2131627285;
        public static final int person_red_envelope_value_text = 2131627286;
        public static final int person_round_head = 2131624970;
        public static final int person_score = 2131625501;
        public static final int person_star_icon = 2131624971;
        public static final int person_status = 2131626271;
        public static final int person_tag = 2131626273;
        public static final int person_token_amount = 2131624979;
        public static final int person_token_amount_layout = 2131624978;
        public static final int personalInfoLayout = 2131625450;
        public static final int personal_head = 2131624743;
        public static final int personal_info_close_btn_layout = 2131625830;
        public static final int personal_info_more_btn_layout = 2131625826;
        public static final int phone = 2131629004;
        public static final int phone_image = 2131626529;
        public static final int phone_layout = 2131629003;
        public static final int phone_name = 2131626530;
        public static final int phone_num_item_contaier = 2131624242;
        public static final int phone_number = 2131626531;
        public static final int photo = 2131628772;
        /**
         * photo1 to photo4 happen to be consecutive (2131627307, 2131627308, 2131627309,
         * 2131627310). That run is a product of how the values were assigned in this build. Code
         * that needs all four should name each field rather than add an offset to photo1.
         */
        public static final int photo1 = 2131627307;
        public static final int photo2 = 2131627308;
        public static final int photo3 = 2131627309;
        public static final int photo4 = 2131627310;
        public static final int photo_at_tag_layout = 2131626280;
        public static final int photo_beauty_acne_btn = 2131626552;
        public static final int photo_beauty_acne_layout = 2131626551;
        public static final int photo_beauty_acne_manual_seekbar = 2131626553;
        public static final int photo_beauty_big_eye_auto_seekbar = 2131626556;
        public static final int photo_beauty_big_eye_btn = 2131626555;
        public static final int photo_beauty_big_eye_layout = 2131626554;
        public static final int photo_beauty_big_eye_manual_seekbar = 2131626557;
        public static final int photo_beauty_compare_btn = 2131626605;
        public static final int photo_beauty_dermabrasion_auto_seekbar = 2131626550;
        public static final int photo_beauty_dermabrasion_btn = 2131626549;
        public static final int photo_beauty_dermabrasion_layout = 2131626548;
        public static final int photo_beauty_eye_bright_auto_seekbar = 2131626560;
        public static final int photo_beauty_eye_bright_btn = 2131626559;
        public static final int photo_beauty_eye_bright_layout = 2131626558;
        public static final int photo_beauty_eye_bright_manual_seekbar = 2131626561;
        public static final int photo_beauty_face_thin_auto_seekbar = 2131626546;
        public static final int photo_beauty_face_thin_btn = 2131626545;
        public static final int photo_beauty_face_thin_layout = 2131626544;
        public static final int photo_beauty_face_thin_manual_seekbar = 2131626547;
        public static final int photo_beauty_func_scroll = 2131626533;
        public static final int photo_beauty_manual_btn = 2131626539;
        public static final int photo_beauty_operation_layout = 2131626534;
        public static final int photo_beauty_tip_btn = 2131626540;
        public static final int photo_beauty_touch_layout = 2131626598;
        public static final int photo_beauty_touch_view = 2131626600;
        public static final int photo_beauty_white_auto_seekbar = 2131626543;
        public static final int photo_beauty_white_btn = 2131626542;
        public static final int photo_beauty_white_layout = 2131626541;
        public static final int photo_brightness_seekbar = 2131626659;
        public static final int photo_color_fade_seekbar = 2131626663;
        public static final int photo_color_temp_seekbar = 2131626658;
        public static final int photo_comment_tag_layout = 2131626279;
        public static final int photo_contrast_seekbar = 2131626661;
        public static final int photo_count = 2131627891;
        public static final int photo_count_tv = 2131624938;
        public static final int photo_crop_cancel_btn = 2131626583;
        public static final int photo_crop_confirm_btn = 2131626584;
        public static final int photo_crop_confirm_layout = 2131626582;
        public static final int photo_crop_ratio_layout = 2131626569;
        public static final int photo_dark_corner_seekbar = 2131626665;
        public static final int photo_delete_icon = 2131625197;
        public static final int photo_description_arrow = 2131627352;
        public static final int photo_edit_guide_down_ani_view = 2131626636;
        public static final int photo_edit_guide_down_figure_view = 2131626635;
        public static final int photo_edit_guide_figure_view = 2131626638;
        public static final int photo_edit_guide_up_ani_view = 2131626637;
        public static final int photo_edit_second_cancel = 2131626627;
        public static final int photo_edit_second_confirm = 2131626630;
        public static final int photo_edit_second_confirm_layout = 2131626626;
        public static final int photo_edit_size_layout = 2131626595;
        public static final int photo_edit_stamp_child_associate = 2131626608;
        public static final int photo_edit_stamp_child_image = 2131626643;
        public static final int photo_edit_step_back = 2131626628;
        public static final int photo_edit_step_forward = 2131626629;
        public static final int photo_edit_switch_view = 2131626602;
        public static final int photo_edit_tab = 2131626612;
        public static final int photo_edit_thumb_add = 2131626646;
        public static final int photo_edit_thumb_back = 2131626650;
        public static final int photo_edit_thumb_delete = 2131626648;
        public static final int photo_edit_thumb_divider = 2131626647;
        public static final int photo_edit_thumb_image = 2131626644;
        public static final int photo_edit_thumb_layout = 2131626649;
        public static final int photo_edit_thumb_list_view = 2131626651;
        public static final int photo_edit_thumb_next = 2131626652;
        public static final int photo_edit_thumb_selected = 2131626645;
        public static final int photo_edit_title_bar = 2131626596;
        public static final int photo_filter_divider = 2131627204;
        public static final int photo_filter_horizon_listview = 2131626654;
        public static final int photo_filter_icon = 2131625198;
        public static final int photo_filter_item_image = 2131627200;
        public static final int photo_filter_item_mark = 2131627203;
        public static final int photo_filter_item_name = 2131627202;
        public static final int photo_filter_item_select_view = 2131627201;
        public static final int photo_filter_list_item_layout = 2131627199;
        public static final int photo_filter_list_layout = 2131626653;
        public static final int photo_filter_position_listview = 2131626656;
        public static final int photo_filter_progress_tb = 2131626666;
        public static final int photo_filter_seekbar = 2131626667;
        public static final int photo_light_shadow_seekbar = 2131626662;
        public static final int photo_list = 2131627145;
        public static final int photo_list_view = 2131624180;
        public static final int photo_params_edit_layout = 2131626657;
        public static final int photo_preview_select_album_layout = 2131628757;
        public static final int photo_preview_select_album_title = 2131628758;
        public static final int photo_preview_select_album_upload_to = 2131628756;
        public static final int photo_preview_title_bar = 2131625195;
        public static final int photo_random_filter_btn = 2131626606;
        public static final int photo_rotate_degree_view = 2131626578;
        public static final int photo_rotate_layout = 2131626576;
        public static final int photo_saturation_seekbar = 2131626660;
        public static final int photo_sharpen_seekbar = 2131626664;
        public static final int photo_stamp_child_linearLayout = 2131626607;
        public static final int photo_stamp_child_listview = 2131626609;
        public static final int photo_stamp_gather_ceiling_all = 2131626690;
        public static final int photo_stamp_gather_ceiling_hot = 2131626689;
        public static final int photo_stamp_gather_ceiling_ranking = 2131626688;
        public static final int photo_stamp_gather_ceiling_view = 2131626687;
        public static final int photo_stamp_gather_content_container = 2131626684;
        public static final int photo_stamp_gather_count = 2131625097;
        public static final int photo_stamp_gather_desc = 2131625098;
        public static final int photo_stamp_gather_filter_all = 2131626683;
        public static final int photo_stamp_gather_filter_hot = 2131626682;
        public static final int photo_stamp_gather_filter_ranking = 2131626681;
        public static final int photo_stamp_gather_head_filter_view = 2131626680;
        public static final int photo_stamp_gather_header_content = 2131626676;
        /**
         * The three item image ids are consecutive here (2131625099, 2131625100, 2131625101). As
         * with other numbered series, looping by adding 0, 1, 2 to the first value would depend on
         * assignment order, not on any rule this class keeps.
         */
        public static final int photo_stamp_gather_item_image_0 = 2131625099;
        public static final int photo_stamp_gather_item_image_1 = 2131625100;
        public static final int photo_stamp_gather_item_image_2 = 2131625101;
        public static final int photo_stamp_gather_list_view = 2131626686;
        public static final int photo_stamp_gather_name = 2131625096;
        public static final int photo_stamp_gather_preview_image = 2131626678;
        public static final int photo_stamp_gather_preview_image_layout = 2131626677;
        public static final int photo_stamp_gather_publish_btn = 2131626692;
        public static final int photo_stamp_gather_publish_or_share_layout = 2131626691;
        public static final int photo_stamp_gather_ranking_list_view = 2131626685;
        public static final int photo_stamp_gather_share_btn = 2131626693;
        public static final int photo_stamp_library_list = 2131626707;
        public static final int photo_stamp_mengceng = 2131626679;
        public static final int photo_stamp_ranking_name = 2131626696;
        public static final int photo_tag_bottom_view = 2131626724;
        public static final int photo_tag_common_tab = 2131624817;
        public static final int photo_tag_common_tab_indicator = 2131624818;
        public static final int photo_tag_hot_tab = 2131624815;
        public static final int photo_tag_hot_tab_indicator = 2131624816;
        public static final int photo_tag_img = 2131626727;
        public static final int photo_tag_name = 2131626728;
        public static final int photo_tag_tab_layout = 2131624814;
        public static final int photo_tag_title_bar = 2131626719;
        public static final int photo_tools_bartab = 2131626735;
        public static final int photo_tools_crop_confirm = 2131626742;
        public static final int photo_tools_crop_layout = 2131626741;
        public static final int photo_tools_params_layout = 2131626743;
        public static final int photo_tools_params_seekbar = 2131626744;
        public static final int photo_tools_rotate_layout = 2131626745;
        public static final int photo_tools_tab_brightness = 2131626738;
        public static final int photo_tools_tab_contrast = 2131626739;
        public static final int photo_tools_tab_crop = 2131626736;
        public static final int photo_tools_tab_rotate = 2131626737;
        public static final int photo_tools_tab_saturation = 2131626740;
        public static final int photo_tools_title_bar = 2131626734;
        public static final int photographer_header = 2131626756;
        public static final int photographer_list = 2131626746;
        public static final int photographer_photo = 2131626760;
        public static final int photos_error_view = 2131627882;
        public static final int photos_gridview = 2131627879;
        public static final int photos_head_popup_menu_item = 2131627839;
        public static final int photos_item_img = 2131627877;
        public static final int pic_layout = 2131624493;
        public static final int pic_play_btn = 2131624496;
        public static final int picture = 2131624187;
        public static final int picture0 = 2131624186;
        public static final int picture_thumbnail = 2131627184;
        public static final int pinnedback = 2131624778;
        public static final int pinnedright = 2131624779;
        public static final int pinnedtitle = 2131627021;
        public static final int pinnedtitlebar = 2131627019;
        public static final int pinnedtitlebar_float_layer = 2131627020;
        public static final int pip_bottom = 2131625222;
        public static final int pip_floating_buttom = 2131625221;
        public static final int pip_seekbar = 2131625235;
        public static final int pkg_desc_tv = 2131624232;
        public static final int pkg_lv = 2131624885;
        public static final int pkg_name_ll = 2131624229;
        public static final int pkg_name_tv = 2131624230;
        public static final int pkg_usage_tv = 2131624823;
        public static final int place_holder_id = 2131623966;
        public static final int planb_login_from_publish_account_edt = 2131626762;
        public static final int planb_login_from_publish_forgetpsd_btn = 2131626765;
        public static final int planb_login_from_publish_input_password_edt = 2131626763;
        public static final int planb_login_from_publish_login_btn = 2131626764;
        public static final int play_pause_lay = 2131625234;
        public static final int play_sound = 2131625319;
        public static final int play_video_su_container = 2131625327;
        public static final int play_view_ks = 2131625743;
        public static final int play_view_sf = 2131625796;
        public static final int playbtn = 2131626226;
        public static final int player_id = 2131625897;
        public static final int player_item = 2131627545;
        public static final int player_list = 2131625653;
        public static final int player_list_scroll_view = 2131625652;
        public static final int player_name = 2131625311;
        public static final int player_select_title = 2131627548;
        public static final int player_stop_have_data_tv1 = 2131626766;
        public static final int player_stop_have_data_tv2 = 2131626767;
        public static final int player_stop_no_data_tv = 2131626768;
        public static final int plug_bar_stub = 2131626377;
        public static final int plug_bar_text = 2131626345;
        public static final int plus_button = 2131624323;
        public static final int poi_icon = 2131628086;
        public static final int poi_internal_layout = 2131624428;
        public static final int poi_list_add_poi_item_text = 2131627851;
        public static final int poi_list_divider = 2131627889;
        public static final int poi_list_item_address = 2131627887;
        public static final int poi_list_item_icon = 2131627885;
        public static final int poi_list_item_name = 2131627886;
        public static final int poi_list_visited = 2131627888;
        public static final int poilist_add_bottom_divider = 2131627852;
        public static final int poilist_add_top_divider = 2131627850;
        public static final int pop_chat_time = 2131628151;
        public static final int popularity_list_line_pop_star_view_1 = 2131626471;
        public static final int popularity_list_line_pop_star_view_1_container = 2131626470;
        public static final int popularity_list_line_pop_star_view_2 = 2131626473;
        public static final int popularity_list_line_pop_star_view_2_container = 2131626472;
        public static final int position = 2131625914;
        public static final int position_name = 2131625259;
        public static final int position_text = 2131624429;
        public static final int potential_content_1 = 2131626414;
        public static final int potential_content_2 = 2131626420;
        public static final int potential_content_3 = 2131626434;
        public static final int potential_content_4 = 2131626440;
        /**
         * The potential_host_N fields are spaced 4, 16 and 4 apart (2131626426, 2131626430,
         * 2131626446, 2131626450), matching the head_img and name series below. Code that groups a
         * host with its image and name should pair them by suffix, not by numeric distance.
         */
        public static final int potential_host_1 = 2131626426;
        public static final int potential_host_2 = 2131626430;
        public static final int potential_host_3 = 2131626446;
        public static final int potential_host_4 = 2131626450;
        /**
         * This numbered series is not evenly spaced: 2131626427, 2131626431, 2131626447,
         * 2131626451. Stepping from the first value by a fixed amount reaches the wrong id from
         * the second entry on, so each must be referenced by its own field.
         */
        public static final int potential_host_head_img_1 = 2131626427;
        public static final int potential_host_head_img_2 = 2131626431;
        public static final int potential_host_head_img_3 = 2131626447;
        public static final int potential_host_head_img_4 = 2131626451;
        public static final int potential_host_layout = 2131626411;
        public static final int potential_host_name_1 = 2131626429;
        public static final int potential_host_name_2 = 2131626433;
        public static final int potential_host_name_3 = 2131626449;
        public static final int potential_host_name_4 = 2131626453;
        public static final int prefixone = 2131628697;
        public static final int preix = 2131624591;
        public static final int prepare_page = 2131627238;
        public static final int preset_attractively_btn = 2131626538;
        public static final int preset_natural_btn = 2131626536;
        public static final int preset_original_btn = 2131626535;
        public static final int preset_white_btn = 2131626537;
        public static final int preview_pic_play_btn = 2131627554;
        public static final int primary = 2131628514;
        public static final int privacy_close_tv = 2131626016;
        public static final int privacy_ll = 2131628895;
        public static final int privacy_open_tv = 2131626015;
        public static final int private_group = 2131625251;
        public static final int private_group_layout = 2131625250;
        public static final int private_group_line = 2131625252;
        public static final int processbar_and_override_local_checkbox = 2131625160;
        /**
         * Field names keep the exact case and digits of their resource names, including mixed case
         * such as profile_2015_View and personalInfoLayout. A lookup by name string must match
         * that case exactly.
         */
        public static final int profile_2015_View = 2131628590;
        public static final int profile_2015_birthday_and_constellation_textView = 2131628568;
        public static final int profile_2015_coincide_income = 2131627006;
        public static final int profile_2015_coincide_layout_fans_num = 2131626935;
        public static final int profile_2015_coincide_layout_fans_num_layout = 2131626950;
        public static final int profile_2015_coincide_layout_fans_num_text = 2131626951;
        public static final int profile_2015_coincide_layout_focus_num = 2131626934;
        public static final int profile_2015_coincide_layout_focus_num_layout = 2131626948;
        public static final int profile_2015_coincide_layout_focus_num_text = 2131626949;
        public static final int profile_2015_coincide_layout_head = 2131626930;
        public static final int profile_2015_coincide_outcome = 2131627005;
        public static final int profile_2015_details_scrollView = 2131626830;
        public static final int profile_2015_feed_filter_text = 2131627104;
        public static final int profile_2015_feed_filter_text_top = 2131627094;
        public static final int profile_2015_follow_layout = 2131626995;
        public static final int profile_2015_follow_layout_parent = 2131626994;
        public static final int profile_2015_gender_birthday_layout = 2131628566;
        public static final int profile_2015_gif_profile_bg = 2131626929;
        public static final int profile_2015_head_decoration = 2131626931;
        public static final int profile_2015_head_hoticon = 2131626932;
        public static final int profile_2015_header_name = 2131627103;
        public static final int profile_2015_header_name_top = 2131627093;
}
