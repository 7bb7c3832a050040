/*
 * Callback for the recommended living friends request. It parses the response JSON into a friend
 * list, wraps the list in a NewsfeedItem that uses the fixed value -10000112 as both its id and
 * its sortWeight, and stores a NewsfeedRecommendLivingFriend built from that item on the fragment.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.newsfeed.item.NewsfeedRecommendLivingFriend;
import com.meltavex.camera.android.newsfeed.model.NewsfeedRecLivingFriendInfo;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class NewsfeedContentFragment$22 implements INetResponse {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$22(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject)jsonValue;
        new StringBuilder("getRecommendLivingFriends: ").append(jsonObject.toJsonString());
        ArrayList<NewsfeedRecLivingFriendInfo> livingFriendList = NewsfeedRecLivingFriendInfo.parseList(jsonObject);
        NewsfeedItem newsfeedItem = new NewsfeedItem();
        newsfeedItem.setLivingFriendList(livingFriendList);
        newsfeedItem.setId(-10000112L);
        newsfeedItem.sortWeight = -10000112L;
        // The item is only stored here; nothing in this callback adds it to the list or refreshes
        // the adapter.
        fragment.livingFriendItem = new NewsfeedRecommendLivingFriend(newsfeedItem, null);

    }
}
