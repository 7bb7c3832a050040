/*
 * Holds one grid cell's image URL and view type; the avatar adapter reads viewType to decide
 * whether to load url.
 */
package com.meltavex.camera.android.lbsgroup.groupinfo;

public class LbsGroupInfoFragment$GridItem {
    private static int defaultCount = 0;
    private static int defaultType = 1;
    public String url;
    public int viewType = 0;

    public LbsGroupInfoFragment$GridItem(int type, String url) {
        this.viewType = type;
        this.url = url;
    }
}
