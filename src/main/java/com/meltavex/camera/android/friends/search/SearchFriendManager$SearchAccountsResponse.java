/*
 * Applies the account search result to the manager's shared display list. A response for a key
 * other than the current one is dropped. Otherwise a loaded flag is set, hasMore is recomputed,
 * and the parsed accounts are either appended as a titled block in combined modes or replace the
 * list as one page in single-type modes. The listener then hears about hasMore, or about failure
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
 * 搜索账号反馈
 */
class SearchFriendManager$SearchAccountsResponse implements INetResponse {

    private SearchFriendManager manager;

    private String searchKey;

    private int pageIndex;

    public SearchFriendManager$SearchAccountsResponse(SearchFriendManager manager, String key, int pageIndex) {
        this.manager = manager;
        searchKey = key;
        this.pageIndex = pageIndex;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (!searchKey.equals(manager.currentSearchKey)) {
            return;
        }
        // This response sets focusLoaded, one of the five flags isAllLoaded checks, even when the
        // body is not a JSON object.
        manager.focusLoaded = true;
        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            if (Methods.noError(request, object)) {
                long listSize = object.getNum("list_size");
                // Computed before loadedCount grows: with list_size 45 and 20 already loaded, 45 >
                // 40 leaves hasMore true.
                manager.hasMore = listSize > manager.loadedCount + SearchFriendManager.ITEMCOUNTPERPAGE;
                JsonArray jsonArray = object.getJsonArray("account_list");

                if (jsonArray != null && jsonArray.size() > 0) {
                    // Items are built with type 22.
                    List<FriendItem> tempFriendItems = SearchFriendManager.parseFriendArray(jsonArray, 22);
                    if (tempFriendItems != null) {

                        // 好友动态搜索逻辑
                        if (manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL_NEARBY || manager.searchMode == SearchFriendManager$SearchMode.MODE_NEARBY_ALL || manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL) {// 如果是第一页要给他加一个标题
                            // Only the first page gets the type-20 header item at the top.
                            if (pageIndex == 1) {
                                FriendItem fi = new FriendItem();
                                fi.type = 20;
                                tempFriendItems.add(0, fi);
                            }
                            // 添加结束本页item
                            if (tempFriendItems.size() >= 4) {
                                // A block of at least four rows gets a trailing type-21 item; e.g.
                                // three accounts on page one plus the header make four, so the
                                // block ends with five rows.
                                FriendItem loadItem = new FriendItem();
                                loadItem.type = 21;
                                tempFriendItems.add(loadItem);
                            }
                            // Appended after whatever the other combined responses already added;
                            // combined results never page, so hasMore is forced false.
                            manager.displayResults.addAll(tempFriendItems);
                            manager.hasMore = false;
                        } else {
                            // Single-type modes show one page at a time, so the list is replaced
                            // and loadedCount advances by the page size, e.g. from 0 to 20.
                            manager.displayResults.clear();
                            manager.displayResults.addAll(tempFriendItems);
                            manager.loadedCount += manager.displayResults.size();
                        }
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
