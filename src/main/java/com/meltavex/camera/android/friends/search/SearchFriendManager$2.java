/*
 * Handles the network friend list that is requested when the local database had none. It parses
 * and sorts the "friend_list" array, fills the manager's friend list, tells the listener, and
 * hands the same list to a worker thread that saves it locally. Responses that are not objects or
 * that carry an error are ignored.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

class SearchFriendManager$2 implements INetResponse {

    private SearchFriendManager manager;

    SearchFriendManager$2(SearchFriendManager manager) {
        this.manager = manager;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            if (Methods.noError(request, object)) {
                JsonArray jsonArray = object.getJsonArray("friend_list");
                final List<FriendItem> list = SearchFriendManager.parseAndSortFriends(jsonArray);
                if (list != null) {
                    // Fills the list only if it is still empty, so a local load that finished
                    // first is not duplicated; the lock is the manager itself, the same one
                    // loadLocalFriends uses.
                    synchronized (manager) {
                        if (manager.allFriends.isEmpty()) {
                            manager.allFriends.addAll(list);
                        }
                    }
                    if (manager.loadListener != null) {
                        manager.loadListener.onLocalFriendsLoaded();
                    }
                }
                // A non-empty array always parses to a non-null list, so the listener is told
                // exactly once either way: above when friends arrived, below when the array was
                // missing or empty and the list stayed null.
                if (jsonArray != null && jsonArray.size() > 0) {
                    // 保存到本地
                    new SearchFriendManager$2$1(list).start();
                } else {
                    // 提示是否有好友
                    if (manager.loadListener != null) {
                        manager.loadListener.onLocalFriendsLoaded();
                    }
                }

            }

        }
    }
}
