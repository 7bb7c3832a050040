/*
 * Serializable feed item holding one user's ids, live flag, avatar URL and name.
 */
package com.meltavex.camera.android.newsfeed.lastest;

import java.io.Serializable;

public class XinjinHostItem extends BaseLastestItem implements Serializable{
    public long sourceId;
    public boolean isLive;
    public String headUrl;
    public long userId;
    public String userName;
}
