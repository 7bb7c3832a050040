/*
 * Holds one cover photo's id and its tiny, main and large image URLs, filled in place by
 * fillFromJson from a JSON object.
 */
package com.meltavex.camera.android.lbsgroup.model;

import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

public class GroupCovPhotoModel implements Serializable{

    private long ownerId;   //所有者id
    public long photoId;
    public String tinyUrl;  //小
    public String mainUrl;  //中
    public String largeUrl; //大

    /**
     * Overwrites all four public fields on every call, so reusing an instance replaces the earlier
     * photo completely.
     */
    public final void fillFromJson(JsonObject jsonObject) {
        jsonObject.getNum("owner_id");
        photoId = jsonObject.getNum("photo_id");
        tinyUrl = jsonObject.getString("tiny_url");
        mainUrl = jsonObject.getString("main_url");
        largeUrl = jsonObject.getString("large_url");
    }
}
