package com.meltavex.camera.android.wxapi;

/**
 * Style ids, consecutive from 2131165184. Uppercase ProgressDialog sorts before the lowercase
 * names, so it holds the lowest id, ahead of feed_to_talk_dialog_style at 2131165185.
 */
public final class R$style {
    public static final int ProgressDialog = 2131165184;
    public static final int feed_to_talk_dialog_style = 2131165185;
    public static final int feed_to_talk_share_dialog_album_photo_size = 2131165186;
    public static final int feed_to_talk_share_dialog_content_text = 2131165187;
    public static final int feed_to_talk_share_dialog_left_right_margin = 2131165188;
    
    public static final int feed_to_talk_share_dialog_photo_more_size = 2131165189;
    
    public static final int feed_to_talk_share_dialog_photo_one_size = 2131165190;
    
    public static final int feed_to_talk_share_dialog_photo_size = 2131165191;
    
    public static final int feed_to_talk_share_dialog_sub_title = 2131165192;
    
    public static final int feed_to_talk_share_dialog_top_bottom_margin = 2131165193;
    
    public static final int feed_to_talk_share_dialog_video_btn_size = 2131165194;
    
    /**
     * progressBar and ProgressDialog are different entries, since resource names are
     * case-sensitive.
     */
    public static final int progressBar = 2131165195;
    
    public static final int renren_dialog_cancel_btn_text = 2131165196;
    
    public static final int renren_dialog_ok_btn_text = 2131165197;
    
    public static final int renren_dialog_title_text = 2131165198;
    
    public R$style() {}
}
