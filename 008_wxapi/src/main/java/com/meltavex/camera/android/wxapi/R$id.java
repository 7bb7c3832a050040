package com.meltavex.camera.android.wxapi;

/**
 * View ids for findViewById. Each value must match the packaged resource table, or the lookup
 * finds nothing. Unlike the other resource classes, numbering here does not follow name order.
 * common_share_layout_all_id holds the lowest value, 2131230720.
 */
public final class R$id {
    /**
     * An id only resolves inside a view tree whose layout declares it. On any other tree
     * findViewById returns null, so check for null when the layout is chosen at runtime.
     */
    public static final int app_source = 2131230768;
    public static final int appshare_text = 2131230777;
    public static final int btn_area_block = 2131230770;
    /**
     * checkbox_share_to_renren_same_time is 2131230791, near the end, though it sorts early by
     * name. Never derive one id from another by position.
     */
    public static final int checkbox_share_to_renren_same_time = 2131230791;
    public static final int common_share_cancel_btn = 2131230730;
    public static final int common_share_layout = 2131230722;
    public static final int common_share_layout_all_id = 2131230720;
    public static final int common_share_renren_layout = 2131230723;
    public static final int common_share_sina_layout = 2131230728;
    public static final int common_share_title = 2131230721;
    public static final int common_share_to_sina_tv = 2131230729;
    public static final int common_share_wf_layout = 2131230726;
    public static final int common_share_wx_button = 2131230725;
    public static final int common_share_wx_friend_button = 2131230727;
    public static final int common_share_wx_layout = 2131230724;
    public static final int content_edit_divider = 2131230764;
    public static final int dialog_album_icon = 2131230758;
    public static final int dialog_album_image = 2131230756;
    public static final int dialog_album_photo_count_text = 2131230759;
    public static final int dialog_album_title = 2131230757;
    public static final int dialog_content_blog = 2131230743;
    public static final int dialog_content_status = 2131230740;
    public static final int dialog_feed_area_album = 2131230755;
    public static final int dialog_feed_area_blog = 2131230741;
    public static final int dialog_feed_area_link = 2131230752;
    public static final int dialog_feed_area_photo_one = 2131230744;
    public static final int dialog_feed_area_photo_one_default_background = 2131230745;
    public static final int dialog_feed_area_photo_one_default_frame = 2131230746;
    public static final int dialog_feed_area_status = 2131230739;
    public static final int dialog_feed_area_video = 2131230760;
    public static final int dialog_feed_area_voice = 2131230748;
    
    public static final int dialog_feed_area_voice_default_background = 2131230749;
    
    public static final int dialog_feed_area_voice_default_frame = 2131230750;
    
    public static final int dialog_link_desc = 2131230754;
    
    public static final int dialog_link_image = 2131230753;
    
    public static final int dialog_photo_image = 2131230747;
    
    public static final int dialog_tile_blog = 2131230742;
    
    public static final int dialog_title = 2131230734;
    
    public static final int dialog_video_desc = 2131230762;
    
    public static final int dialog_video_image = 2131230761;
    
    public static final int dialog_voice_image = 2131230751;
    
    public static final int divider = 2131230737;
    
    public static final int feed_content_edit_divider = 2131230763;
    
    public static final int feed_local_container = 2131230773;
    
    public static final int feed_share_content = 2131230738;
    
    public static final int feed_share_dialog_edit_text = 2131230769;
    
    public static final int feed_to_talk_share_dialog_default_background = 2131230774;
    
    public static final int feed_to_talk_share_dialog_default_frame = 2131230775;
    
    public static final int load_progressbar = 2131230731;
    
    public static final int local_container = 2131230732;
    
    public static final int local_dialog_root = 2131230733;
    
    public static final int long_click_to_copy_tv = 2131230792;
    
    public static final int newfeed_share = 2131230780;
    
    public static final int original_divider = 2131230735;
    
    public static final int poi_icon = 2131230766;
    
    public static final int poi_internal_layout = 2131230765;
    
    public static final int position_text = 2131230767;
    
    public static final int renren_dialog_cancel_btn = 2131230771;
    
    public static final int renren_dialog_ok_btn = 2131230772;
    
    public static final int return_app_btn = 2131230778;
    
    public static final int share_cancel_area = 2131230781;
    
    public static final int share_cancel_btn = 2131230793;
    
    public static final int share_divider = 2131230736;
    
    public static final int share_linearlayout = 2131230783;
    
    public static final int share_linearlayout1 = 2131230788;
    
    /**
     * share_qq_button and share_qzone_button are adjacent at 2131230786 and 2131230787, as are the
     * wx and wx_pyq buttons at 2131230784 and 2131230785. Treat each as its own key, not as an
     * offset from its neighbour.
     */
    public static final int share_qq_button = 2131230786;
    public static final int share_qzone_button = 2131230787;
    
    public static final int share_renren_button = 2131230790;
    
    public static final int share_sina_button = 2131230789;
    
    public static final int share_title = 2131230782;
    
    public static final int share_wx_button = 2131230784;
    
    public static final int share_wx_pyq_button = 2131230785;
    
    public static final int stayin_renren_btn = 2131230779;
    
    public static final int thirdapp_share_success = 2131230776;
    
    public R$id() {}
}
