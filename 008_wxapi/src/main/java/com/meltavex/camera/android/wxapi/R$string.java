package com.meltavex.camera.android.wxapi;

/**
 * String resource ids, consecutive from 2131099648 in name order. Resolve them with getString,
 * since the int itself is not text.
 */
public final class R$string {
    public static final int app_name = 2131099648;
    public static final int common_share_dialog_app_source = 2131099649;
    public static final int common_share_dialog_cancel_poi = 2131099650;
    public static final int copy_success = 2131099651;
    public static final int dialog_cancel = 2131099652;
    public static final int dialog_positive = 2131099653;
    public static final int dialog_return_app = 2131099654;
    public static final int dialog_return_app_name = 2131099655;
    public static final int dialog_stayin_renren = 2131099656;
    public static final int feed_dialog_comment_hint = 2131099657;
    public static final int groupchat_iqerror_toast = 2131099658;
    public static final int long_click_to_copy = 2131099659;
    public static final int publisher_load_poi_failed = 2131099660;
    public static final int publisher_loading_poi_info = 2131099661;
    public static final int share_card_to = 2131099662;
    public static final int share_to_renren_same_time = 2131099663;
    public static final int share_to_sina_link = 2131099664;
    public static final int share_to_wx_link = 2131099665;
    /**
     * The wb_ and wx_ errcode entries are separate keys for cancel, deny and success. Only the wx_
     * group also has an unknown entry.
     */
    public static final int wb_errcode_cancel = 2131099666;
    public static final int wb_errcode_deny = 2131099667;
    public static final int wb_errcode_success = 2131099668;
    public static final int wx_errcode_cancel = 2131099669;
    public static final int wx_errcode_deny = 2131099670;
    
    public static final int wx_errcode_success = 2131099671;
    
    public static final int wx_errcode_unknown = 2131099672;
    
    public R$string() {}
}
