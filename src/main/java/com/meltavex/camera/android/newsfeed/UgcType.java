/*
 * Defines int codes for kinds of user-generated feed content: other, status, single and multi
 * photo, album, event, blog, check-in, friend, audio, video, rebroadcast and rebroadcast-share
 * variants, and group variants. Codes run from 0 to 34, plus 39 and 100. The group codes 29–31 are
 * declared last, after the higher numbered ones.
 */
package com.meltavex.camera.android.newsfeed;

/**
 * Contains constants only; callers compare an item's int type against these values.
 */
public interface UgcType {

    /** 其它 */
    public static final int OTHERS = 0;

    /** 状态 */
    public static final int STATUS = 1;

    /** 单图照片 */
    public static final int SINGLE_PHOTO = 2;

    /** 多图照片 */
    public static final int MULTI_PHOTO = 3;

    /** 相册 */
    public static final int ALBUM = 4;

    /** 活动 */
    public static final int EVENT = 5;

    /** 日志 */
    public static final int BLOG = 6;

    /** 签到 */
    public static final int POI = 7;

    /** 好友 */
    public static final int FRIEND = 8;

    /** 录音 */
    public static final int AUDIO = 9;
    /** 转播状态 */
    public static final int REBROADCAST_STATUS = 10;
    /** 转播单图照片 */
    public static final int REBROADCAST_SINGLE_PHOTO = 11;
    /** 转播多图照片 */
    public static final int REBROADCAST_MULTI_PHOTO = 12;
    /** 转播分享状态 */
    public static final int REBROADCAST_SHARE_STATUS = 13;
    /** 转播分享单图照片 */
    public static final int REBROADCAST_SHARE_SINGLE_PHOTO = 14;
    /** 转播分享多图照片 */
    public static final int REBROADCAST_SHARE_MULTI_PHOTO = 15;
    /** 转播分享日志 */
    public static final int REBROADCAST_SHARE_BLOG = 16;
    /** 转播分享链接 */
    public static final int REBROADCAST_SHARE_URL = 17;
    /** 转播分享好友 */
    public static final int REBROADCAST_SHARE_FRIEND = 18;
    /** 转播分享签到 */
    public static final int REBROADCAST_SHARE_POI = 19;
    /** 转播分享相册 */
    public static final int REBROADCAST_SHARE_ALBUM = 20;
    /** 转播分享活动 */
    public static final int REBROADCAST_SHARE_EVENT = 21;
    /** 转播分享音频 */
    public static final int REBROADCAST_SHARE_AUDIO = 22;
    /** 转播其它 */
    public static final int REBROADCAST_OTHER = 23;
    /** 视频 */
    public static final int VIDEO = 24;

    /**
     * Each TYPE_n constant is named only by its number, and its value equals that number.
     */
    public static final int TYPE_25 = 25;

    public static final int TYPE_26 = 26;

    public static final int TYPE_27 = 27;

    public static final int TYPE_28 = 28;

    /**
     * The numbers 29–31 skipped here belong to the group constants at the end.
     */
    public static final int TYPE_32 = 32;

    public static final int TYPE_33 = 33;

    public static final int TYPE_34 = 34;

    public static final int TYPE_39 = 39;

    public static final int TYPE_100 = 100;

    /** 群状态 */
    public static final int GROUP_STATUS = 29;

    /** 群单图照片 */
    public static final int GROUP_SINGLE_PHOTO = 30;

    /** 群多图照片 */
    public static final int GROUP_MULTI_PHOTO = 31;
}
