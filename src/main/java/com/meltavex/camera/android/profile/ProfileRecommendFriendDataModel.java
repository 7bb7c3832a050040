/*
 * Turns a JSON array of user objects into a list of ProfileRecommendFriendDataModel entries.
 * parseList copies the array into JsonObject items, skips null ones, and fills the public fields
 * of one new model per item. A null or empty array yields null rather than an empty list.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

public class ProfileRecommendFriendDataModel {
    public String userName;
    public String authDescription;
    public long userId;
    public boolean isStar;
    public boolean isRedHost;
    public int subCount;
    public String headUrl;
    public RelationStatus relationStatus;
    public boolean isMale;

    private boolean hidden;

    private static ArrayList<ProfileRecommendFriendDataModel> parseList(JsonArray array) {
        ArrayList<ProfileRecommendFriendDataModel> data = new ArrayList<ProfileRecommendFriendDataModel>();
        if (array != null && array.size() != 0) {
            int count = array.size();
            JsonObject[] objects = new JsonObject[count];
            array.copyInto(objects);
            for (JsonObject json : objects) {
                if (json != null) {
                    ProfileRecommendFriendDataModel item = new ProfileRecommendFriendDataModel();
                    item.userName = json.getString("userName");
                    item.authDescription = json.getString("authDescription");
                    item.userId = json.getNum("userId");
                    // subCount is narrowed to int by a cast, so values beyond the int range wrap.
                    item.subCount = (int) json.getNum("subCount");
                    // Relation status is not read from the JSON; every item gets NO_WATCH.
                    item.relationStatus = RelationStatus.NO_WATCH;
                    // The avatar URL comes from the nested userUrls object under the key head_url.
                    item.headUrl = json.getJsonObject("userUrls").getString("head_url");

                    String gender = json.getString("gender");
                    // isMale is set only for a non-empty gender string and is true only on an
                    // exact match with the fixed value; otherwise it stays false.
                    if (!TextUtils.isEmpty(gender)) {
                        item.isMale = gender.equals("男生");
                    }
                    // Both flags are read only when the nested object is present, and stay false
                    // without it; isStar needs star_icon_flag equal to 1 and isRedHost needs
                    // red_host_flag equal to 6.
                    if (json.containsKey("userRedAndVipInfoResponse")) {
                        JsonObject vipObject = json.getJsonObject("userRedAndVipInfoResponse");
                        item.isStar = vipObject.getNum("star_icon_flag") == 1;
                        item.isRedHost = vipObject.getNum("red_host_flag") == 6;
                    }
                    data.add(item);
                }
            }
        } else {
            data = null;
        }
        return data;
    }
}
