/*
 * Holds the fields setData uses to fill one grid cell: ids, live flag, cover and avatar URLs,
 * title, name and badge type.
 */
package com.meltavex.camera.android.newsfeed.lastest;

import java.io.Serializable;

public class PotentialHostItem extends BaseLastestItem implements Serializable{
    public long userId;
    public long liveId;
    public boolean isLive;
    public String coverUrl;
    public String videoTitle;
    public String userName;
    public String headUrl;
    /**
     * 值为1时显示主播的标识Icon
     */
    public int badgeType;

}
