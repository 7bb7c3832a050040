/*
 * Plain mutable record for one like-list row, filled by callers and read by the adapter when
 * binding and on click.
 */
package com.meltavex.camera.android.newsfeed.interaction.adapter;

public class FeedLikeListAdapter$LikeItem {
    public int count;
    public String headUrl;
    public String iconUrl;
    public int flag;
    public String name;
    public String remark;
    public int type;
    public long userId;
}
