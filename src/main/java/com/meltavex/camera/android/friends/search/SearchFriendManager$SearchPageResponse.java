/*
 * Applies the page search result for the current key to the manager's display list. A response
 * with a stale key is dropped. Otherwise pageLoaded is set for isAllLoaded, hasMore is recomputed
 * from "count", and parsed type-1 items are appended as a titled block in combined modes or
 * replace the list as one page in single-type modes. The listener then hears hasMore, or failure
 * on an error response.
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
 * 页面搜索反馈
 */
class SearchFriendManager$SearchPageResponse implements INetResponse {

    private SearchFriendManager manager;

    private String searchKey;

    private int pageIndex;

    public SearchFriendManager$SearchPageResponse(SearchFriendManager manager, String key, int pageIndex) {
        this.manager = manager;
        searchKey = key;
        this.pageIndex = pageIndex;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (!searchKey.equals(manager.currentSearchKey)) {
            return;
        }
        // Set even when the body is not a JSON object, so isAllLoaded can still become true.
        manager.pageLoaded = true;
        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            if (Methods.noError(request, object)) {
                long totalCount = object.getNum("count");
                // Traced over pages, a count of 45 gives true at loadedCount 0 (45 > 20) and 20
                // (45 > 40), and false at 40 (45 > 60).
                manager.hasMore = totalCount > manager.loadedCount + SearchFriendManager.ITEMCOUNTPERPAGE;
                JsonArray jsonArray = object.getJsonArray("page_list");

                if (jsonArray != null && jsonArray.size() > 0) {
                    List<FriendItem> tempFriendItems = SearchFriendManager.parseFriendArray(jsonArray, 1);

                    if (tempFriendItems != null) {

                        // 好友动态搜索逻辑
                        if (manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL_NEARBY || manager.searchMode == SearchFriendManager$SearchMode.MODE_NEARBY_ALL || manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL) {// 附近分页搜索，结果要加标题
                            // Only page one gets the type-20 header.
                            if (pageIndex == 1) {
                                FriendItem fi = new FriendItem();
                                fi.type = 20;
                                tempFriendItems.add(0, fi);
                            }
                            // 添加结束本页item
                            if (tempFriendItems.size() >= 4) {
                                // Four or more rows get a type-21 footer: two results plus the
                                // header make three rows and get none, while three results make
                                // four and get one.
                                FriendItem loadItem = new FriendItem();
                                loadItem.type = 21;
                                tempFriendItems.add(loadItem);
                            }
                            // Appended after rows from other types; combined results never page,
                            // so hasMore is forced false.
                            manager.displayResults.addAll(tempFriendItems);
                            manager.hasMore = false;
                        } else {
                            // Single-type modes replace the list and advance loadedCount by the
                            // number of rows shown.
                            manager.displayResults.clear();
                            manager.displayResults.addAll(tempFriendItems);
                            manager.loadedCount += manager.displayResults.size();
                        }
                    }
                }
                // Sent after any successful response, including one with an empty or missing
                // array.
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
