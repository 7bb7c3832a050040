package com.meltavex.camera.android.wxapi;

/**
 * Dimension resource ids, consecutive from 2131034112 (common_button_font_big) to 2131034143
 * (fontsize_12px). Values must match the packaged resource table. Read them through
 * Resources.getDimension or getDimensionPixelSize.
 */
public final class R$dimen {
    /**
     * These are ids, not sizes. 2131034112 is a lookup key, and passing it straight to a setter
     * that expects pixels gives a huge, meaningless dimension.
     */
    public static final int common_button_font_big = 2131034112;
    public static final int common_button_font_middle = 2131034113;
    public static final int common_button_font_small = 2131034114;
    public static final int common_button_height_big = 2131034115;
    public static final int common_button_height_middle = 2131034116;
    public static final int common_button_height_small = 2131034117;
    public static final int common_button_radius = 2131034118;
    public static final int common_button_width_big = 2131034119;
    public static final int common_button_width_middle = 2131034120;
    public static final int common_button_width_small = 2131034121;
    public static final int common_head_diameter_big = 2131034122;
    public static final int common_head_diameter_middle = 2131034123;
    public static final int common_head_diameter_small = 2131034124;
    public static final int common_head_rect_size = 2131034125;
    public static final int feed_to_talk_dialog_height = 2131034126;
    public static final int feed_to_talk_share_dialog_album_photo_height = 2131034127;
    public static final int feed_to_talk_share_dialog_album_photo_width = 2131034128;
    public static final int feed_to_talk_share_dialog_bottom_margin = 2131034129;
    public static final int feed_to_talk_share_dialog_bottom_margin_2 = 2131034130;
    public static final int feed_to_talk_share_dialog_left_margin = 2131034131;
    public static final int feed_to_talk_share_dialog_photo_height = 2131034132;
    public static final int feed_to_talk_share_dialog_photo_more_height = 2131034133;
    public static final int feed_to_talk_share_dialog_photo_more_width = 2131034134;
    public static final int feed_to_talk_share_dialog_photo_one_height = 2131034135;
    public static final int feed_to_talk_share_dialog_photo_one_width = 2131034136;
    public static final int feed_to_talk_share_dialog_photo_width = 2131034137;
    public static final int feed_to_talk_share_dialog_right_margin = 2131034138;
    public static final int feed_to_talk_share_dialog_top_margin = 2131034139;
    public static final int feed_to_talk_share_dialog_video_btn_height = 2131034140;
    public static final int feed_to_talk_share_dialog_video_btn_width = 2131034141;
    public static final int feed_to_talk_share_dialog_width = 2131034142;
    public static final int fontsize_12px = 2131034143;
    
    public R$dimen() {}
}
