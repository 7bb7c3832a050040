/*
 * Stores the user found by an exact ID lookup on the manager, where the friend search response
 * places it at the top of page one in combined modes. The field is cleared first, so an error or
 * non-object response leaves no user from a previous key.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.friends.FriendFactory;
import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/*
 * 指定ID搜索用户的回调
 */
class SearchFriendManager$SearchSpecificIdResponse implements INetResponse {

    private SearchFriendManager manager;

    private String searchKey;

    public SearchFriendManager$SearchSpecificIdResponse(SearchFriendManager manager, String searchKey) {
        this.manager = manager;
        this.searchKey = searchKey;
    }

    /**
     * 获得用户数据之后，创建用户item
     */
    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        // A response for an older key is dropped before it can clear the current key's user.
        if (!searchKey.equals(manager.currentSearchKey)) {
            return;
        }
        manager.specificFriendItem = null;
        // Marks the ID part of a combined search done for isAllLoaded, whatever the outcome.
        manager.specificIdLoaded = true;
        if (jsonValue instanceof JsonObject) {
            JsonObject json = (JsonObject) jsonValue;
            if (Methods.noError(request, json)) {
                FriendItem userInfo = FriendFactory.buildUserItem(json);
                manager.specificFriendItem = userInfo;
            }
        }
    }
}
