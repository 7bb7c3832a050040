/*
 * Applies the result of a ServiceProvider.searchPublishers call for the current key to the
 * manager's display list, one page at a time. Responses for an older key are dropped. On success
 * hasMore is recomputed from "total", parsed type-23 items from "publisherDetailList" replace the
 * list and loadedCount grows. The listener then hears hasMore, or failure on an error response.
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
 * 我关注的Reponse
 */
class SearchFriendManager$SearchFocusPersonalResponse implements INetResponse {

    private SearchFriendManager managerr;

    private String searchKey;

    public SearchFriendManager$SearchFocusPersonalResponse(SearchFriendManager manager, String searchKey) {
        this.managerr = manager;
        this.searchKey = searchKey;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {

        if (!searchKey.equals(managerr.currentSearchKey)) { // 防止添加无效数据
            return;
        }

        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            if (Methods.noError(request, object)) {
                long totalCount = object.getNum("total");
                // Uses the count before this page: a total of 50 with 40 loaded gives 50 > 60,
                // false, so this is the last page.
                managerr.hasMore = totalCount > managerr.loadedCount + SearchFriendManager.ITEMCOUNTPERPAGE;
                JsonArray jsonArray = object.getJsonArray("publisherDetailList");
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<FriendItem> tempFriendItems = SearchFriendManager.parseFriendArray(jsonArray, 23);
                    if (tempFriendItems != null) {
                        // Replacing rather than appending keeps one page on screen; an empty array
                        // leaves the list as searchFromNet cleared it.
                        managerr.displayResults.clear();
                        managerr.displayResults.addAll(tempFriendItems);
                        managerr.loadedCount += managerr.displayResults.size();
                    }
                }
                if (managerr.loadListener != null) {
                    managerr.loadListener.onHasMoreChanged(managerr.hasMore);
                }
            } else {
                if (managerr.loadListener != null) {
                    managerr.loadListener.onSearchFailed();
                }
            }
        }
    }
}
