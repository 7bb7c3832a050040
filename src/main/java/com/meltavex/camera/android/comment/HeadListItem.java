/*
 * Flat display record for a user row; fromLikeUsers converts a list of LikeUser entries into new
 * items, keeping their order.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.like.LikeUser;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeadListItem {
    public long uid;
    public String name;
    public String headUrl;
    public String extraInfo;
    public int extraFlag;
    public long createTime;
    public long updateTime;
    public String count;
    
    public HeadListItem() {  
    }
    /**
     * A null user leaves every field at its default; updateTime comes from lastTime, extraFlag
     * from userFlag, and count holds userType formatted by Methods.formatCountCompactLong.
     */
    private HeadListItem(LikeUser user) {   
        if (user != null) {
        	uid = user.userId;
            name = user.name;
            headUrl = user.headUrl;
            extraInfo = user.extraInfo;
            extraFlag = user.userFlag;
            createTime = user.createTime;
            updateTime = user.lastTime;
            count = Methods.formatCountCompactLong(user.userType);
        }
    }
    public static ArrayList<HeadListItem> fromLikeUsers(List<LikeUser> users) {
        ArrayList<HeadListItem> list = new ArrayList<HeadListItem>();
        // users must not be null; each element, including null ones, yields exactly one item, so
        // the output indexes match the input list.
        Iterator<LikeUser> iter = users.iterator();
        while (iter.hasNext()) {
            list.add(new HeadListItem(iter.next()));
        }
        return list;
    }
}
