/*
 * Public fields describing one person in the feed: id, names, profile text, head image, follow,
 * online and relation state.
 */
package com.meltavex.camera.android.newsfeed.model;

import com.meltavex.camera.android.relation.RelationStatus;

public class NewsfeedFriendData {

    public long id;
    public  String remark;
    public  String name;

    public  String nickName;

    public String info;
    public  String sex;
    public  String school;
    public String headUrl;

    /**
     * Boxed, so it may hold null.
     */
    public Boolean isFollowed;
    public boolean isOnline;
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
}
