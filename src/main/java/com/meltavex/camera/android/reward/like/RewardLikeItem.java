/*
 * Holds one user's like entry and fills its fields from a JSON object, keeping the defaults until
 * fromJson runs.
 */
package com.meltavex.camera.android.reward.like;

import com.meltavex.camera.utils.json.JsonObject;

public class RewardLikeItem {

    public long userId;
    public String userName = "";
    public String headUrl = "";
    public int relationship = 0;
    public String likeCount = "0";
    public boolean hasRequested = false;

    public final void fromJson(JsonObject jsonObject) {
        userId = jsonObject.getNum("uid");
        userName = jsonObject.getString("name");
        headUrl = jsonObject.getString("headUrl");
        // getNum's result goes into userId, a long, so it is a whole number, and a count of 12 is
        // stored as "12".
        likeCount = String.valueOf(jsonObject.getNum("count"));
        hasRequested = jsonObject.getBool("ahasRequestB");
        relationship = (int) jsonObject.getNum("relationship");
    }
}
