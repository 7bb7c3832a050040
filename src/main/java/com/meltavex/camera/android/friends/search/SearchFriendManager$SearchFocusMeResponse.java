/*
 * Applies the follower search result for the current key to the manager's display list, one page
 * at a time. Responses for an older key are dropped. On success hasMore is recomputed from
 * "total", parsed type-23 items replace the list and loadedCount grows. The listener is then told
 * hasMore, or told of failure on an error response; both follower request methods use this
 * handler.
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

/**
 * 粉丝搜索反馈
 */
class SearchFriendManager$SearchFocusMeResponse implements INetResponse {

    private SearchFriendManager manager;

    private String searchKey;

    public SearchFriendManager$SearchFocusMeResponse(SearchFriendManager manager, String searchKey) {
        this.manager = manager;
        this.searchKey = searchKey;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {

        if (!searchKey.equals(manager.currentSearchKey)) { // 防止添加无效数据
            return;
        }

        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            if (Methods.noError(request, object)) {
                long totalCount = object.getNum("total");
                // Compared with the count before this page is added: a total of 30 with 0 loaded
                // gives 30 > 20, so hasMore is true.
                manager.hasMore = totalCount > manager.loadedCount + SearchFriendManager.ITEMCOUNTPERPAGE;
                JsonArray jsonArray = object.getJsonArray("subscriberDetailList");
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<FriendItem> tempFriendItems = SearchFriendManager.parseFriendArray(jsonArray, 23);

                    if (tempFriendItems != null) {
                        // A missing or empty array changes nothing here, and searchFromNet has
                        // already cleared the list before sending.
                        manager.displayResults.clear();
                        manager.displayResults.addAll(tempFriendItems);
                        manager.loadedCount += manager.displayResults.size();
                    }
                }
                if (manager.loadListener != null) {
                    manager.loadListener.onHasMoreChanged(manager.hasMore);
                }
            } else {
                if (manager.loadListener != null) {
                    manager.loadListener.onSearchFailed();
                }
            }
        }
    }
}
