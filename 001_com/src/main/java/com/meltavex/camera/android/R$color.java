package com.meltavex.camera.android;

/**
 * Each field is an Android resource ID for a colour resource, not a colour value. The int packs
 * three parts as 0xPPTTEEEE: package 0x7f, type 0x0d (colour, the type every field here uses) and
 * a 16-bit entry index. The IDs only mean something against the resource table packaged with them.
 * Change the resources and regenerate this class rather than editing a number by hand. A
 * hand-edited ID resolves to a different colour or fails the lookup at runtime.
 */
public final class R$color {
    /**
     * Worked decoding of the first entry: 0x7f0d0000 gives package 0x7f, type 0x0d and entry index
     * 0. Across the 581 fields the indexes run from 0x0000 up to 0x0244 (580), one per field.
     */
    public static final int action_mult_live_shape=0x7f0d0000;
    public static final int activity_content=0x7f0d0001;
    public static final int activity_detail_describe=0x7f0d0002;
    public static final int activity_detail_hasparticpant=0x7f0d0003;
    public static final int activity_detail_time=0x7f0d0004;
    public static final int activity_item_title=0x7f0d0005;
    public static final int ad_loading_default_bg=0x7f0d0006;
    public static final int ad_loading_frame=0x7f0d0007;
    public static final int addMore_bg_color=0x7f0d0008;
    /**
     * This entry breaks the rising sequence: its index is 0x023a (570), while its neighbours sit
     * near 0x0008. Field order follows the names, not the IDs, so no ID can be inferred from its
     * position in the list. Lookup by ID does not depend on field order.
     */
    public static final int at_switch_text=0x7f0d023a;
    public static final int background=0x7f0d0009;
    public static final int barcode_capture_opt_btn_text_pressed_color=0x7f0d000a;
    /**
     * black resolves to a colour only through a Resources lookup at runtime. The 0x7f0d000b here
     * is just its index (11) in the colour table.
     */
    public static final int black=0x7f0d000b;
    public static final int black_trans_50=0x7f0d000c;
    public static final int black_trans_60=0x7f0d000d;
    public static final int blog_publish_bg_default_color=0x7f0d000e;
    public static final int blue=0x7f0d000f;
    public static final int blue_dark=0x7f0d0010;
    public static final int blue_dark_pressed=0x7f0d0011;
    public static final int blue_light=0x7f0d0012;
    public static final int blue_light_pressed=0x7f0d0013;
    public static final int button_text=0x7f0d0014;
    public static final int c_poi_button=0x7f0d0015;
    public static final int campus_message_listview_divider=0x7f0d0016;
    public static final int campus_text_hint_color=0x7f0d0017;
    public static final int chat_feed_content_text_color=0x7f0d0018;
    public static final int chat_feed_divider_color_1=0x7f0d0019;
    public static final int chat_feed_sub_title_text_color=0x7f0d001a;
    public static final int chat_feed_title_text_color=0x7f0d001b;
    public static final int chat_group_member_name_color=0x7f0d001c;
    public static final int chat_group_text_color=0x7f0d001d;
    public static final int chat_measage_link_color_from=0x7f0d001e;
    public static final int chat_measage_link_color_to=0x7f0d001f;
    public static final int chat_message_from_text_color=0x7f0d0020;
    public static final int chat_message_name_color=0x7f0d0021;
    public static final int chat_message_to_text_color=0x7f0d0022;
    public static final int chat_minipublisher_component_menu_text_color=0x7f0d0023;
    public static final int chat_minipublisher_input_hint_text_color=0x7f0d0024;
    public static final int chat_minipublisher_input_text_color=0x7f0d0025;
    public static final int chat_news_overload_notice_color=0x7f0d0026;
    public static final int chat_publisher_item_name_color=0x7f0d0027;
    public static final int chat_session_draft=0x7f0d0028;
    public static final int chat_session_empty_text_color=0x7f0d0029;
    public static final int chat_setting_background_color=0x7f0d002a;
    public static final int chat_voice_publisher_time_grey=0x7f0d002b;
    public static final int chat_voice_publisher_time_normal=0x7f0d002c;
    public static final int chatlist_view_background=0x7f0d002d;
    public static final int comment_background=0x7f0d002e;
    public static final int common_button_text_black=0x7f0d002f;
    public static final int common_button_text_disabled=0x7f0d0030;
    public static final int common_button_text_white=0x7f0d0031;
    public static final int common_cell_bg_border=0x7f0d0032;
    public static final int common_cell_bg_divider_line=0x7f0d0033;
    public static final int common_cell_bg_pressed_color=0x7f0d0034;
    public static final int common_cell_bg_shadow=0x7f0d0035;
    public static final int common_cell_bg_solid=0x7f0d0036;
    public static final int common_cell_dividing_line=0x7f0d0037;
    public static final int common_cell_text_default=0x7f0d0038;
    public static final int common_cell_text_pressed=0x7f0d0039;
    public static final int common_divider=0x7f0d003a;
    public static final int common_edit_text_bg_border=0x7f0d003b;
    public static final int common_edit_text_bg_box_shadow=0x7f0d003c;
    public static final int common_edit_text_bg_divider_line=0x7f0d003d;
    public static final int common_edit_text_bg_solid=0x7f0d003e;
    public static final int common_edit_text_text=0x7f0d003f;
    public static final int common_edit_text_text_hint=0x7f0d0040;
    public static final int common_filter_popup_btn_bg=0x7f0d0041;
    public static final int common_filter_popup_btn_bg_pressed=0x7f0d0042;
    public static final int common_filter_popup_btn_divider=0x7f0d0043;
    public static final int common_filter_popup_btn_divider_shadow=0x7f0d0044;
    public static final int common_filter_popup_btn_text=0x7f0d0045;
    public static final int common_filter_popup_transparent=0x7f0d0046;
    /**
     * Index 0x023b belongs to the same high block as at_switch_text. The eleven fields with
     * indexes 0x023a through 0x0244 are scattered through the alphabetical list. Moving or
     * renaming one does not renumber the others, because only the regenerated table fixes the
     * numbers.
     */
    public static final int common_font_black_selector=0x7f0d023b;
    public static final int common_font_white_selector=0x7f0d023c;
    public static final int common_home_page_backgound=0x7f0d0047;
    public static final int common_listview_divider=0x7f0d0048;
    public static final int common_prompt_word_bg=0x7f0d0049;
    public static final int common_prompt_word_color=0x7f0d004a;
    public static final int common_prompt_word_text=0x7f0d004b;
    public static final int common_tips_dialog_bg_color=0x7f0d004c;
    /**
     * Index 0x023d, in the high block, although the name does not end in selector. Which block an
     * entry lands in cannot be read from its name.
     */
    public static final int common_titlebar_btn_text_color=0x7f0d023d;
    public static final int common_white_button_bg_shadow=0x7f0d004d;
    public static final int common_white_button_bg_solid=0x7f0d004e;
    public static final int contact_all_watch=0x7f0d004f;
    public static final int content_at_friends_color=0x7f0d0050;
    public static final int default_bg=0x7f0d0051;
    public static final int default_bg_new=0x7f0d0052;
    public static final int default_theme_text_color=0x7f0d0053;
    public static final int discover_online_star_tab_noselected=0x7f0d0054;
    public static final int discover_online_star_tab_selected=0x7f0d0055;
    public static final int discover_red_star_header_item_black=0x7f0d0056;
    public static final int discover_red_star_header_item_blue=0x7f0d0057;
    public static final int discover_relationship__padding_menubg_border=0x7f0d0058;
    public static final int discover_relationship_listItem_name_text=0x7f0d0059;
    public static final int discover_relationship_listItem_ownedText=0x7f0d005a;
    public static final int discover_relationship_listItem_school_Text=0x7f0d005b;
    public static final int discover_relationship_menubg_border=0x7f0d005c;
    public static final int discover_relationship_menubg_color=0x7f0d005d;
    public static final int discover_relationship_menuitem_color=0x7f0d005e;
    public static final int discover_relationship_menuitem_color_pressed=0x7f0d005f;
    public static final int doodle_pop_topline=0x7f0d0060;
    public static final int doodle_white=0x7f0d0061;
    public static final int download_btn_enable=0x7f0d0062;
    public static final int download_btn_normal=0x7f0d0063;
    public static final int download_btn_pressed=0x7f0d0064;
    public static final int eighty_percent_alpha_white=0x7f0d0065;
    public static final int eightyfive_percent_alpha_black=0x7f0d0066;
    public static final int emptyview_color=0x7f0d0067;
    public static final int feed_like_interaction_list_view_divide_lint=0x7f0d0068;
    public static final int feed_social_interaction_page_selected_tab_text=0x7f0d0069;
    public static final int feed_social_interaction_page_tabbar_bg=0x7f0d006a;
    public static final int feed_social_interaction_page_unselected_tab_text=0x7f0d006b;
    public static final int feed_to_talk_dialog_content=0x7f0d006c;
    public static final int feed_to_talk_session_border=0x7f0d006d;
    public static final int feed_to_talk_share_dialog_default_frame=0x7f0d006e;
    public static final int feed_to_talk_share_dialog_desec_text=0x7f0d006f;
    public static final int feed_to_talk_share_dialog_origin_divider=0x7f0d0070;
    public static final int feed_to_talk_share_dialog_sub_title=0x7f0d0071;
    public static final int feed_to_talk_text_color_1=0x7f0d0072;
    public static final int feed_to_talk_text_color_2=0x7f0d0073;
    public static final int feed_to_talk_text_color_3=0x7f0d0074;
    public static final int fifteen_percent_alphar_black=0x7f0d0075;
    public static final int find_gray_bg=0x7f0d0076;
    public static final int five_percent_alpha_black=0x7f0d0077;
    public static final int five_white=0x7f0d0078;
    public static final int flipper_head_popup_item_background_pressed=0x7f0d0079;
    public static final int font_black_17=0x7f0d007a;
    public static final int font_black_17_pressed=0x7f0d007b;
    public static final int font_black_28=0x7f0d007c;
    public static final int font_black_50=0x7f0d007d;
    public static final int font_grey_64=0x7f0d007e;
    public static final int font_grey_84=0x7f0d007f;
    public static final int font_grey_a0=0x7f0d0080;
    public static final int font_grey_c8=0x7f0d0081;
    public static final int font_grey_ca=0x7f0d0082;
    public static final int font_grey_cb_pressed=0x7f0d0083;
    public static final int fourty_percent_alpha_black=0x7f0d0084;
    public static final int friend_item_name=0x7f0d0085;
    public static final int friend_separator_item_bg=0x7f0d0086;
    public static final int friends_at_friend_switcher_btn_bg_pressed=0x7f0d0087;
    public static final int friends_chat_select_done_btn_bg=0x7f0d0088;
    public static final int friends_chat_select_done_btn_bg_pressed=0x7f0d0089;
    public static final int friends_chat_select_view_bg=0x7f0d008a;
    public static final int friends_chat_select_view_bg_top_border=0x7f0d008b;
    public static final int friends_chat_select_view_bg_top_shadow=0x7f0d008c;
    public static final int friends_common_list_item_bg=0x7f0d008d;
    public static final int friends_common_list_item_btn_disable_color=0x7f0d008e;
    public static final int friends_common_list_item_content_class_color=0x7f0d008f;
    public static final int friends_common_list_item_content_color=0x7f0d0090;
    public static final int friends_common_list_item_content_hometown_color=0x7f0d0091;
    public static final int friends_common_list_item_desc_color=0x7f0d0092;
    public static final int friends_common_list_item_divider_color=0x7f0d0093;
    public static final int friends_common_list_item_group_count_default=0x7f0d0094;
    public static final int friends_common_list_item_group_count_full=0x7f0d0095;
    public static final int friends_common_list_item_name_color=0x7f0d0096;
    public static final int friends_common_page_list_item_content_color=0x7f0d0097;
    public static final int friends_common_page_list_item_desc_color=0x7f0d0098;
    public static final int friends_common_page_list_item_name_color=0x7f0d0099;
    public static final int friends_common_tag_bg=0x7f0d009a;
    public static final int friends_common_tag_layout_bg=0x7f0d009b;
    public static final int friends_common_tag_layout_bg_bottom_line=0x7f0d009c;
    public static final int friends_common_tag_text=0x7f0d009d;
    public static final int friends_content_text_color=0x7f0d009e;
    public static final int friends_list_letter_bar_text_color=0x7f0d009f;
    public static final int friends_list_shared_count_bg=0x7f0d00a0;
    public static final int friends_list_shared_count_bg_shadow=0x7f0d00a1;
    public static final int friends_search_edit_text_color=0x7f0d00a2;
    public static final int friends_search_friend_transparent_bg=0x7f0d00a3;
    public static final int girdView_bg=0x7f0d00a4;
    public static final int gold=0x7f0d00a5;
    public static final int gold_20=0x7f0d00a6;
    public static final int gold_60=0x7f0d00a7;
    public static final int gold_70=0x7f0d00a8;
    public static final int gold_90=0x7f0d00a9;
    public static final int gold_pressed=0x7f0d00aa;
    public static final int gray=0x7f0d00ab;
    public static final int gray149=0x7f0d00ac;
    /**
     * The numeric suffix in gray_120 and its siblings is part of the name. The ID 0x7f0d00ad (173)
     * carries no information about the shade.
     */
    public static final int gray_120=0x7f0d00ad;
    public static final int gray_160=0x7f0d00ae;
    public static final int gray_40=0x7f0d00af;
    public static final int gray_64=0x7f0d00b0;
    public static final int gray_6e6e6e=0x7f0d00b1;
    public static final int gray_white=0x7f0d00b2;
    public static final int green=0x7f0d00b3;
    public static final int green_pressed=0x7f0d00b4;
    public static final int grey_78=0x7f0d00b5;
    public static final int grey_78_pressed=0x7f0d00b6;
    public static final int grey_ba=0x7f0d00b7;
    public static final int grey_bd=0x7f0d00b8;
    public static final int grey_c8=0x7f0d00b9;
    public static final int grey_cf=0x7f0d00ba;
    public static final int grey_d2=0x7f0d00bb;
    public static final int grey_d2_pressed=0x7f0d00bc;
    public static final int grey_dark=0x7f0d00bd;
    public static final int grey_dark_pressed=0x7f0d00be;
    public static final int grey_e4=0x7f0d00bf;
    public static final int grey_e6=0x7f0d00c0;
    public static final int grey_f2=0x7f0d00c1;
    public static final int grey_f9=0x7f0d00c2;
    public static final int grid_item_bg=0x7f0d00c3;
    public static final int grid_item_bg_pressed=0x7f0d00c4;
    public static final int group_chat_at_high_light=0x7f0d00c5;
    public static final int group_info_apply_to_join_font_color=0x7f0d00c6;
    public static final int group_info_content_color=0x7f0d00c7;
    public static final int group_info_group_header_border_color=0x7f0d00c8;
    public static final int group_info_group_name_color=0x7f0d00c9;
    public static final int group_setting_show_textview=0x7f0d00ca;
    public static final int guard_knight_background_color=0x7f0d00cb;
    public static final int guard_live_room_divider=0x7f0d00cc;
    public static final int guard_title_background_bg=0x7f0d00cd;
    public static final int half_black_transparent=0x7f0d00ce;
    public static final int has_read_title_text_color=0x7f0d00cf;
    public static final int home_tab_line_color=0x7f0d00d0;
    public static final int hot_collection_ly_bg_color=0x7f0d00d1;
    public static final int hwpush_bgcolor=0x7f0d00d2;
    public static final int hwpush_black=0x7f0d00d3;
    public static final int hwpush_black_color=0x7f0d00d4;
    public static final int hwpush_bt_txt_disable=0x7f0d00d5;
    public static final int hwpush_bt_txt_nor=0x7f0d00d6;
    public static final int hwpush_bt_txt_touch=0x7f0d00d7;
    public static final int hwpush_select_color=0x7f0d00d8;
    public static final int hwpush_text_color_history_url=0x7f0d00d9;
    public static final int hwpush_text_color_snapshot_title=0x7f0d00da;
    public static final int hwpush_url_line_color=0x7f0d00db;
    public static final int hwpush_warn_color=0x7f0d00dc;
    public static final int hwpush_white=0x7f0d00dd;
    public static final int insert_bottom_line=0x7f0d00de;
    public static final int insert_text1=0x7f0d00df;
    public static final int insert_text2=0x7f0d00e0;
    public static final int insert_text3=0x7f0d00e1;
    public static final int insert_text4=0x7f0d00e2;
    public static final int insert_text5=0x7f0d00e3;
    public static final int insert_text6=0x7f0d00e4;
    public static final int lbs_home_list_title_color=0x7f0d00e5;
    public static final int lbs_nearby_group_list_item_member_count=0x7f0d00e6;
    public static final int lbsgroup_fontcolor_subtitle=0x7f0d00e7;
    public static final int lbsgroup_group_activity_list_my=0x7f0d00e8;
    public static final int lbsgroup_group_member_item_school_fontcolor=0x7f0d00e9;
    public static final int lbsgroup_group_member_manager_fontcolor=0x7f0d00ea;
    public static final int lbsgroup_lbsgroup_activity_detail_time=0x7f0d00eb;
    public static final int lbsgroup_lbsgroup_all_activity_item_time=0x7f0d00ec;
    public static final int lbsgroup_msg_top_line_bottom=0x7f0d00ed;
    public static final int lbsgroup_msg_top_line_top=0x7f0d00ee;
    public static final int lbsgroup_poigroup_member_red=0x7f0d00ef;
    public static final int lbsgroup_secondcover_facade_bg=0x7f0d00f0;
    /**
     * The hex digits in the letv_color_ names are part of the name only. The field still holds a
     * resource ID (here 0x7f0d00f1), not an ARGB value. Passing it straight to a method that
     * expects a colour int paints whatever colour those ID bits happen to encode. Resolve it
     * first, for example with Resources.getColor or ContextCompat.getColor.
     */
    public static final int letv_color_00000000=0x7f0d00f1;
    public static final int letv_color_00f0f0f0=0x7f0d00f2;
    public static final int letv_color_00ffffff=0x7f0d00f3;
    public static final int letv_color_55000000=0x7f0d00f4;
    public static final int letv_color_77067ac7=0x7f0d00f5;
    public static final int letv_color_773995d2=0x7f0d00f6;
    public static final int letv_color_77e14b4b=0x7f0d00f7;
    public static final int letv_color_80000000=0x7f0d00f8;
    public static final int letv_color_8000a0e9=0x7f0d00f9;
    public static final int letv_color_99000000=0x7f0d00fa;
    public static final int letv_color_b3000000=0x7f0d00fb;
    public static final int letv_color_cc3c3c3c=0x7f0d00fc;
    public static final int letv_color_cc494949=0x7f0d00fd;
    public static final int letv_color_cd000000=0x7f0d00fe;
    /**
     * Worked example of the name/value gap: letv_color_ff000000 holds 0x7f0d00ff, which is entry
     * index 255. That number has nothing to do with the digits in the name.
     */
    public static final int letv_color_ff000000=0x7f0d00ff;
    /**
     * Index 0x0100 (256) follows 0x00ff (255). The entry index is a full 16 bits, so the sequence
     * carries past 0xff without touching the type byte 0x0d.
     */
    public static final int letv_color_ff00a0e9=0x7f0d0100;
    public static final int letv_color_ff067ac7=0x7f0d0101;
    public static final int letv_color_ff07c708=0x7f0d0102;
    public static final int letv_color_ff08c809=0x7f0d0103;
    public static final int letv_color_ff393939=0x7f0d0104;
    public static final int letv_color_ff3995d2=0x7f0d0105;
    public static final int letv_color_ff46474a=0x7f0d0106;
    public static final int letv_color_ff474747=0x7f0d0107;
    public static final int letv_color_ff5c5c5c=0x7f0d0108;
    public static final int letv_color_ff606060=0x7f0d0109;
    public static final int letv_color_ff616161=0x7f0d010a;
    public static final int letv_color_ff808080=0x7f0d010b;
    public static final int letv_color_ff969696=0x7f0d010c;
    public static final int letv_color_ffa1a1a1=0x7f0d010d;
    public static final int letv_color_ffadadad=0x7f0d010e;
    public static final int letv_color_ffb4b4b4=0x7f0d010f;
    public static final int letv_color_ffbababa=0x7f0d0110;
    public static final int letv_color_ffdadada=0x7f0d0111;
    public static final int letv_color_ffdc0101=0x7f0d0112;
    public static final int letv_color_ffdfdfdf=0x7f0d0113;
    public static final int letv_color_ffe14b4b=0x7f0d0114;
    public static final int letv_color_ffe60012=0x7f0d0115;
    public static final int letv_color_ffe6e6e6=0x7f0d0116;
    public static final int letv_color_ffeaeaea=0x7f0d0117;
    public static final int letv_color_ffec7171=0x7f0d0118;
    public static final int letv_color_ffececec=0x7f0d0119;
    public static final int letv_color_fff0f0f0=0x7f0d011a;
    public static final int letv_color_fff6f6f6=0x7f0d011b;
    public static final int letv_color_fff9a038=0x7f0d011c;
    public static final int letv_color_ffffffff=0x7f0d011d;
    public static final int letv_ff494949=0x7f0d011e;
    public static final int light_black=0x7f0d011f;
    public static final int light_gray=0x7f0d0120;
    public static final int like_hongbao_anim=0x7f0d0121;
    public static final int like_ranking_list_item_normal=0x7f0d0122;
    public static final int like_ranking_list_item_pressed=0x7f0d0123;
    public static final int like_ranking_title=0x7f0d0124;
    public static final int like_ranking_top_tab_normal=0x7f0d0125;
    public static final int like_ranking_top_tab_selected=0x7f0d0126;
    public static final int list_item_default_bg=0x7f0d0127;
    public static final int live_game_ticket_pressed_text_color=0x7f0d0128;
    public static final int live_gift_pack_count_bg=0x7f0d0129;
    public static final int live_gift_pack_layout_count_color=0x7f0d012a;
    public static final int live_gift_pack_txt_color=0x7f0d012b;
    public static final int live_gift_show_color=0x7f0d012c;
    public static final int live_gift_show_red_color=0x7f0d012d;
    public static final int live_level_crown_background=0x7f0d012e;
    public static final int live_level_moon_background=0x7f0d012f;
    public static final int live_level_star_background=0x7f0d0130;
    public static final int live_level_sun_background=0x7f0d0131;
    public static final int live_pre_bg=0x7f0d0132;
    public static final int live_security_txt_selected=0x7f0d0133;
    public static final int live_security_txt_unselected=0x7f0d0134;
    public static final int live_share_code_background=0x7f0d0135;
    public static final int live_subscribe_common_color=0x7f0d0136;
    public static final int live_video_feed_live=0x7f0d0137;
    public static final int live_video_feed_live_transcode=0x7f0d0138;
    public static final int live_video_feed_live_white=0x7f0d0139;
    public static final int live_video_feed_live_yellow=0x7f0d013a;
    public static final int live_video_for_live_head_text_bg=0x7f0d013b;
    public static final int live_video_name_card_watch_90_color_bg=0x7f0d013c;
    public static final int live_video_share_counter_textcolor=0x7f0d013d;
    /**
     * Index 0x023e sits in the high block, unlike its neighbours around 0x013d and 0x013e. Code
     * that iterates a range of IDs assuming name order would skip this entry.
     */
    public static final int live_vip_titlebar_btn_text_color=0x7f0d023e;
    public static final int load_more_button_blue=0x7f0d013e;
    public static final int login_account_item_backgroub=0x7f0d013f;
    public static final int login_edit_text_hint_color_30=0x7f0d0140;
    public static final int main_blue=0x7f0d0141;
    public static final int main_darkgray=0x7f0d0142;
    public static final int main_disable=0x7f0d0143;
    public static final int main_gray=0x7f0d0144;
    public static final int main_white=0x7f0d0145;
    public static final int menu_line=0x7f0d0146;
    public static final int mini_demo_tab_background=0x7f0d0147;
    public static final int mini_demo_tab_text=0x7f0d0148;
    public static final int mini_demo_tab_text_selected=0x7f0d0149;
    public static final int mini_demo_titlebar_background=0x7f0d014a;
    public static final int my_relation_font_selector=0x7f0d014b;
    public static final int my_relation_three_button_line=0x7f0d014c;
    public static final int myrelation_common_background=0x7f0d014d;
    public static final int myrelation_common_line_background=0x7f0d014e;
    public static final int navy_blue2=0x7f0d014f;
    public static final int news_feed_bg_color=0x7f0d0150;
    public static final int news_feed_item_like_bg_color=0x7f0d0151;
    public static final int news_feed_item_like_bg_pressed_color=0x7f0d0152;
    public static final int news_list_divider_color=0x7f0d0153;
    public static final int news_pressed=0x7f0d0154;
    public static final int newsfeed_appreciation_content=0x7f0d0155;
    public static final int newsfeed_blog_default_bg_color=0x7f0d0156;
    public static final int newsfeed_brand_video_content=0x7f0d0157;
    public static final int newsfeed_collect_rp_tip_bg=0x7f0d0158;
    public static final int newsfeed_come_from_text_color=0x7f0d0159;
    public static final int newsfeed_divider_color=0x7f0d015a;
    public static final int newsfeed_integral_video_content=0x7f0d015b;
    public static final int newsfeed_integral_video_green_button_radius_normal=0x7f0d015c;
    public static final int newsfeed_integral_video_green_button_radius_pressed=0x7f0d015d;
    public static final int newsfeed_item_border=0x7f0d015e;
    public static final int newsfeed_item_comment_background=0x7f0d015f;
    public static final int newsfeed_item_comment_bg_pressed=0x7f0d0160;
    public static final int newsfeed_item_comment_content_text=0x7f0d0161;
    public static final int newsfeed_item_like_count_color=0x7f0d0162;
    public static final int newsfeed_item_plug_bar_bg=0x7f0d0163;
    public static final int newsfeed_item_recommend_bg=0x7f0d0164;
    public static final int newsfeed_item_recommend_line_bg=0x7f0d0165;
    public static final int newsfeed_like_item_first_medal_color=0x7f0d0166;
    public static final int newsfeed_like_item_second_medal_color=0x7f0d0167;
    public static final int newsfeed_like_item_third_medal_color=0x7f0d0168;
    public static final int newsfeed_multimage_item_selected=0x7f0d0169;
    public static final int newsfeed_name_text_color=0x7f0d016a;
    public static final int newsfeed_recommend_user_slot_divider=0x7f0d016b;
    public static final int newsfeed_recommend_user_title_textcolor=0x7f0d016c;
    public static final int newsfeed_remind_bg=0x7f0d016d;
    public static final int newsfeed_remind_bg_orange=0x7f0d016e;
    public static final int newsfeed_share_background_color=0x7f0d016f;
    public static final int newsfeed_share_content_color=0x7f0d0170;
    public static final int newsfeed_text_blue_color=0x7f0d0171;
    public static final int newsfeed_text_content_color=0x7f0d0172;
    public static final int newsfeed_time_from_color=0x7f0d0173;
    public static final int newsfeed_time_text_color=0x7f0d0174;
    public static final int newsfeed_topic_part_color=0x7f0d0175;
    public static final int nodefault_theme_text_color=0x7f0d0176;
    public static final int nodefault_theme_text_color_selected=0x7f0d0177;
    public static final int photo_beauty_func_text=0x7f0d0178;
    public static final int photo_beauty_func_text_select=0x7f0d0179;
    /**
     * Index 0x023f, in the high block. The related photo_beauty_func_text and
     * photo_beauty_func_text_select above hold 0x0178 and 0x0179, so related names do not imply
     * adjacent IDs.
     */
    public static final int photo_beauty_func_text_selector=0x7f0d023f;
    public static final int photo_edit_common_bg=0x7f0d017a;
    public static final int photo_edit_common_divider=0x7f0d017b;
    public static final int photo_edit_search_box_bg=0x7f0d017c;
    public static final int photo_edit_search_hint=0x7f0d017d;
    public static final int photo_edit_search_text=0x7f0d017e;
    public static final int photo_edit_seekbar_bg=0x7f0d017f;
    public static final int photo_edit_seekbar_progress=0x7f0d0180;
    public static final int photo_edit_tab_text_normal=0x7f0d0181;
    public static final int photo_edit_tab_text_select=0x7f0d0182;
    /**
     * Index 0x0240, in the high block, while photo_edit_tab_text_normal and
     * photo_edit_tab_text_select hold 0x0181 and 0x0182.
     */
    public static final int photo_edit_tab_text_selector=0x7f0d0240;
    public static final int photo_edit_tools_cut_text_normal=0x7f0d0183;
    public static final int photo_edit_tools_cut_text_select=0x7f0d0184;
    public static final int photo_edit_tools_text_normal=0x7f0d0185;
    public static final int photo_edit_tools_text_select=0x7f0d0186;
    public static final int photo_filter_name_bg=0x7f0d0187;
    public static final int photo_filter_name_bg_selected=0x7f0d0188;
    public static final int photo_filter_name_text=0x7f0d0189;
    public static final int photo_filter_name_text_selected=0x7f0d018a;
    public static final int photo_filter_normal_position_text=0x7f0d018b;
    public static final int photo_filter_position_text=0x7f0d018c;
    public static final int photo_filter_position_text_selected=0x7f0d018d;
    /**
     * Index 0x0241, in the high block. It is listed before photo_smear_opt_btn_text_normal
     * (0x018e) only because of name order.
     */
    public static final int photo_smear_opt_btn_selector=0x7f0d0241;
    public static final int photo_smear_opt_btn_text_normal=0x7f0d018e;
    public static final int photo_smear_opt_btn_text_select=0x7f0d018f;
    public static final int photo_stamp_library_bg=0x7f0d0190;
    public static final int photo_stamp_library_titlebar_title_color=0x7f0d0191;
    public static final int photo_tag_add_new_text_for_viewpager=0x7f0d0192;
    public static final int photo_tag_item_separator_color=0x7f0d0193;
    public static final int photo_tag_list_item_text=0x7f0d0194;
    public static final int photo_tag_match_highlight_color=0x7f0d0195;
    /**
     * Index 0x0242, in the high block.
     */
    public static final int photo_tag_right_btn_text_selector=0x7f0d0242;
    public static final int photo_tag_tab_selected_line=0x7f0d0196;
    public static final int photo_tag_text_for_viewpager=0x7f0d0197;
    public static final int photographer_list_bg=0x7f0d0198;
    public static final int poi_list_item_2=0x7f0d0199;
    public static final int poilist_search=0x7f0d019a;
    public static final int pop_star_view_sponsor_text=0x7f0d019b;
    public static final int profile_2015_search_school_edit_text_back_color=0x7f0d019c;
    public static final int profile_2015_tab_selected_color=0x7f0d019d;
    public static final int profile_2015_tab_shadow_color=0x7f0d019e;
    public static final int profile_2015_visitor_name_color=0x7f0d019f;
    public static final int profile_2015_visitor_time_color=0x7f0d01a0;
    public static final int profile_both_watch=0x7f0d01a1;
    public static final int profile_content_color=0x7f0d01a2;
    public static final int profile_detail_bg_new=0x7f0d01a3;
    public static final int profile_details_2015_add_info_text_color=0x7f0d01a4;
    public static final int profile_details_2015_common_font_color=0x7f0d01a5;
    public static final int profile_details_2015_common_foreground_color=0x7f0d01a6;
    public static final int profile_details_2015_common_pressed=0x7f0d01a7;
    public static final int profile_details_2015_name_color=0x7f0d01a8;
    public static final int profile_fouty_percent_alpha_black=0x7f0d01a9;
    public static final int profile_ic_apply_watched=0x7f0d01aa;
    public static final int profile_ic_double_watch=0x7f0d01ab;
    public static final int profile_ic_no_watch=0x7f0d01ac;
    public static final int profile_level_crown_text_color=0x7f0d01ad;
    public static final int profile_level_moon_text_color=0x7f0d01ae;
    public static final int profile_level_star_text_color=0x7f0d01af;
    public static final int profile_level_sun_text_color=0x7f0d01b0;
    public static final int profile_live_level_crown_background=0x7f0d01b1;
    public static final int profile_live_level_moon_background=0x7f0d01b2;
    public static final int profile_live_level_star_background=0x7f0d01b3;
    public static final int profile_live_level_sun_background=0x7f0d01b4;
    public static final int profile_live_vip_titlebar_color=0x7f0d01b5;
    public static final int profile_newsfeed_filter_gap=0x7f0d01b6;
    public static final int profile_pressed_bg=0x7f0d01b7;
    public static final int profile_seperator_line_color=0x7f0d01b8;
    public static final int profile_share_card_view=0x7f0d01b9;
    public static final int profile_ten_percent_alpha_black=0x7f0d01ba;
    public static final int profile_title_color=0x7f0d01bb;
    public static final int profile_topbar_bg=0x7f0d01bc;
    public static final int profile_upload_head_layer=0x7f0d01bd;
    public static final int profile_watch=0x7f0d01be;
    public static final int publisher_camera_video_bg=0x7f0d01bf;
    /**
     * Index 0x0243, in the high block, between publisher_camera_video_bg (0x01bf) and
     * publisher_photo_effect_title_background (0x01c0).
     */
    public static final int publisher_gallery_right_btn_text_selector=0x7f0d0243;
    public static final int publisher_photo_effect_title_background=0x7f0d01c0;
    public static final int publisher_photo_stamp_item=0x7f0d01c1;
    public static final int publisher_photo_stamp_select=0x7f0d01c2;
    public static final int publisher_photo_tag_hint_add_tag=0x7f0d01c3;
    public static final int publisher_photo_tag_hint_content=0x7f0d01c4;
    public static final int publisher_title_bar_bg=0x7f0d01c5;
    public static final int publisher_title_text=0x7f0d01c6;
    public static final int purple=0x7f0d01c7;
    public static final int purple_pressed=0x7f0d01c8;
    public static final int red=0x7f0d01c9;
    public static final int red_pressed=0x7f0d01ca;
    public static final int register_star_tag_item_text_select=0x7f0d01cb;
    public static final int register_star_tag_item_text_unselect=0x7f0d01cc;
    public static final int relation_color_gray=0x7f0d01cd;
    public static final int relation_color_green=0x7f0d01ce;
    public static final int renren_dialog_bg_shadow=0x7f0d01cf;
    public static final int renren_dialog_bg_shadow_pressed=0x7f0d01d0;
    public static final int renren_dialog_btn_bg=0x7f0d01d1;
    public static final int renren_dialog_btn_bg_pressed=0x7f0d01d2;
    public static final int renren_dialog_btn_divider=0x7f0d01d3;
    public static final int renren_dialog_btn_text_pressed=0x7f0d01d4;
    public static final int renren_dialog_content_bg=0x7f0d01d5;
    public static final int renren_dialog_content_divider=0x7f0d01d6;
    public static final int renren_dialog_content_text=0x7f0d01d7;
    public static final int renren_dialog_list_divider=0x7f0d01d8;
    public static final int renren_dialog_list_item_bg=0x7f0d01d9;
    public static final int renren_dialog_list_item_bg_pressed=0x7f0d01da;
    public static final int renren_dialog_list_normal_item_text=0x7f0d01db;
    public static final int renren_dialog_list_special_item_text=0x7f0d01dc;
    public static final int reward_detail_name=0x7f0d01dd;
    public static final int schoolmate_divider_color=0x7f0d01de;
    public static final int schoolmate_filter_tx_color=0x7f0d01df;
    public static final int schoolmate_schoolname_color=0x7f0d01e0;
    public static final int schoolmate_schoolname_color_pressed=0x7f0d01e1;
    public static final int schoolmate_schoolname_divider=0x7f0d01e2;
    public static final int see_the_world_feed_item_divider_color=0x7f0d01e3;
    public static final int see_world_profile_list_item_title=0x7f0d01e4;
    public static final int session_friend_name_color=0x7f0d01e5;
    public static final int session_last_content_color=0x7f0d01e6;
    public static final int session_list_bg_color=0x7f0d01e7;
    public static final int session_list_bg_pressed_color=0x7f0d01e8;
    public static final int setting_about_version_bottom_text_color=0x7f0d01e9;
    public static final int setting_about_version_color=0x7f0d01ea;
    public static final int setting_about_version_name_color=0x7f0d01eb;
    public static final int setting_privacy_contact_upload_status_color=0x7f0d01ec;
    public static final int setting_queue_text_color=0x7f0d01ed;
    public static final int setting_queue_time_color=0x7f0d01ee;
    public static final int seventy_percent_alpha_black=0x7f0d01ef;
    public static final int share_photo_dialog_divider_color=0x7f0d01f0;
    public static final int short_video_progress_bg=0x7f0d01f1;
    public static final int short_video_progress_used=0x7f0d01f2;
    public static final int sixty_percent_alpha_black=0x7f0d01f3;
    public static final int skin_download_progressbar_fill=0x7f0d01f4;
    public static final int skin_using_color=0x7f0d01f5;
    public static final int stamp_bg_color=0x7f0d01f6;
    public static final int stamp_lib_bg=0x7f0d01f7;
    public static final int stamp_lib_divider=0x7f0d01f8;
    public static final int stamp_lib_tab_selected_color=0x7f0d01f9;
    public static final int stamp_lib_tab_unselected_color=0x7f0d01fa;
    public static final int stamp_list_bg=0x7f0d01fb;
    public static final int subscribe_account_list_footer_link_text_color=0x7f0d01fc;
    public static final int subscribe_service_btn_bg_color=0x7f0d01fd;
    public static final int tab_item_text_unselect=0x7f0d01fe;
    public static final int thirty_percent_alpha_black=0x7f0d01ff;
    public static final int thirtyfive_percent_alpha_black=0x7f0d0200;
    public static final int tips_dialog_text_color=0x7f0d0201;
    public static final int title_color=0x7f0d0202;
    public static final int titlebar_title_shadow_color=0x7f0d0203;
    /**
     * trans (0x7f0d0204) and transparent (0x7f0d0205) are distinct IDs. Comparing two IDs tells
     * whether they name the same resource, not whether the resolved colours are equal.
     */
    public static final int trans=0x7f0d0204;
    public static final int transparent=0x7f0d0205;
    public static final int transparent_black=0x7f0d0206;
    public static final int transparent_black_30_percent=0x7f0d0207;
    public static final int transparent_black_40_percent=0x7f0d0208;
    public static final int transparent_black_5_percent=0x7f0d0209;
    public static final int transparent_black_60_percent=0x7f0d020a;
    public static final int transparent_dark_black=0x7f0d020b;
    public static final int transparent_half_black=0x7f0d020c;
    public static final int transparent_titlebar_default=0x7f0d020d;
    public static final int transparent_titlebar_pressed=0x7f0d020e;
    public static final int transparent_white=0x7f0d020f;
    public static final int transparent_white_10_percent=0x7f0d0210;
    public static final int transparent_white_40_percent=0x7f0d0211;
    public static final int transparent_white_50_percent=0x7f0d0212;
    public static final int transparent_white_60_percent=0x7f0d0213;
    public static final int transparent_white_80_percent=0x7f0d0214;
    public static final int transparent_white_90_percent=0x7f0d0215;
    public static final int twenty_percent_alpha_black=0x7f0d0216;
    public static final int v5_0_1_description=0x7f0d0217;
    public static final int v5_0_1_disable=0x7f0d0218;
    public static final int v5_0_1_light=0x7f0d0219;
    public static final int v5_0_1_light_blue=0x7f0d021a;
    public static final int v5_0_1_light_gray=0x7f0d021b;
    public static final int v7_6_0_common_blue_small_btn_border_color=0x7f0d021c;
    /**
     * This field holds the highest index in the class, 0x0244 (580). A newly added colour would be
     * given an index only when the class is regenerated.
     */
    public static final int v7_7_0_newsfeed_insert_integral_btn_text_selector=0x7f0d0244;
    public static final int v_5_6_choosefriend_textcolor=0x7f0d021d;
    public static final int v_5_6_record_info_textcolor=0x7f0d021e;
    public static final int v_5_9_findfriend_bycontact_confrim_text=0x7f0d021f;
    public static final int vc_0_0_1_info_list_divider=0x7f0d0220;
    public static final int vc_0_0_1_interaction_button_text=0x7f0d0221;
    public static final int vc_0_0_1_newsfeed_border_color=0x7f0d0222;
    public static final int vc_0_0_1_newsfeed_button_seperator_color=0x7f0d0223;
    public static final int vc_0_0_1_newsfeed_item_background=0x7f0d0224;
    public static final int vc_0_0_1_newsfeed_item_black=0x7f0d0225;
    public static final int vc_0_0_1_newsfeed_item_comment_background=0x7f0d0226;
    public static final int vc_0_0_1_newsfeed_item_text_gray=0x7f0d0227;
    public static final int vc_0_0_1_newsfeed_pull_down_bg=0x7f0d0228;
    public static final int vc_0_0_1_newsfeed_shadow_color=0x7f0d0229;
    public static final int vc_0_0_1_newsfeed_title_gray=0x7f0d022a;
    public static final int vc_0_0_1_profile_border=0x7f0d022b;
    public static final int vc_0_0_1_voice_widget_terminal_background_color=0x7f0d022c;
    public static final int vc_0_1_mi_at_grid_bg=0x7f0d022d;
    public static final int vc_0_1_mi_at_grid_name=0x7f0d022e;
    public static final int vc_0_1_mi_send_btn_blue=0x7f0d022f;
    public static final int video_status_text_color=0x7f0d0230;
    public static final int voip_forty_percent_alpha_white=0x7f0d0231;
    public static final int voip_ten_percent_alpha_black=0x7f0d0232;
    public static final int voip_twenty_percent_alpha_white=0x7f0d0233;
    public static final int vote_backgroud_color=0x7f0d0234;
    public static final int vote_item_hint_text_color=0x7f0d0235;
    public static final int vote_item_number_color=0x7f0d0236;
    /**
     * white (0x7f0d0237) and white_pressed (0x7f0d0238) are separate entries. Code that switches
     * between them must name both, since neither ID derives from the other.
     */
    public static final int white=0x7f0d0237;
    public static final int white_pressed=0x7f0d0238;
    /**
     * write holds 0x0239 (569), the last index before the high block starting at 0x023a. Being
     * last in the file does not make it the highest ID.
     */
    public static final int write=0x7f0d0239;
}
