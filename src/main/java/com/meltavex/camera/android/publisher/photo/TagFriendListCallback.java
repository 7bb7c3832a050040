/*
 * Receives a friend-list load result for TagManager. On success it reloads friends from the
 * database for the same request type with the flag set to true. On error it marks friends loaded
 * and notifies with tagItems, and a plain load failure does nothing.
 */
package com.meltavex.camera.android.publisher.photo;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.MyFriendsDataManager$ILoadFriendListRequest;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

/**
 * 从网络读取好友列表的回调
 */
class TagFriendListCallback implements MyFriendsDataManager$ILoadFriendListRequest {

    private TagManager manager;

    private int requestType;

    TagFriendListCallback(TagManager manager, int requestType) {
        this.manager = manager;
        this.requestType = requestType;
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadError(JsonObject result) {
        manager.friendsLoaded = true;
        manager.notifyTagsUpdated(manager.tagItems);
    }

    @Override
    public void onLoaded(List<FriendItem> friends) {
        manager.loadFriendsFromDb(requestType, true);
    }
}
