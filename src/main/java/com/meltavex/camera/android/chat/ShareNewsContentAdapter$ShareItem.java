/*
 * Holder of share fields such as title, source id, flags, type, avatar url, prefix, time and user
 * name; every field is private and the class declares no accessors.
 */
package com.meltavex.camera.android.chat;

public class ShareNewsContentAdapter$ShareItem {
    private String title;
    private long sourceId;
    private int shareFlag;
    private int shareType;
    private String headUrl;
    private String prefix;
    private long time;
    private int type;
    private String userName;

    public ShareNewsContentAdapter$ShareItem() {
    }
}
