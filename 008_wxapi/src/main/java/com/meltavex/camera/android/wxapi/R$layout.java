package com.meltavex.camera.android.wxapi;

/**
 * Layout ids for setContentView or LayoutInflater.inflate, consecutive from 2130903040 to
 * 2130903045.
 */
public final class R$layout {
    public static final int common_share_layout = 2130903040;
    public static final int v4_5_6_load_progressbar = 2130903041;
    public static final int vc_0_0_1_common_share_dialog = 2130903042;
    public static final int vc_0_0_1_feed_share_dialog = 2130903043;
    public static final int vc_0_0_1_thirdapp_share_dialog = 2130903044;
    public static final int vc_7_3_4_newsfeed_share = 2130903045;
    
    public R$layout() {}
}
