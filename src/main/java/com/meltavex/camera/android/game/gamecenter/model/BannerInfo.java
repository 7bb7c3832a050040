/*
 * Declares a banner model that extends GameCenterInfo with private banner fields. Fields such as
 * title, content, type, h5Url and messageTime hide the public GameCenterInfo fields of the same
 * name.
 */
package com.meltavex.camera.android.game.gamecenter.model;

/**
 * 广告条信息model
 * 
 */
public class BannerInfo extends GameCenterInfo {
    private int bannerAppPageId;
    private String title;
    private String content;
    private int type;
    private String h5Url;
    private int bannerOs;
    private int bannerOrder;
    private String md5;
    private String bannerIcon;
    private int bannerStatus;
    private String indexBanner;
    private String bannerPackage;
    private long messageTime;

    private int bannerWidth;
    private int bannerHeight;
}
