package com.meltavex.camera.android.friends.face2face;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int face2face_cover_bg=0x7f040000;
        public static final int face2face_cover_text_color_accept_friend=0x7f040001;
        public static final int face2face_cover_text_color_add_friend=0x7f040002;
        public static final int face2face_cover_text_color_is_friend=0x7f040003;
        public static final int transparent=0x7f040004;
        public static final int white=0x7f040005;
    }
    public static final class drawable {
        public static final int common_btn_back=0x7f020000;
        public static final int common_default_head=0x7f020001;
        public static final int face2fac2_cover_add_friend_bg=0x7f020002;
        public static final int face2face_back=0x7f020003;
        public static final int face2face_bg=0x7f020004;
        public static final int face2face_cover_accept_friend_icon=0x7f020005;
        public static final int face2face_cover_add_friend_icon=0x7f020006;
        public static final int face2face_cover_head_bg=0x7f020007;
        public static final int face2face_cover_is_friend_bg=0x7f020008;
        public static final int face2face_head_bg=0x7f020009;
        public static final int face2face_progressbar=0x7f02000a;
        public static final int face2face_progressbar_searching=0x7f02000b;
        public static final int face2face_search_btn_bg_seletor=0x7f02000c;
        public static final int face2face_search_nomal=0x7f02000d;
        public static final int face2face_search_pressed=0x7f02000e;
        public static final int face2face_searching_ripple_first=0x7f02000f;
        public static final int face2face_status_double_watch=0x7f020010;
        public static final int face2face_status_hi=0x7f020011;
        public static final int face2face_status_single_watch=0x7f020012;
        public static final int face2face_status_wait=0x7f020013;
        public static final int face2face_try_codebar_arrow=0x7f020014;
        public static final int face2face_try_codebar_cell_bg=0x7f020015;
        public static final int default_head_icon=0x7f020016;
        public static final int icon_friend=0x7f020017;
        public static final int icon_sent=0x7f020018;
        public static final int icon_receive=0x7f020019;
        public static final int icon_strange=0x7f02001a;
        public static final int add_friend_face2face_radar=0x7f02001b;
    }
    public static final class id {
        public static final int face2face_back_btn=0x7f07000a;
        public static final int face2face_cover_add_friends_btn=0x7f07001c;
        public static final int face2face_cover_back_btn=0x7f070019;
        public static final int face2face_cover_head=0x7f07001a;
        public static final int face2face_cover_ly=0x7f070018;
        public static final int face2face_cover_name=0x7f07001b;
        public static final int face2face_friends_view=0x7f070004;
        public static final int face2face_layout=0x7f070000;
        public static final int face2face_search_ripple_1=0x7f070001;
        public static final int face2face_search_ripple_2=0x7f070002;
        public static final int face2face_search_ripple_3=0x7f070003;
        public static final int face2face_test_btn=0x7f07000b;
        public static final int face2face_try_codebar_cell=0x7f070005;
        public static final int face_2_face_friends_item_head=0x7f070015;
        public static final int face_2_face_friends_item_name=0x7f070017;
        public static final int face_2_face_friends_item_status=0x7f070016;
        public static final int face_2_face_item_view_1=0x7f07000f;
        public static final int face_2_face_item_view_2=0x7f070014;
        public static final int face_2_face_item_view_3=0x7f07000c;
        public static final int face_2_face_item_view_4=0x7f07000e;
        public static final int face_2_face_item_view_5=0x7f070011;
        public static final int face_2_face_item_view_6=0x7f070010;
        public static final int face_2_face_item_view_7=0x7f07000d;
        public static final int face_2_face_item_view_8=0x7f070012;
        public static final int face_2_face_item_view_9=0x7f070013;
        public static final int face2face_search_btn=0x7f070007;
        public static final int face2face_search_ly=0x7f070006;
        public static final int face2face_progressBar=0x7f070008;
        public static final int face2face_text_hint=0x7f070009;
        public static final int item_avatar=0x7f07001d;
        public static final int item_name=0x7f07001e;
        public static final int item_status=0x7f07001f;
        public static final int friend_item_1=0x7f070020;
        public static final int friend_item_2=0x7f070021;
        public static final int friend_item_3=0x7f070022;
        public static final int friend_item_4=0x7f070023;
        public static final int friend_item_5=0x7f070024;
        public static final int friend_item_6=0x7f070025;
        public static final int friend_item_7=0x7f070026;
        public static final int friend_item_8=0x7f070027;
        public static final int friend_item_9=0x7f070028;
        public static final int add_friend_face2face_close=0x7f070029;
        public static final int add_friend_tv_scan=0x7f07002a;
        public static final int af_map_surfaceview=0x7f07002b;
        public static final int face2face_toast_start=0x7f07002c;
        public static final int face2face_toast_stop=0x7f07002d;
        public static final int progressbar_check_version=0x7f07002e;
        public static final int radar_bkg_view=0x7f07002f;
        public static final int radar_ring_1=0x7f070030;
        public static final int radar_ring_2=0x7f070031;
        public static final int radar_ring_3=0x7f070032;
        public static final int status_tv=0x7f070033;
    }
    public static final class layout {
        public static final int add_friends_face2face=0x7f030000;
        public static final int add_friends_face_2_face_friends_view=0x7f030001;
        public static final int add_friends_face_2_face_item_layout=0x7f030002;
        public static final int face2face_cover_view=0x7f030003;
        public static final int add_friend_face2face_fragment=0x7f030004;
    }
    public static final class string {
        public static final int action_settings=0x7f050000;
        public static final int app_name=0x7f050001;
        public static final int face2face_cover_btn_text_accept_request=0x7f050002;
        public static final int face2face_cover_btn_text_add_friend=0x7f050003;
        public static final int face2face_cover_btn_text_is_friend=0x7f050004;
        public static final int face2face_cover_btn_text_request_sended=0x7f050005;
        public static final int face2face_cover_btn_text_single_watch=0x7f050006;
        public static final int face2face_text_hint_find_each_other=0x7f050007;
        public static final int face2face_text_hint_nobogy_found=0x7f050008;
        public static final int face2face_try_codebar_cell=0x7f050009;
        public static final int hello_world=0x7f05000a;
        public static final int message_friend_request=0x7f05000b;
        public static final int network_exception=0x7f05000c;
        public static final int check_net=0x7f05000d;
        public static final int get_friends_info=0x7f05000e;
        public static final int no_one_nearby=0x7f05000f;
    }
    public static final class style {
        public static final int TransparentDialog=0x7f060000;
        public static final int dialog_theme=0x7f060001;
    }
}
