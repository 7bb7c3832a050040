/*
 * Turns a JSON array of photo records into Profile2015NewPhoto objects and appends them to
 * photoList. Only some fields are copied (caption, user name, large image URL and size figures,
 * album, photo and user ids). Within one call, records whose id was already added are skipped.
 * photoList is never cleared here, so repeated calls keep appending, and the duplicate check only
 * spans a single call.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Profile2015NewPhotoInfo {
    public ArrayList<Profile2015NewPhoto> photoList = new ArrayList<Profile2015NewPhoto>();
    /**
     * Ids already added during the current loadPhotos call. It is cleared at the start of every
     * non-empty call, so it never remembers ids from earlier calls.
     */
    private Set<Long> seenPhotoIds = new HashSet<Long>();

    /**
     * A null or empty array returns at once, leaving both photoList and the seen-id set unchanged.
     */
    public final void loadPhotos(JsonArray array) {
        if (array != null && array.size() != 0) {
            this.seenPhotoIds.clear();
            for (int i = 0; i < array.size(); i++) {
                // Each element is cast to JsonObject. A null element still produces a photo with
                // none of its fields set here, and that photo still goes through the id check
                // below.
                JsonObject jsonObject = (JsonObject) array.get(i);
                Profile2015NewPhoto photo = new Profile2015NewPhoto();
                if (jsonObject != null) {
                    // Some values are read but not stored on the photo.
                    if (jsonObject.getString("user_head_url") != null) {
                        jsonObject.getString("user_head_url");
                    }
                    if (jsonObject.getString("img_head") != null) {
                        jsonObject.getString("img_head");
                    }
                    if (jsonObject.getString("caption") != null) {
                        photo.caption = jsonObject.getString("caption");
                    }
                    if (jsonObject.getString("user_name") != null) {
                        photo.user_name = jsonObject.getString("user_name");
                    }
                    if (jsonObject.getString("img_main") != null) {
                        jsonObject.getString("img_main");
                    }
                    if (jsonObject.getString("img_large") != null) {
                        photo.imgLargeUrl = jsonObject.getString("img_large");
                    }
                    if (jsonObject.getString("img_origin") != null) {
                        jsonObject.getString("img_origin");
                    }
                    jsonObject.getNum("comment_count");
                    photo.albumId = jsonObject.getNum("album_id");
                    photo.id = jsonObject.getNum("id");
                    jsonObject.getNum("img_origin_width");
                    jsonObject.getNum("time");
                    photo.originHeight = jsonObject.getNum("img_origin_height");
                    jsonObject.getNum("img_large_height");
                    photo.user_id = jsonObject.getNum("user_id");
                    jsonObject.getNum("view_count");
                    photo.largeWidth = jsonObject.getNum("img_large_width");
                }
                // The first record with a given id wins. For ids 7, 9, 7 the list gains the photos
                // for 7 and 9, and the second 7 is dropped.
                if (!this.seenPhotoIds.contains(Long.valueOf(photo.id))) {
                    this.seenPhotoIds.add(Long.valueOf(photo.id));
                    this.photoList.add(photo);
                }
            }
        }
    }
}
