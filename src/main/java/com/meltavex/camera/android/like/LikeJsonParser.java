/*
 * Builds a LikeDataImpl from a JSON object of like information. The top-level counters and the
 * liked flag are read by fixed keys, and each entry of the like_user array becomes a LikeUser. An
 * optional nested object adds two flag values to that user. LikeListFragment.parseUsers also uses
 * this parser to read one page of the like list.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LikeJsonParser {
    /**
     * Returns null for a null object; a timestamp of zero or less leaves the default, which is how
     * LikeListFragment calls it with 0.
     */
    public static LikeDataImpl parseLikeData(JsonObject jsonObject, long timestamp) {
        if (jsonObject == null) {
            return null;
        }
        LikeDataImpl likeData = new LikeDataImpl();
        if (timestamp > 0) {
            likeData.setTimestamp(timestamp);
        }
        likeData.setText(jsonObject.getString("gid"));
        // Any nonzero is_like value counts as liked.
        likeData.setLiked(jsonObject.getNum("is_like") != 0);
        likeData.setCount((int) jsonObject.getNum("like_count"));
        likeData.setTotalCount((int) jsonObject.getNum("total_count"));
        likeData.setSelfCount((int) jsonObject.getNum("host_like_count"));
        likeData.setExtraCount((int) jsonObject.getNum("host_like_type"));
        JsonArray jsonArray = jsonObject.getJsonArray("like_user");
        // Users stay unset when the array is missing or empty, so callers can get a null user list
        // back.
        if (jsonArray != null && jsonArray.size() > 0) {
            List<LikeUser> users = new ArrayList<>();
            int length = jsonArray.size();
            JsonObject[] jsonObjects = new JsonObject[length];
            jsonArray.copyInto(jsonObjects);
            for (int i = 0; i < length; i++) {
                LikeUser user = new LikeUser();
                user.name = jsonObjects[i].getString("name");
                user.userId = jsonObjects[i].getNum("uid");
                user.headUrl = jsonObjects[i].getString("img");
                user.userType = (int) jsonObjects[i].getNum("liked_count");
                user.userFlag = (int) jsonObjects[i].getNum("liked_type");
                user.extraInfo = jsonObjects[i].getString("liked_type_url");
                // The nested object is read only when its key is present; a missing flag inside it
                // reads as 0.
                if (jsonObjects[i].containsKey("userRedAndVipInfoResponse")) {
                    user.createTime = jsonObjects[i].getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0);
                    user.lastTime = jsonObjects[i].getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0);
                    new StringBuilder().append(user.createTime).append("parser");
                }
                users.add(user);
            }
            likeData.setUsers(users);
        }
        return likeData;
    }
}
