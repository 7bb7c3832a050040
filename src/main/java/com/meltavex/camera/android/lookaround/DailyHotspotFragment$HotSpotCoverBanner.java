/*
 * Plain data for one cover banner parsed from the server: the title and thumbnail URL shown on its
 * page, and the link opened on tap.
 */
package com.meltavex.camera.android.lookaround;

/** 封面信息 */
public class DailyHotspotFragment$HotSpotCoverBanner {
    private String unusedText1;
    
    private String unusedText2;

    private String unusedText3;

    private DailyHotspotFragment fragment;

    public String title;

    public String thumbUrl;

    public String url;

    public long bannerId;

    private int unusedFlag;

    public DailyHotspotFragment$HotSpotCoverBanner(DailyHotspotFragment fragment) {
    }
}
