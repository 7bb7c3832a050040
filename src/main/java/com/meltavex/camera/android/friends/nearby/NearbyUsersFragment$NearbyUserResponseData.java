/*
 * Parses one page of the nearby-users reply into a user list and a has-more flag. The constructor
 * starts with an empty list, so a reply without user_list gives an empty list rather than null.
 * When user_list is present, each entry that is a JSON object is parsed in order by
 * NearbyUserData.parse and any other entry is skipped, so [object, 5, object] yields two users.
 */
package com.meltavex.camera.android.friends.nearby;

import com.meltavex.camera.android.friends.nearby.data.NearbyUserData;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

class NearbyUsersFragment$NearbyUserResponseData {
    ArrayList<NearbyUserData> users;
    boolean hasMore;

    private NearbyUsersFragment$NearbyUserResponseData() {
        this.users = new ArrayList<>();
    }

    public static NearbyUsersFragment$NearbyUserResponseData parse(JsonObject jsonObject) {
        NearbyUsersFragment$NearbyUserResponseData nearbyUsersFragment$NearbyUserResponseData = new NearbyUsersFragment$NearbyUserResponseData();
        nearbyUsersFragment$NearbyUserResponseData.hasMore = jsonObject.getBool("has_more");
        if (jsonObject.containsKey("user_list")) {
            nearbyUsersFragment$NearbyUserResponseData.users = new ArrayList<>();
            JsonArray jsonArray = jsonObject.getJsonArray("user_list");
            for (int i = 0; i < jsonArray.size(); i++) {
                if (jsonArray.get(i) instanceof JsonObject) {
                    nearbyUsersFragment$NearbyUserResponseData.users.add(NearbyUserData.parse((JsonObject) jsonArray.get(i)));
                }
            }
        }
        return nearbyUsersFragment$NearbyUserResponseData;
    }
}
