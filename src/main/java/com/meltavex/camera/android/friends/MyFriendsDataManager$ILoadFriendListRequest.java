/*
 * Callback for friend-list loads; the manager calls one of these methods on each queued request
 * when a load ends.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

public interface MyFriendsDataManager$ILoadFriendListRequest {
    public void onLoaded(List<FriendItem> friends);

    public void onLoadFailed();

    public void onLoadError(JsonObject error);
}
