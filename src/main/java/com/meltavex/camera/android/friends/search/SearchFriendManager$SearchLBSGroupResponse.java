/*
 * Applies the nearby group search result for the current key. Unlike the other handlers, hasMore
 * comes straight from the server's has_more value being 1. Parsed type-16 items are appended as a
 * titled block in combined modes or replace the list as one page in single-type modes. An empty
 * result turns hasMore off, and the listener hears hasMore, or failure on an error response.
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
 * 群组搜索反馈
 */
class SearchFriendManager$SearchLBSGroupResponse implements INetResponse {

    private SearchFriendManager manager;

    private String searchKey;

    private int pageIndex;

    public SearchFriendManager$SearchLBSGroupResponse(SearchFriendManager managerr, String key, int pageIndex) {
        this.manager = managerr;
        searchKey = key;
        this.pageIndex = pageIndex;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (!searchKey.equals(manager.currentSearchKey)) {
            return;
        }
        // Marks the group part of a combined search done; searchAllTypes sets the same flag itself
        // when no location was available and this request is not sent.
        manager.lbsLoaded = true;
        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            if (Methods.noError(request, object)) {
                if (pageIndex == 1) {
                    object.getNum("count");
                }
                // Any value other than 1, e.g. 0, means there is no further page.
                int has_more = (int) object.getNum("has_more");
                manager.hasMore = has_more == 1;
                JsonArray jsonArray = object.getJsonArray("group_list");
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<FriendItem> tempFriendItems = SearchFriendManager.parseFriendArray(jsonArray, 16);
                    if (tempFriendItems != null) {

                        // 好友动态搜索逻辑
                        if (manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL_NEARBY || manager.searchMode == SearchFriendManager$SearchMode.MODE_NEARBY_ALL || manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL) {// 附近分页搜索，结果要加标题
                            // Only the first page gets the type-20 header.
                            if (pageIndex == 1) {
                                FriendItem fi = new FriendItem();
                                fi.type = 20;
                                tempFriendItems.add(0, fi);
                            }
                            // 添加结束本页item
                            if (tempFriendItems.size() >= 4) {
                                // Four or more rows get a type-21 footer: three groups plus the
                                // header make four, so the block ends with five rows.
                                FriendItem loadItem = new FriendItem();
                                loadItem.type = 21;
                                tempFriendItems.add(loadItem);
                            }
                            // Appended after rows from other types; combined results never page,
                            // so hasMore is forced false over the server's value.
                            manager.displayResults.addAll(tempFriendItems);
                            manager.hasMore = false;
                        } else {
                            // Single-type group results replace the list; loadedCount grows,
                            // though hasMore here comes from the server.
                            manager.displayResults.clear();
                            manager.displayResults.addAll(tempFriendItems);
                            manager.loadedCount += manager.displayResults.size();
                        }
                    }
                } else {
                    // A missing or empty list turns paging off whatever has_more said.
                    manager.hasMore = false;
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
