package com.meltavex.camera.android;

// One section of the generated drawable resource-ID class for the
// com.meltavex.camera.android package. It holds the integer IDs for the newsfeed, photo
// editing, stamp, tag and related drawable resources, from newsfeed_icon_insert_blog
// through pip_iv_play. The rest of the class is in other files.
public final class R$drawable {
    /**
     * Each ID packs three fields as 0xPPTTEEEE. The package byte is 0x7f, which marks the app's
     * own resources, and platform IDs in android.R use 0x01 instead. The type byte is 0x02, shared
     * by every drawable listed here. The low 16 bits are the entry index. For this first field the
     * entry is 0x0620, which is 1568. All fields are static final ints with constant initializers,
     * so they are compile-time constants. Java copies the literal number into every class that
     * reads them, and they can be used as switch case labels. Making them non-final would break
     * such switches. A class compiled against an older copy keeps the old number until it is
     * recompiled. The build regenerates this class from the drawable resources, so edits made by
     * hand do not survive.
     */
    public static final int newsfeed_icon_insert_blog=0x7f020620;
    public static final int newsfeed_icon_insert_location=0x7f020621;
    public static final int newsfeed_icon_insert_person=0x7f020622;
    public static final int newsfeed_icon_insert_voice_album=0x7f020623;
    public static final int newsfeed_icon_live=0x7f020624;
    public static final int newsfeed_icon_live_finish=0x7f020625;
    public static final int newsfeed_icon_live_finish_white=0x7f020626;
    public static final int newsfeed_icon_live_likecount=0x7f020627;
    public static final int newsfeed_icon_live_time=0x7f020628;
    public static final int newsfeed_icon_live_transcode=0x7f020629;
    public static final int newsfeed_icon_live_viewcount=0x7f02062a;
    public static final int newsfeed_icon_live_yellow=0x7f02062b;
    public static final int newsfeed_icon_miss_tip=0x7f02062c;
    public static final int newsfeed_icon_promotion=0x7f02062d;
    public static final int newsfeed_icon_recommend_feed=0x7f02062e;
    public static final int newsfeed_icon_recommend_friends=0x7f02062f;
    public static final int newsfeed_icon_recommend_live=0x7f020630;
    public static final int newsfeed_icon_recommend_pass=0x7f020631;
    public static final int newsfeed_icon_title_addfriend=0x7f020632;
    public static final int newsfeed_icon_title_addfriend_n=0x7f020633;
    public static final int newsfeed_icon_title_addfriend_p=0x7f020634;
    public static final int newsfeed_icon_title_addfriend_w_selector=0x7f020635;
    public static final int newsfeed_icon_title_stamp_library=0x7f020636;
    public static final int newsfeed_icon_title_stamp_library_no_default_theme=0x7f020637;
    public static final int newsfeed_image_icon=0x7f020638;
    public static final int newsfeed_insert_btn_big_radius_green_default=0x7f020639;
    public static final int newsfeed_insert_btn_big_radius_green_pressed=0x7f02063a;
    public static final int newsfeed_insert_btn_big_radius_green_selector=0x7f02063b;
    public static final int newsfeed_insert_card_background=0x7f02063c;
    public static final int newsfeed_insert_dot_current=0x7f02063d;
    public static final int newsfeed_insert_dot_other=0x7f02063e;
    public static final int newsfeed_insert_rating_bar_back=0x7f02063f;
    public static final int newsfeed_insert_rating_bar_front=0x7f020640;
    public static final int newsfeed_insert_skin_icon=0x7f020641;
    public static final int newsfeed_insert_yellow_rating_bar=0x7f020642;
    public static final int newsfeed_item_common_btn_bg=0x7f020643;
    public static final int newsfeed_item_insert_image_border=0x7f020644;
    public static final int newsfeed_item_like_bg_normal=0x7f020645;
    public static final int newsfeed_item_like_bg_pressed=0x7f020646;
    public static final int newsfeed_item_like_bg_selector=0x7f020647;
    public static final int newsfeed_item_region_live_recommend_line_icon=0x7f020648;
    public static final int newsfeed_item_template_rec_living_fri_bg_down=0x7f020649;
    public static final int newsfeed_item_template_rec_living_fri_bg_up=0x7f02064a;
    public static final int newsfeed_item_template_recommend_living_friend_play_icon=0x7f02064b;
    public static final int newsfeed_like_count_bg=0x7f02064c;
    public static final int newsfeed_like_count_bg_default=0x7f02064d;
    public static final int newsfeed_like_item_cover_bg=0x7f02064e;
    public static final int newsfeed_like_item_first_medal_bg=0x7f02064f;
    public static final int newsfeed_like_item_second_medal_bg=0x7f020650;
    public static final int newsfeed_like_item_third_medal_bg=0x7f020651;
    public static final int newsfeed_like_rank_list_like_btn_bg=0x7f020652;
    public static final int newsfeed_live_video_background=0x7f020653;
    public static final int newsfeed_message_icon=0x7f020654;
    public static final int newsfeed_message_tip_bg=0x7f020655;
    public static final int newsfeed_miss_close_icon=0x7f020656;
    public static final int newsfeed_multimage_gallery_item_shape=0x7f020657;
    public static final int newsfeed_multimage_mask_arrow=0x7f020658;
    public static final int newsfeed_plug_delete_selector=0x7f020659;
    public static final int newsfeed_plug_icon=0x7f02065a;
    public static final int newsfeed_popularity_big_yellow_up_arrow=0x7f02065b;
    public static final int newsfeed_popularity_header_main_picture_mask=0x7f02065c;
    public static final int newsfeed_popularity_list_view_main_picture_mask=0x7f02065d;
    public static final int newsfeed_popularity_small_yellow_up_arrow=0x7f02065e;
    public static final int newsfeed_recommend_content_bottom_bg=0x7f02065f;
    public static final int newsfeed_recommend_delete_normal_icon=0x7f020660;
    public static final int newsfeed_recommend_delete_pressed_icon=0x7f020661;
    public static final int newsfeed_recommend_friend_accept=0x7f020662;
    public static final int newsfeed_recommend_friend_add_normal=0x7f020663;
    public static final int newsfeed_recommend_friend_add_normal_onlinestar=0x7f020664;
    public static final int newsfeed_recommend_friend_add_press=0x7f020665;
    public static final int newsfeed_recommend_friend_add_selector=0x7f020666;
    public static final int newsfeed_recommend_friend_applying=0x7f020667;
    public static final int newsfeed_recommend_friend_bothconcered=0x7f020668;
    public static final int newsfeed_recommend_friend_concered=0x7f020669;
    public static final int newsfeed_recommend_friend_delete_icon=0x7f02066a;
    public static final int newsfeed_recommend_friend_more_bg=0x7f02066b;
    public static final int newsfeed_recommend_friend_more_normal=0x7f02066c;
    public static final int newsfeed_recommend_friend_more_press=0x7f02066d;
    public static final int newsfeed_recommend_friend_text_bg=0x7f02066e;
    public static final int newsfeed_recommend_plug_default_icon=0x7f02066f;
    public static final int newsfeed_recommend_user_follow_icon=0x7f020670;
    public static final int newsfeed_recommend_user_ignore=0x7f020671;
    public static final int newsfeed_recommend_user_ignore_btn_selector=0x7f020672;
    public static final int newsfeed_recommend_user_ignore_pressed=0x7f020673;
    public static final int newsfeed_recommend_user_little_man=0x7f020674;
    public static final int newsfeed_recommend_user_right_arrow=0x7f020675;
    public static final int newsfeed_remind_photo_delete=0x7f020676;
    public static final int newsfeed_share_live_video_bg=0x7f020677;
    public static final int newsfeed_share_namecard_female=0x7f020678;
    public static final int newsfeed_share_namecard_male=0x7f020679;
    public static final int newsfeed_sort_arrow_down=0x7f02067a;
    /**
     * Entries are ordered by name and numbered consecutively, comparing characters by their code
     * values. That is why down2 (0x7b) comes before down_nodefault (0x7c): '2' sorts before '_'.
     * Adding or removing any drawable whose name sorts earlier shifts every later index by one. So
     * these numbers must not be stored in saved data, preferences or server payloads and then read
     * back by another build. Look the resource up by its name or field instead.
     */
    public static final int newsfeed_sort_arrow_down2=0x7f02067b;
    public static final int newsfeed_sort_arrow_down_nodefault=0x7f02067c;
    public static final int newsfeed_sort_arrow_up=0x7f02067d;
    public static final int newsfeed_sort_arrow_up_nodefault=0x7f02067e;
    public static final int newsfeed_type_change_arrow=0x7f02067f;
    public static final int newsfeed_type_change_arrow_up=0x7f020680;
    public static final int newsfeed_type_popupwindow_background=0x7f020681;
    public static final int newslist_default_head=0x7f020682;
    public static final int next_button_noclick_bg=0x7f020683;
    public static final int night_mode_moon_icon=0x7f020684;
    public static final int night_mode_sun_icon=0x7f020685;
    public static final int no_answer_pop_bg=0x7f020686;
    public static final int no_body_focus_me=0x7f020687;
    /**
     * no_loaded_stamp sorts before nodefault_profile_2015_message_icon because '_' (0x5F) is lower
     * than 'd' (0x64). In this ordering an underscore does not separate words. It is just another
     * character.
     */
    public static final int no_loaded_stamp=0x7f020688;
    public static final int no_name_guideview_bg=0x7f020689;
    public static final int no_profit_data=0x7f02068a;
    public static final int nodefault_profile_2015_message_icon=0x7f02068b;
    public static final int nodefault_profile_2015_message_icon_press=0x7f02068c;
    public static final int nologin_publisher_wb_normal=0x7f02068d;
    public static final int nologin_publisher_wb_share_btn=0x7f02068e;
    public static final int nologin_publisher_wx_guide=0x7f02068f;
    public static final int nologin_publisher_wx_nomal=0x7f020690;
    public static final int nologin_publisher_wx_share_btn=0x7f020691;
    public static final int notification_news_icon=0x7f020692;
    public static final int notification_news_icon_small=0x7f020693;
    public static final int operation_push_notify_bg=0x7f020694;
    public static final int operation_push_notify_icon=0x7f020695;
    public static final int overlaymap=0x7f020696;
    public static final int paint_egg_default=0x7f020697;
    public static final int paraarray=0x7f020698;
    public static final int pause_nor=0x7f020699;
    public static final int pause_press=0x7f02069a;
    public static final int pause_selecter=0x7f02069b;
    public static final int people=0x7f02069c;
    public static final int personal_info_forbidden=0x7f02069d;
    public static final int personal_info_forbiddened=0x7f02069e;
    public static final int personal_info_silenced=0x7f02069f;
    public static final int personal_living_space_bg_up=0x7f0206a0;
    public static final int personal_living_space_icon_delete=0x7f0206a1;
    public static final int personal_living_space_icon_time=0x7f0206a2;
    public static final int phone=0x7f0206a3;
    public static final int photo_beauty_acne_guide=0x7f0206a4;
    public static final int photo_beauty_bigeye_guide=0x7f0206a5;
    public static final int photo_beauty_compare=0x7f0206a6;
    public static final int photo_beauty_compare_pressed=0x7f0206a7;
    public static final int photo_beauty_eyebright_guide=0x7f0206a8;
    public static final int photo_beauty_facethin_guide=0x7f0206a9;
    public static final int photo_beauty_mode_switch_btn_selected=0x7f0206aa;
    public static final int photo_beauty_mode_switch_btn_selector=0x7f0206ab;
    public static final int photo_beauty_mode_switch_btn_unselected=0x7f0206ac;
    public static final int photo_beauty_tip_icon=0x7f0206ad;
    public static final int photo_btn_back_normal=0x7f0206ae;
    public static final int photo_btn_back_press=0x7f0206af;
    public static final int photo_btn_back_selector=0x7f0206b0;
    public static final int photo_crop_ratio_bg=0x7f0206b1;
    public static final int photo_crop_ratio_bg_selected=0x7f0206b2;
    public static final int photo_crop_ratio_bg_selector=0x7f0206b3;
    public static final int photo_dialog_content_bg=0x7f0206b4;
    public static final int photo_dialog_left_btn_bg_default=0x7f0206b5;
    public static final int photo_dialog_left_btn_bg_pressed=0x7f0206b6;
    public static final int photo_dialog_left_btn_bg_selector=0x7f0206b7;
    public static final int photo_dialog_right_btn_bg_default=0x7f0206b8;
    public static final int photo_dialog_right_btn_bg_pressed=0x7f0206b9;
    public static final int photo_dialog_right_btn_bg_selector=0x7f0206ba;
    public static final int photo_edit_btn_thumb_add=0x7f0206bb;
    public static final int photo_edit_btn_thumb_add_press=0x7f0206bc;
    public static final int photo_edit_btn_thumb_add_selector=0x7f0206bd;
    public static final int photo_edit_eye_blow_up5=0x7f0206be;
    public static final int photo_edit_eye_brightness5=0x7f0206bf;
    public static final int photo_edit_face_slim_black5=0x7f0206c0;
    public static final int photo_edit_face_slim_white5=0x7f0206c1;
    public static final int photo_edit_filter_item_seekbar_icon=0x7f0206c2;
    public static final int photo_edit_five_level_slide_bar=0x7f0206c3;
    public static final int photo_edit_group_stamp_expand_ic=0x7f0206c4;
    /**
     * Frames down_0 to down_5 currently occupy 0x7f0206c5 to 0x7f0206ca, so down_0 + 5 equals
     * down_5 today. That arithmetic holds only while no other drawable name sorts between them. A
     * new file such as one named with a down_0 prefix and a longer tail would take an index inside
     * the run. Code that needs a frame should name each field directly rather than add an offset
     * to down_0.
     */
    public static final int photo_edit_guide_down_0=0x7f0206c5;
    public static final int photo_edit_guide_down_1=0x7f0206c6;
    public static final int photo_edit_guide_down_2=0x7f0206c7;
    public static final int photo_edit_guide_down_3=0x7f0206c8;
    public static final int photo_edit_guide_down_4=0x7f0206c9;
    public static final int photo_edit_guide_down_5=0x7f0206ca;
    public static final int photo_edit_guide_down_animation=0x7f0206cb;
    public static final int photo_edit_guide_down_text=0x7f0206cc;
    public static final int photo_edit_guide_figure=0x7f0206cd;
    /**
     * The up frames follow the same pattern at 0x7f0206ce to 0x7f0206d3. They sit after
     * photo_edit_guide_figure only because "f" sorts before "u". Their distance from the down
     * frames is not fixed.
     */
    public static final int photo_edit_guide_up_0=0x7f0206ce;
    public static final int photo_edit_guide_up_1=0x7f0206cf;
    public static final int photo_edit_guide_up_2=0x7f0206d0;
    public static final int photo_edit_guide_up_3=0x7f0206d1;
    public static final int photo_edit_guide_up_4=0x7f0206d2;
    public static final int photo_edit_guide_up_5=0x7f0206d3;
    public static final int photo_edit_guide_up_animation=0x7f0206d4;
    public static final int photo_edit_guide_up_text=0x7f0206d5;
    public static final int photo_edit_middle_seekbar_progress=0x7f0206d6;
    public static final int photo_edit_search_edittext_bg=0x7f0206d7;
    public static final int photo_edit_seekbar_bg=0x7f0206d8;
    public static final int photo_edit_seekbar_progress=0x7f0206d9;
    public static final int photo_edit_seekbar_thumb=0x7f0206da;
    public static final int photo_edit_stamp_associate=0x7f0206db;
    public static final int photo_edit_stamp_more_icon=0x7f0206dc;
    public static final int photo_edit_stamp_more_icon_pressed=0x7f0206dd;
    public static final int photo_edit_stamp_more_icon_selector=0x7f0206de;
    public static final int photo_edit_step_back=0x7f0206df;
    public static final int photo_edit_step_back_selector=0x7f0206e0;
    public static final int photo_edit_step_back_unabled=0x7f0206e1;
    public static final int photo_edit_step_forward=0x7f0206e2;
    public static final int photo_edit_step_forward_selector=0x7f0206e3;
    public static final int photo_edit_step_forward_unabled=0x7f0206e4;
    /**
     * Names that share a prefix land next to each other. Here the beauty tab has four IDs, 0x6e5
     * to 0x6e8, in the order base, _press, _select, _selector. Each is a separate drawable, and
     * the sort order follows only the suffix spelling, not any state order.
     */
    public static final int photo_edit_tab_beauty_icon=0x7f0206e5;
    public static final int photo_edit_tab_beauty_icon_press=0x7f0206e6;
    public static final int photo_edit_tab_beauty_icon_select=0x7f0206e7;
    public static final int photo_edit_tab_beauty_icon_selector=0x7f0206e8;
    public static final int photo_edit_tab_bg=0x7f0206e9;
    public static final int photo_edit_tab_crop_icon=0x7f0206ea;
    public static final int photo_edit_tab_crop_icon_press=0x7f0206eb;
    public static final int photo_edit_tab_crop_icon_select=0x7f0206ec;
    public static final int photo_edit_tab_crop_icon_selector=0x7f0206ed;
    public static final int photo_edit_tab_filter_icon=0x7f0206ee;
    public static final int photo_edit_tab_filter_icon_press=0x7f0206ef;
    public static final int photo_edit_tab_filter_icon_select=0x7f0206f0;
    public static final int photo_edit_tab_filter_icon_selector=0x7f0206f1;
    public static final int photo_edit_tab_params_icon=0x7f0206f2;
    public static final int photo_edit_tab_params_icon_press=0x7f0206f3;
    public static final int photo_edit_tab_params_icon_select=0x7f0206f4;
    public static final int photo_edit_tab_params_icon_selector=0x7f0206f5;
    public static final int photo_edit_tab_smear_icon=0x7f0206f6;
    public static final int photo_edit_tab_smear_icon_press=0x7f0206f7;
    public static final int photo_edit_tab_smear_icon_select=0x7f0206f8;
    public static final int photo_edit_tab_smear_icon_selector=0x7f0206f9;
    public static final int photo_edit_tab_stamp_icon=0x7f0206fa;
    public static final int photo_edit_tab_stamp_icon_press=0x7f0206fb;
    public static final int photo_edit_tab_stamp_icon_select=0x7f0206fc;
    public static final int photo_edit_tab_stamp_icon_selector=0x7f0206fd;
    public static final int photo_edit_thumb_select_prompt=0x7f0206fe;
    public static final int photo_edit_thumb_selected_cover=0x7f0206ff;
    /**
     * Field names are the resource file names exactly as they are. References must use the same
     * spelling, for example photo_edit_tools_contrast_nomal next to
     * photo_edit_tools_contrast_selected. A call site using any other spelling does not compile.
     */
    public static final int photo_edit_tools_contrast_click=0x7f020700;
    public static final int photo_edit_tools_contrast_icon_selector=0x7f020701;
    public static final int photo_edit_tools_contrast_nomal=0x7f020702;
    public static final int photo_edit_tools_contrast_selected=0x7f020703;
    /**
     * The crop ratios appear here as 16to9, 1to1, 3to4, 4to3, 9to16. That is character order, not
     * ratio order: '6' sorts before 't' in 16to9 against 1to1. Code that builds a ratio list
     * should list the fields explicitly rather than rely on consecutive IDs.
     */
    public static final int photo_edit_tools_cut_16to9_click=0x7f020704;
    public static final int photo_edit_tools_cut_16to9_icon_selector=0x7f020705;
    public static final int photo_edit_tools_cut_16to9_normal=0x7f020706;
    public static final int photo_edit_tools_cut_16to9_selected=0x7f020707;
    public static final int photo_edit_tools_cut_1to1_click=0x7f020708;
    public static final int photo_edit_tools_cut_1to1_icon_selector=0x7f020709;
    public static final int photo_edit_tools_cut_1to1_normal=0x7f02070a;
    public static final int photo_edit_tools_cut_1to1_selected=0x7f02070b;
    public static final int photo_edit_tools_cut_3to4_click=0x7f02070c;
    public static final int photo_edit_tools_cut_3to4_icon_selector=0x7f02070d;
    public static final int photo_edit_tools_cut_3to4_normal=0x7f02070e;
    public static final int photo_edit_tools_cut_3to4_selected=0x7f02070f;
    public static final int photo_edit_tools_cut_4to3_click=0x7f020710;
    public static final int photo_edit_tools_cut_4to3_icon_selector=0x7f020711;
    public static final int photo_edit_tools_cut_4to3_normal=0x7f020712;
    public static final int photo_edit_tools_cut_4to3_selected=0x7f020713;
    public static final int photo_edit_tools_cut_9to16_click=0x7f020714;
    public static final int photo_edit_tools_cut_9to16_icon_selector=0x7f020715;
    public static final int photo_edit_tools_cut_9to16_normal=0x7f020716;
    public static final int photo_edit_tools_cut_9to16_selected=0x7f020717;
    /**
     * photo_edit_tools_cut_button and the unsuffixed cut_click group sort after all the ratio
     * groups because digits sort before letters. So the plain cut entries start at 0x718, after
     * the last 9to16 entry at 0x717.
     */
    public static final int photo_edit_tools_cut_button=0x7f020718;
    public static final int photo_edit_tools_cut_click=0x7f020719;
    public static final int photo_edit_tools_cut_icon_selector=0x7f02071a;
    public static final int photo_edit_tools_cut_nomal=0x7f02071b;
    public static final int photo_edit_tools_cut_selected=0x7f02071c;
    public static final int photo_edit_tools_cut_text_selector=0x7f02071d;
    public static final int photo_edit_tools_layout_bg=0x7f02071e;
    public static final int photo_edit_tools_light_click=0x7f02071f;
    public static final int photo_edit_tools_light_icon_selector=0x7f020720;
    public static final int photo_edit_tools_light_nomal=0x7f020721;
    public static final int photo_edit_tools_light_selected=0x7f020722;
    public static final int photo_edit_tools_rotate_click=0x7f020723;
    public static final int photo_edit_tools_rotate_icon_selector=0x7f020724;
    /**
     * Within rotate, the _left, _right, _switch and _updown groups are interleaved with the plain
     * rotate entries purely by name. For example, rotate_nomal at 0x728 falls between
     * rotate_left_pressed at 0x727 and rotate_right_icon_selector at 0x729.
     */
    public static final int photo_edit_tools_rotate_left_icon_selector=0x7f020725;
    public static final int photo_edit_tools_rotate_left_normal=0x7f020726;
    public static final int photo_edit_tools_rotate_left_pressed=0x7f020727;
    public static final int photo_edit_tools_rotate_nomal=0x7f020728;
    public static final int photo_edit_tools_rotate_right_icon_selector=0x7f020729;
    public static final int photo_edit_tools_rotate_right_normal=0x7f02072a;
    public static final int photo_edit_tools_rotate_right_pressed=0x7f02072b;
    public static final int photo_edit_tools_rotate_selected=0x7f02072c;
    public static final int photo_edit_tools_rotate_switch_icon_selector=0x7f02072d;
    public static final int photo_edit_tools_rotate_switch_normal=0x7f02072e;
    public static final int photo_edit_tools_rotate_switch_pressed=0x7f02072f;
    public static final int photo_edit_tools_rotate_updown_icon_selector=0x7f020730;
    public static final int photo_edit_tools_rotate_updown_normal=0x7f020731;
    public static final int photo_edit_tools_rotate_updown_pressed=0x7f020732;
    public static final int photo_edit_tools_saturation_click=0x7f020733;
    public static final int photo_edit_tools_saturation_icon_selector=0x7f020734;
    public static final int photo_edit_tools_saturation_nomal=0x7f020735;
    public static final int photo_edit_tools_saturation_selected=0x7f020736;
    public static final int photo_edit_tools_text_selector=0x7f020737;
    public static final int photo_filter_item_name_bg=0x7f020738;
    public static final int photo_filter_item_name_bg_selected=0x7f020739;
    public static final int photo_filter_list_item_select_bg=0x7f02073a;
    public static final int photo_filter_list_positon_layout_bg=0x7f02073b;
    public static final int photo_icon_view_count=0x7f02073c;
    public static final int photo_publish_selected=0x7f02073d;
    public static final int photo_publish_selector=0x7f02073e;
    public static final int photo_publish_unselected=0x7f02073f;
    public static final int photo_random_filter_btn_selector=0x7f020740;
    public static final int photo_random_filter_ic=0x7f020741;
    public static final int photo_random_filter_ic_pressed=0x7f020742;
    public static final int photo_random_filter_ic_select=0x7f020743;
    public static final int photo_random_filter_ic_select_pressed=0x7f020744;
    public static final int photo_smear_eraser=0x7f020745;
    public static final int photo_smear_eraser_select=0x7f020746;
    public static final int photo_smear_eraser_selector=0x7f020747;
    public static final int photo_smear_mosaic=0x7f020748;
    public static final int photo_smear_mosaic_select=0x7f020749;
    public static final int photo_smear_mosaic_selector=0x7f02074a;
    public static final int photo_smear_oil=0x7f02074b;
    public static final int photo_smear_oil_select=0x7f02074c;
    public static final int photo_smear_oil_selector=0x7f02074d;
    public static final int photo_smear_space_blue=0x7f02074e;
    public static final int photo_smear_space_blue_select=0x7f02074f;
    public static final int photo_smear_space_blue_selector=0x7f020750;
    public static final int photo_smear_splash=0x7f020751;
    public static final int photo_smear_splash_select=0x7f020752;
    public static final int photo_smear_splash_selector=0x7f020753;
    public static final int photo_smear_strawberry=0x7f020754;
    public static final int photo_smear_strawberry_select=0x7f020755;
    public static final int photo_smear_strawberry_selector=0x7f020756;
    public static final int photo_stamp_gather_filter_text_selector=0x7f020757;
    public static final int photo_stamp_gather_publish=0x7f020758;
    public static final int photo_stamp_gather_share=0x7f020759;
    public static final int photo_stamp_gather_upload=0x7f02075a;
    public static final int photo_stamp_library_horizontal_item_stub_img=0x7f02075b;
    public static final int photo_stamp_library_item_stub_img=0x7f02075c;
    public static final int photo_stamp_library_right_search_selector=0x7f02075d;
    public static final int photo_stamp_ranking_first=0x7f02075e;
    public static final int photo_stamp_ranking_normal=0x7f02075f;
    public static final int photo_stamp_ranking_second=0x7f020760;
    public static final int photo_stamp_ranking_third=0x7f020761;
    public static final int photo_tag_add_new_viewpager=0x7f020762;
    public static final int photo_tag_add_new_viewpager_icon=0x7f020763;
    public static final int photo_tag_bg_dir_left=0x7f020764;
    public static final int photo_tag_bg_for_viewpager=0x7f020765;
    public static final int photo_tag_guide=0x7f020766;
    public static final int photo_tag_item_selector=0x7f020767;
    public static final int photo_tag_list_index_other=0x7f020768;
    public static final int photo_tag_list_index_selected=0x7f020769;
    public static final int photo_tag_prize_for_viewpager=0x7f02076a;
    public static final int photo_tag_roud_image=0x7f02076b;
    public static final int photo_tag_search_edittext_bg=0x7f02076c;
    public static final int photo_tag_shape_black=0x7f02076d;
    public static final int photo_tag_shape_head=0x7f02076e;
    public static final int photo_tag_shape_white=0x7f02076f;
    public static final int photo_tag_text_backgroud=0x7f020770;
    public static final int photo_voice_play_count=0x7f020771;
    /**
     * photos_album_cover follows photo_voice_play_count because "photo_" sorts before "photos"
     * ('_' is 0x5F, 's' is 0x73). A name-based prefix search for "photo_" therefore does not
     * include this field.
     */
    public static final int photos_album_cover=0x7f020772;
    public static final int pilot_lamp_selector=0x7f020773;
    public static final int pip_full_nor=0x7f020774;
    public static final int pip_full_press_activie=0x7f020775;
    public static final int pip_iv_pause=0x7f020776;
    public static final int pip_iv_pause_active=0x7f020777;
    /**
     * This is the last index here, 0x0778, which is 1912. The section covers 1912 − 1568 + 1 = 345
     * consecutive indexes with no gaps, one per field.
     */
    public static final int pip_iv_play=0x7f020778;
}
