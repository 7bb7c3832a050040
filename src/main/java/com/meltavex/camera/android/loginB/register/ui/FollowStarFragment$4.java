/*
 * Stores recommended friends from the recommendGroupsAndFriends reply. Once Methods.noError
 * accepts the response, the friends array under friends_recommend is parsed and replaces
 * recommendFriends.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class FollowStarFragment$4 implements INetResponse {
    private FollowStarFragment outer;

    FollowStarFragment$4(FollowStarFragment fragment) {
        outer = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        new StringBuilder("friends_recommend = ").append(jsonObject.toJsonString());
        if (Methods.noError(iNetRequest, jsonObject)) {
            // Without a friends_recommend object the previous list is kept as it was.
            if (jsonObject.getJsonObject("friends_recommend") != null) {
                /**
                 * 解析json，转成List
                 */
                JsonArray jsonArray = jsonObject.getJsonObject("friends_recommend").getJsonArray("friends");
                outer.recommendFriends = RecomendAndFriendsInfo.parseRecommendations(jsonArray);
            }
        }
    }
}
