/*
 * Parses one live aggregate tag from JSON and orders tags by their position value through the raw
 * Comparable interface.
 */
package com.meltavex.camera.android.live.model;

import com.meltavex.camera.utils.json.JsonObject;

/**
 * 直播类聚标签
 */
public class LiveAggregateTag implements Comparable {
    
    public int    id;
    
    public String title;
    
    private int pos;
    
    public String coverImgUrl;
    
    /**
     * This is plain subtraction: position 3 against 5 gives -2, so the first tag sorts earlier.
     */
    private int diffPosition(LiveAggregateTag o) {
        return pos - o.pos;
    }
    
    public static LiveAggregateTag parse(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        LiveAggregateTag tag = new LiveAggregateTag();
        tag.id = (int)jsonObject.getNum("id");
        tag.title = jsonObject.getString("title");
        tag.pos = (int)jsonObject.getNum("position");
        tag.coverImgUrl = jsonObject.getString("coverImgUrl");
        return tag;
    }
    
    /**
     * Any argument that is not a LiveAggregateTag throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return diffPosition((LiveAggregateTag)another);
    }
    
}
