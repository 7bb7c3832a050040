package com.meltavex.camera.android.wxapi;

/**
 * App ids and keys for WeChat, Weibo and QQ, and the bases of the links a share points at. The
 * ids and keys are issued to the app by each platform and are not part of this tree, so they are
 * empty here; the link bases point at the share site.
 */
public class ThirdConstant {
    public static final String wechatAppId = "";
    public static final String wechatAppSecret = "";
    public static final String weiboAppKey = "";
    public static final String qqAppId = "";

    /** Followed by type/ownerId/sourceId. */
    public static final String outShareUrl = "http://www.photoshare.example/share/";
    /** Followed by ownerId + "/card". */
    public static final String renrenUrl = "http://www.photoshare.example/";
    /** Followed by ownerId + "/card". */
    public static final String cardBaseUrl = "http://www.photoshare.example/";
    /** Followed by ownerId/roomId. */
    public static final String liveRoomUrl = "http://www.photoshare.example/live/";
}
