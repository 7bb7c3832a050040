package com.meltavex.camera.android;

/**
 * Every field below is an Android resource ID for a dimension, not a size in pixels. Each ID has
 * the form 0xPPTTEEEE: package byte 0x7F, type byte 0x08 for every dimension here, and a 16-bit
 * entry index. The entries run without gaps from 0x7F080000 to 0x7F080171, which is 370 IDs for
 * the 370 fields. Each value has to match the resource table packaged with the app. If it drifts,
 * Resources resolves a different dimension or throws Resources.NotFoundException.
 */
public final class R$dimen {
    /**
     * The value 2131230723 is 0x7F080003, so this is entry 3. It is not the number 20 the name
     * suggests. Read the real size at run time, for example with
     * Resources.getDimensionPixelSize(R$dimen.DP_20), which applies the screen density. Because
     * the field is a static final int with a constant initializer, Java copies 2131230723 into
     * every class that reads it at compile time. Changing the value here without recompiling those
     * callers leaves them using the old ID.
     */
    public static final int DP_20 = 2131230723;
    /**
     * The value 2131230722 is 0x7F080002, entry 2. Field order here is alphabetical, but entry
     * order is not: this field comes after DP_20 yet has a lower entry. Never work out one ID from
     * its neighbour's position in the list.
     */
    public static final int activity_horizontal_margin = 2131230722;
    public static final int activity_vertical_margin = 2131230724;
    public static final int blog_reward_head_size = 2131230725;
    public static final int chat_box_content_padding = 2131230726;
    public static final int chat_feed_image_height_2 = 2131230727;
    public static final int chat_feed_width_2 = 2131230728;
    public static final int chat_feed_width_3 = 2131230729;
    public static final int chat_feed_width_4 = 2131230730;
    public static final int chat_four_head_margin_space = 2131230731;
    public static final int chat_four_head_size = 2131230732;
    public static final int chat_menu_height = 2131230733;
    public static final int chat_menu_item_height = 2131230734;
    public static final int chat_menu_width = 2131230735;
    public static final int chat_session_bubble_size = 2131230736;
    public static final int chat_session_oval_bubble_size = 2131230737;
    public static final int chat_single_head_size = 2131230738;
    public static final int chat_three_head_margin_left = 2131230739;
    public static final int chat_three_head_margin_space = 2131230740;
    public static final int chat_three_head_margin_top = 2131230741;
    public static final int chat_three_head_padding_top = 2131230742;
    public static final int chat_three_head_size = 2131230743;
    public static final int chat_two_head_margin = 2131230744;
    public static final int chat_two_head_size = 2131230745;
    public static final int checkmark_area = 2131230746;
    public static final int comment_like_margin = 2131230747;
    public static final int common_bg_radius = 2131230748;
    public static final int common_button_font_big = 2131230749;
    public static final int common_button_font_middle = 2131230750;
    public static final int common_button_font_small = 2131230751;
    public static final int common_button_height_big = 2131230752;
    public static final int common_button_height_middle = 2131230753;
    public static final int common_button_height_small = 2131230754;
    public static final int common_button_radius = 2131230755;
    public static final int common_button_semi_circle_radius = 2131230756;
    public static final int common_button_width_big = 2131230757;
    public static final int common_button_width_middle = 2131230758;
    public static final int common_button_width_small = 2131230759;
    public static final int common_filter_btn_height = 2131230760;
    public static final int common_head_diameter_big = 2131230761;
    public static final int common_head_diameter_middle = 2131230762;
    public static final int common_head_diameter_small = 2131230763;
    public static final int common_head_rect_size = 2131230764;
    public static final int count_text_margin = 2131230765;
    public static final int default_tabhost_height = 2131230766;
    public static final int discover_hot_star_header = 2131230767;
    public static final int discover_hot_star_header_indicator_width = 2131230768;
    public static final int discover_hot_star_header_item_in_height = 2131230769;
    public static final int discover_hot_star_header_item_width = 2131230770;
    public static final int discover_listItem_personal_concern_marR = 2131230771;
    public static final int discover_listItem_personal_image = 2131230772;
    public static final int discover_listItem_personal_mariginBottom = 2131230773;
    public static final int discover_listItem_personal_mariginLR = 2131230774;
    public static final int discover_listItem_personal_mariginTop = 2131230775;
    public static final int discover_listItem_personal_schoolText_top = 2131230776;
    public static final int discover_listItem_personal_topheight = 2131230777;
    public static final int discover_listItem_personal_topheight2 = 2131230778;
    public static final int discover_listItem_personal_tx = 2131230779;
    public static final int discover_listItem_tx_mariginBottom = 2131230780;
    public static final int discover_listItem_tx_mariginTop = 2131230781;
    public static final int discover_name_gender_padding = 2131230782;
    public static final int discover_onlinestar_giftstar_userwidth = 2131230783;
    public static final int discover_onlinestar_giftstar_width = 2131230784;
    public static final int discover_onlinestar_item_miniwidth = 2131230785;
    public static final int discover_onlinestar_item_smallvip = 2131230786;
    public static final int discover_onlinestar_mTouchSlop = 2131230787;
    public static final int discover_onlinestar_sponsorwidth = 2131230788;
    public static final int discover_onlinestar_username_maxWidth = 2131230789;
    public static final int discover_relationship_divider = 2131230790;
    public static final int discover_relationship_listItem_downheight = 2131230791;
    public static final int discover_relationship_listitem_divider = 2131230792;
    public static final int discover_relationship_menuItem_width = 2131230793;
    public static final int feed_social_interaction_page_tabbar_height = 2131230794;
    public static final int feed_to_talk_dialog_height = 2131230795;
    public static final int feed_to_talk_share_dialog_album_photo_height = 2131230796;
    public static final int feed_to_talk_share_dialog_album_photo_width = 2131230797;
    public static final int feed_to_talk_share_dialog_bottom_margin = 2131230798;
    public static final int feed_to_talk_share_dialog_bottom_margin_2 = 2131230799;
    public static final int feed_to_talk_share_dialog_left_margin = 2131230800;
    public static final int feed_to_talk_share_dialog_photo_height = 2131230801;
    public static final int feed_to_talk_share_dialog_photo_one_width = 2131230802;
    public static final int feed_to_talk_share_dialog_photo_width = 2131230803;
    public static final int feed_to_talk_share_dialog_right_margin = 2131230804;
    public static final int feed_to_talk_share_dialog_top_margin = 2131230805;
    public static final int feed_to_talk_share_dialog_video_btn_height = 2131230806;
    public static final int feed_to_talk_share_dialog_video_btn_width = 2131230807;
    public static final int feed_to_talk_share_dialog_width = 2131230808;
    public static final int flipper_head_button_width = 2131230809;
    /**
     * The value 2131230720 is 0x7F080000, entry 0, the lowest dimension ID. This field sits in the
     * middle of the alphabetical list but holds the first entry. That is the clearest case of
     * field order and ID order disagreeing.
     */
    public static final int flipper_head_height = 2131230720;
    public static final int flipper_head_pop_up_menu_item_height = 2131230810;
    public static final int flipper_head_pop_up_menu_item_width = 2131230811;
    public static final int flipper_head_text_size = 2131230812;
    /**
     * The IDs from fontsize_10px to fontsize_9px rise in the order the names sort as text, not by
     * the number in the name. That is why fontsize_40px (0x7F08006B) comes before fontsize_7px
     * (0x7F08006C). The name gives no guarantee about the size the resource holds.
     */
    public static final int fontsize_10px = 2131230813;
    public static final int fontsize_11px = 2131230814;
    public static final int fontsize_12px = 2131230815;
    public static final int fontsize_13px = 2131230816;
    public static final int fontsize_14px = 2131230817;
    public static final int fontsize_15px = 2131230818;
    public static final int fontsize_16px = 2131230819;
    public static final int fontsize_17px = 2131230820;
    public static final int fontsize_18px = 2131230821;
    public static final int fontsize_20px = 2131230822;
    public static final int fontsize_21px = 2131230823;
    public static final int fontsize_22px = 2131230824;
    public static final int fontsize_23px = 2131230825;
    public static final int fontsize_24px = 2131230826;
    public static final int fontsize_40px = 2131230827;
    /**
     * The value 2131230828 is 0x7F08006C, entry 108. It follows fontsize_40px because "7" sorts
     * after "4" as text.
     */
    public static final int fontsize_7px = 2131230828;
    public static final int fontsize_8px = 2131230829;
    public static final int fontsize_9px = 2131230830;
    public static final int friend_list_group_title_height = 2131230831;
    public static final int friend_list_title_line_height = 2131230832;
    public static final int friend_list_total_title__height = 2131230833;
    /**
     * The value 2131230721 is 0x7F080001, entry 1, the second lowest. Like flipper_head_height, it
     * breaks the alphabetical pattern of IDs.
     */
    public static final int gallery_nopic_tip2_height = 2131230721;
    public static final int gift_mall_item_height = 2131230834;
    public static final int gift_mall_item_height_selected = 2131230835;
    public static final int gift_mall_item_radius = 2131230836;
    public static final int gift_mall_item_width = 2131230837;
    public static final int group_info_item_height = 2131230838;
    public static final int group_members_manager_bt_height = 2131230839;
    public static final int header_footer_left_right_padding = 2131230840;
    public static final int header_footer_top_bottom_padding = 2131230841;
    public static final int indicator_corner_radius = 2131230842;
    public static final int indicator_internal_padding = 2131230843;
    public static final int indicator_right_padding = 2131230844;
    public static final int large_image_size = 2131230845;
    /**
     * As with the fontsize fields, letv_dimens_text_5, _7 and _8 come after _30 because the names
     * are compared as text. So letv_dimens_text_5 has the higher ID 2131230860 (0x7F08008C).
     */
    public static final int letv_dimens_text_10 = 2131230846;
    public static final int letv_dimens_text_11 = 2131230847;
    public static final int letv_dimens_text_12 = 2131230848;
    public static final int letv_dimens_text_13 = 2131230849;
    public static final int letv_dimens_text_14 = 2131230850;
    public static final int letv_dimens_text_15 = 2131230851;
    public static final int letv_dimens_text_16 = 2131230852;
    public static final int letv_dimens_text_17 = 2131230853;
    public static final int letv_dimens_text_18 = 2131230854;
    public static final int letv_dimens_text_20 = 2131230855;
    public static final int letv_dimens_text_21 = 2131230856;
    public static final int letv_dimens_text_24 = 2131230857;
    public static final int letv_dimens_text_28 = 2131230858;
    public static final int letv_dimens_text_30 = 2131230859;
    /**
     * The value 2131230860 is 0x7F08008C, entry 140. The suffix 5 says nothing about where the ID
     * falls in the list.
     */
    public static final int letv_dimens_text_5 = 2131230860;
    public static final int letv_dimens_text_7 = 2131230861;
    public static final int letv_dimens_text_8 = 2131230862;
    public static final int letv_pl_btn_height_30dp = 2131230863;
    public static final int letv_pl_btn_width_56dp = 2131230864;
    public static final int letv_pl_line_height = 2131230865;
    public static final int list_relation_height = 2131230866;
    public static final int list_relation_width = 2131230867;
    public static final int little_image_size = 2131230868;
    public static final int live_aggreate_banner_pager_height = 2131230869;
    public static final int live_aggreate_follow_height = 2131230870;
    public static final int live_aggreate_follow_num_height = 2131230871;
    public static final int live_aggreate_follow_txt_height = 2131230872;
    public static final int live_aggreate_follow_width = 2131230873;
    public static final int live_aggreate_item_top_padding = 2131230874;
    public static final int live_cover_image_height = 2131230875;
    public static final int live_cover_image_max_width = 2131230876;
    public static final int live_cover_image_width = 2131230877;
    public static final int live_diy_tag_divider_margin = 2131230878;
    public static final int live_diy_tag_divider_width = 2131230879;
    public static final int live_enter_layer_height = 2131230880;
    public static final int live_enter_layer_margin_left = 2131230881;
    public static final int live_enter_layer_width = 2131230882;
    public static final int live_gift_mall_gift_wihe = 2131230883;
    public static final int live_gift_mall_grid_height = 2131230884;
    public static final int live_gift_mall_whole_height = 2131230885;
    public static final int live_gift_menu_grid_h_spacing = 2131230886;
    public static final int live_gift_menu_grid_v_spacing = 2131230887;
    public static final int live_pre_image_layout_height = 2131230888;
    public static final int live_pre_share_padding = 2131230889;
    public static final int live_pre_tag_margin = 2131230890;
    public static final int live_pre_take_photo_layout__height = 2131230891;
    public static final int live_pre_titlebar_height = 2131230892;
    public static final int live_star_person_sub_item_height = 2131230893;
    public static final int live_subscribe_image_height = 2131230894;
    public static final int live_subscribe_image_top = 2131230895;
    public static final int live_subscribe_image_width = 2131230896;
    public static final int live_subscribe_pre_image_height = 2131230897;
    public static final int live_subscribe_pre_image_width = 2131230898;
    public static final int message_margin_left = 2131230899;
    public static final int near_group_poi_title_height = 2131230900;
    public static final int newsfeed_action_text_size = 2131230901;
    public static final int newsfeed_button_width = 2131230902;
    public static final int newsfeed_head_height = 2131230903;
    public static final int newsfeed_id_text_size = 2131230904;
    public static final int newsfeed_insert_item_fontsize = 2131230905;
    public static final int newsfeed_insert_item_fontsize_bar = 2131230906;
    public static final int newsfeed_insert_item_fontsize_title = 2131230907;
    public static final int newsfeed_insert_item_margin = 2131230908;
    public static final int newsfeed_item_comment_text_size = 2131230909;
    public static final int newsfeed_item_image_small = 2131230910;
    public static final int newsfeed_item_line_spacing_extra = 2131230911;
    public static final int newsfeed_item_padding = 2131230912;
    public static final int newsfeed_item_padding_bottom = 2131230913;
    public static final int newsfeed_item_padding_left = 2131230914;
    public static final int newsfeed_item_padding_right = 2131230915;
    public static final int newsfeed_item_padding_top = 2131230916;
    public static final int newsfeed_like_comment_bar_height = 2131230917;
    public static final int newsfeed_name_text_size = 2131230918;
    public static final int newsfeed_share_text_size = 2131230919;
    public static final int newsfeed_text_content_line_spacing = 2131230920;
    public static final int newsfeed_text_content_size = 2131230921;
    public static final int newsfeed_time_text_size = 2131230922;
    public static final int newsfeed_title_text_size = 2131230923;
    public static final int newsfeed_type_popupwindow_width = 2131230924;
    public static final int newsfeed_type_popupwindow_width_1 = 2131230925;
    public static final int photo_comment_tag_white_circle_left_margin = 2131230926;
    public static final int photo_edit_func_confirm_height = 2131230927;
    public static final int photo_edit_search_edittext_height = 2131230928;
    public static final int photo_edit_search_text_size = 2131230929;
    public static final int photo_edit_tab_height = 2131230930;
    public static final int photo_edit_thumb_layout_height = 2131230931;
    public static final int photo_flipper_head_text_size = 2131230932;
    public static final int photo_tag_black_circle_margin = 2131230933;
    public static final int photo_tag_black_circle_size = 2131230934;
    public static final int photo_tag_height = 2131230935;
    public static final int photo_tag_text_size = 2131230936;
    public static final int photo_tag_white_circle_left_margin = 2131230937;
    public static final int photo_tag_white_circle_right_margin = 2131230938;
    public static final int photo_tag_white_circle_size = 2131230939;
    public static final int popularity_ranking_tv_height = 2131230940;
    public static final int popularity_ranking_tv_one_digit_width = 2131230941;
    public static final int popularity_ranking_tv_three_digits_width = 2131230942;
    public static final int popularity_ranking_tv_two_digits_width = 2131230943;
    public static final int profile_2015_album_height = 2131230944;
    public static final int profile_2015_album_icon_height = 2131230945;
    public static final int profile_2015_album_icon_text_margin_left = 2131230946;
    public static final int profile_2015_album_icon_text_margin_right = 2131230947;
    public static final int profile_2015_coincide_layout_height = 2131230948;
    public static final int profile_2015_coincide_layout_padding_bottom = 2131230949;
    public static final int profile_2015_coincide_with_cover = 2131230950;
    public static final int profile_2015_common_margin_left = 2131230951;
    public static final int profile_2015_cover_icon_height = 2131230952;
    public static final int profile_2015_cover_min_height = 2131230953;
    public static final int profile_2015_each_album_height = 2131230954;
    public static final int profile_2015_edit_school_info_listView_shadow_height = 2131230955;
    public static final int profile_2015_follow_and_talk_button_height = 2131230956;
    public static final int profile_2015_follow_and_talk_button_icon_bothFollowed_margin_left = 2131230957;
    public static final int profile_2015_follow_and_talk_button_icon_followed_margin_left = 2131230958;
    public static final int profile_2015_follow_and_talk_button_icon_height = 2131230959;
    public static final int profile_2015_follow_and_talk_button_icon_unFollow_margin_left = 2131230960;
    public static final int profile_2015_follow_and_talk_button_text_bothFollowed_between = 2131230961;
    public static final int profile_2015_follow_and_talk_button_text_bothFollowed_margin_right = 2131230962;
    public static final int profile_2015_follow_and_talk_button_text_followed_between = 2131230963;
    public static final int profile_2015_follow_and_talk_button_text_followed_margin_right = 2131230964;
    public static final int profile_2015_follow_and_talk_button_text_unFollow_between = 2131230965;
    public static final int profile_2015_follow_and_talk_button_text_unFollow_margin_right = 2131230966;
    public static final int profile_2015_follow_and_talk_button_width = 2131230967;
    public static final int profile_2015_friend_photo_height = 2131230968;
    public static final int profile_2015_gender_layout_eye_icon_height = 2131230969;
    public static final int profile_2015_gender_layout_gender_icon_height = 2131230970;
    public static final int profile_2015_gender_layout_height = 2131230971;
    public static final int profile_2015_list_item_common_height = 2131230972;
    public static final int profile_2015_news_header_height = 2131230973;
    public static final int profile_2015_news_header_icon_height = 2131230974;
    public static final int profile_2015_news_header_text1_margin_left = 2131230975;
    public static final int profile_2015_news_header_text2_margin_right = 2131230976;
    public static final int profile_2015_news_header_text3_margin_right = 2131230977;
    public static final int profile_2015_news_popup_item_height = 2131230978;
    public static final int profile_2015_news_popup_stroke_line_margin = 2131230979;
    public static final int profile_2015_photo_height = 2131230980;
    public static final int profile_2015_qr_height = 2131230981;
    public static final int profile_2015_recently_photo_head_height = 2131230982;
    public static final int profile_2015_recently_photo_head_padding = 2131230983;
    public static final int profile_2015_signature_height = 2131230984;
    public static final int profile_2015_tab_height = 2131230985;
    public static final int profile_2015_tab_item_margin = 2131230986;
    public static final int profile_2015_tab_margin_left_and_right = 2131230987;
    public static final int profile_2015_tab_width = 2131230988;
    public static final int profile_2015_update_info_icon_height = 2131230989;
    public static final int profile_2015_update_info_icon_margin_right = 2131230990;
    public static final int profile_2015_visitor_between = 2131230991;
    public static final int profile_2015_visitor_margin_top_left_right = 2131230992;
    public static final int profile_details_2015_add_info_text_size = 2131230993;
    public static final int profile_details_2015_common_image_height = 2131230994;
    public static final int profile_details_2015_common_item_height = 2131230995;
    public static final int profile_details_2015_common_left_drawablePadding = 2131230996;
    public static final int profile_details_2015_common_left_icon_margin_right = 2131230997;
    public static final int profile_details_2015_common_margin_bottom = 2131230998;
    public static final int profile_details_2015_common_margin_left = 2131230999;
    public static final int profile_details_2015_common_margin_top_height = 2131231000;
    public static final int profile_details_2015_common_right_icon_height = 2131231001;
    public static final int profile_details_2015_common_right_icon_width = 2131231002;
    public static final int profile_details_2015_header_height = 2131231003;
    public static final int profile_details_2015_message_image_margin_left = 2131231004;
    public static final int profile_details_2015_message_new_flag_height = 2131231005;
    public static final int profile_details_2015_message_new_flag_margin_left = 2131231006;
    public static final int profile_details_2015_message_visitor_layout_height = 2131231007;
    public static final int profile_details_2015_name_margin_below = 2131231008;
    public static final int profile_details_2015_name_margin_left = 2131231009;
    public static final int profile_details_2015_name_size = 2131231010;
    public static final int profile_details_2015_new_flag_margin_left = 2131231011;
    public static final int profile_details_2015_photo_height = 2131231012;
    public static final int profile_details_2015_photo_margin_left = 2131231013;
    public static final int profile_details_2015_stoke_margin_left = 2131231014;
    public static final int profile_details_2015_stroke = 2131231015;
    public static final int profile_details_2015_visitor_new_flag_margin_left = 2131231016;
    public static final int profile_details_2015_visitor_text_size = 2131231017;
    public static final int profile_footer_Image_space = 2131231018;
    public static final int profile_menu_height = 2131231019;
    public static final int profile_menu_width = 2131231020;
    public static final int publish_photos_girdview_horizontalSpacing = 2131231021;
    public static final int publish_photos_girdview_verticalSpacing = 2131231022;
    public static final int publisher_title_bar_height = 2131231023;
    public static final int publisher_title_bar_right_text_btn_height = 2131231024;
    public static final int publisher_title_bar_right_text_size = 2131231025;
    public static final int publisher_title_text_size = 2131231026;
    public static final int recharge_tokens_margin_width = 2131231027;
    public static final int register_star_tag_min_width = 2131231028;
    public static final int reward_dialog_main_head_size = 2131231029;
    public static final int rightmenu_drawblepadding = 2131231030;
    public static final int rightmenu_linepadding = 2131231031;
    public static final int rightmenu_marginL = 2131231032;
    public static final int rightmenu_marginT = 2131231033;
    public static final int rightmenu_paddingLR = 2131231034;
    public static final int rightmenu_txheight = 2131231035;
    public static final int rightmenu_width = 2131231036;
    public static final int schoolmate_school_item_marginTB = 2131231037;
    public static final int schoolmate_school_item_width = 2131231038;
    public static final int schoolmate_school_maxheight = 2131231039;
    public static final int skin_list_progressbar_corners = 2131231040;
    public static final int soft_input_hide_show_check = 2131231041;
    public static final int spacing_5dp = 2131231042;
    public static final int stamp_common_width = 2131231043;
    public static final int stamp_search_item_height = 2131231044;
    public static final int stamp_search_item_thumbnail_container = 2131231045;
    public static final int stamp_search_item_thumbnail_margin = 2131231046;
    public static final int stamp_search_item_thumbnail_marginLeft = 2131231047;
    public static final int stamp_search_item_thumbnail_wh = 2131231048;
    public static final int stamp_width = 2131231049;
    public static final int streams_item_height = 2131231050;
    public static final int streams_item_width = 2131231051;
    public static final int tabhost_bottomextra_height = 2131231052;
    public static final int tabhost_height = 2131231053;
    public static final int tabhost_topextra_height = 2131231054;
    public static final int tabs_photo_height = 2131231055;
    public static final int test_tab_page_indicator_height = 2131231056;
    public static final int titlebar_height = 2131231057;
    public static final int titlebar_imagebtn_width = 2131231058;
    public static final int titlebar_rightbtn_text_size = 2131231059;
    public static final int titlebar_rightbtn_text_size_small = 2131231060;
    public static final int titlebar_title_text_size = 2131231061;
    public static final int token_money_font_size = 2131231062;
    public static final int token_money_margin_width = 2131231063;
    public static final int token_money_unit_any_input_height = 2131231064;
    public static final int token_money_unit_any_input_height_half = 2131231065;
    public static final int token_money_unit_good_height = 2131231066;
    public static final int token_money_unit_good_height_half = 2131231067;
    public static final int token_money_up_down_margin = 2131231068;
    public static final int ugc_gift_menu_grid_h_spacing = 2131231069;
    /**
     * These vc_0_0_1_ IDs follow the same rule as the rest. Each is a lookup key into the
     * dimension table, and a suffix such as 1px or HEAD_SIZE_100 is part of the name only.
     */
    public static final int vc_0_0_1_1px = 2131231070;
    public static final int vc_0_0_1_2px = 2131231071;
    public static final int vc_0_0_1_HEAD_SIZE_100 = 2131231072;
    public static final int vc_0_0_1_HEAD_SIZE_110 = 2131231073;
    public static final int vc_0_0_1_HEAD_SIZE_40 = 2131231074;
    public static final int vc_0_0_1_HEAD_SIZE_50 = 2131231075;
    public static final int vc_0_0_1_HEAD_SIZE_80 = 2131231076;
    public static final int vc_0_0_1_newsfeed_border_width = 2131231077;
    public static final int vc_0_0_1_newsfeed_btns_layout_height = 2131231078;
    public static final int vc_0_0_1_newsfeed_button_headButton_width = 2131231079;
    public static final int vc_0_0_1_newsfeed_button_height = 2131231080;
    public static final int vc_0_0_1_newsfeed_button_seperator_height = 2131231081;
    public static final int vc_0_0_1_newsfeed_button_seperator_width = 2131231082;
    public static final int vc_0_0_1_newsfeed_multipicture_item_margin = 2131231083;
    public static final int vc_0_0_1_newsfeed_refresh_head_height = 2131231084;
    public static final int vc_0_0_1_newsfeed_share_gray_image_size = 2131231085;
    public static final int vertical_progress_height = 2131231086;
    public static final int video_layout_center_left_margin = 2131231087;
    public static final int volume_seekbar_height = 2131231088;
    /**
     * The value 2131231089 is 0x7F080171, entry 369, the highest dimension ID. A dimension added
     * to the table gets an entry that no field here already uses, so no two fields share an ID.
     */
    public static final int volume_seekbar_width = 2131231089;

    /**
     * The class holds only constants. An instance carries no state and no field depends on one.
     */
    public R$dimen() {
    }
}
