/*
 * Applies the friend search result for the current key and, in combined modes, places the user
 * found by exact ID at the top. Combined modes build a block of a header, at most three further
 * rows after the header and a footer, and insert it at the start of the display list ahead of what
 * other types added. Single-type modes replace the list page by page. The ID match is shown on
 * page one even when the friend list is empty or the request fails.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索好友反馈
 */
class SearchFriendManager$SearchFriendResponse implements INetResponse {

    private String searchKey;

    private int pageIndex;

    private SearchFriendManager manager;

    public SearchFriendManager$SearchFriendResponse(SearchFriendManager managerr, String key, int pageIndex) {
        this.manager = managerr;
        searchKey = key;
        this.pageIndex = pageIndex;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        if (!searchKey.equals(manager.currentSearchKey)) { // 关键词已变化，丢弃旧结果
            return;
        }
        // Sets accountsLoaded, one of the flags isAllLoaded checks, before the body is examined.
        manager.accountsLoaded = true;
        if (response instanceof JsonObject) {
            JsonObject object = (JsonObject) response;
            if (Methods.noError(request, object, false)) {
                long totalCount = object.getNum("total");
                // Computed from the count before this page is added: a total of 25 with 0 loaded
                // gives 25 > 20, true.
                manager.hasMore = totalCount > manager.loadedCount + SearchFriendManager.ITEMCOUNTPERPAGE;
                JsonArray jsonArray = object.getJsonArray("friends");
                if (jsonArray != null && jsonArray.size() > 0) {
                    // Friend items are built with type 0.
                    List<FriendItem> tempFriendItems = SearchFriendManager.parseFriendArray(jsonArray, 0);
                    if (tempFriendItems != null) {
                        // 好友动态搜索逻辑
                        if (manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL_NEARBY || manager.searchMode == SearchFriendManager$SearchMode.MODE_NEARBY_ALL || manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL) {// 附近分页搜索
                            if (pageIndex == 1) {
                                FriendItem fi = new FriendItem();
                                fi.type = 20;
                                tempFriendItems.add(0, fi);
                                // Uses whatever specificFriendItem holds when this response runs;
                                // it is filled by the exact-ID response sent in the same batch.
                                if (manager.specificFriendItem != null) {
                                    tempFriendItems.add(1, manager.specificFriendItem);
                                }
                            }
                            if (tempFriendItems.size() >= 5) {
                                // Caps the block at four rows: page one with the header, the ID
                                // match and three friends gives five, so the last friend, at index
                                // 4, is dropped.
                                tempFriendItems.remove(4);
                            }
                            // 添加结束本页item
                            if (tempFriendItems.size() >= 4) {
                                // After the cap, four rows get a type-21 footer, making five; the
                                // same page without an ID match is the header plus three friends,
                                // also four rows, so it gets a footer too.
                                FriendItem loadItem = new FriendItem();
                                loadItem.type = 21;
                                tempFriendItems.add(loadItem);
                            }
                            // Inserted at index 0 so friends stay first no matter which combined
                            // response arrived earlier.
                            manager.displayResults.addAll(0, tempFriendItems);
                            manager.hasMore = false;
                        } else {
                            manager.displayResults.clear();
                            manager.displayResults.addAll(tempFriendItems);
                            manager.loadedCount += manager.displayResults.size();
                        }
                    }
                } else if (manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL_NEARBY || manager.searchMode == SearchFriendManager$SearchMode.MODE_NEARBY_ALL || manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL) {// 附近分页在没有结果的时候也要显示指定ID结果
                    // No friends matched, but on page one the header and the ID match are still
                    // shown.
                    if (pageIndex == 1 && manager.specificFriendItem != null) {
                        List<FriendItem> temp = new ArrayList<FriendItem>();
                        FriendItem fiSpecail = new FriendItem();
                        fiSpecail.type = 20;
                        temp.add(fiSpecail);
                        temp.add(manager.specificFriendItem);
                        manager.displayResults.addAll(0, temp);
                        manager.hasMore = false;
                    }
                }
                if (manager.loadListener != null) {
                    manager.loadListener.onHasMoreChanged(manager.hasMore);
                }
            } else {
                // 指定id返回失败也需要显示
                if ((manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL_NEARBY || manager.searchMode == SearchFriendManager$SearchMode.MODE_NEARBY_ALL || manager.searchMode == SearchFriendManager$SearchMode.MODE_ALL) && pageIndex == 1 && manager.specificFriendItem != null) {
                    // On an error response in a combined mode on page one with an ID match, the
                    // header and match are shown and hasMore is reported instead of failure; every
                    // other error reports failure.
                    List<FriendItem> temp = new ArrayList<FriendItem>();
                    FriendItem fiSpecail = new FriendItem();
                    fiSpecail.type = 20;
                    temp.add(fiSpecail);
                    temp.add(manager.specificFriendItem);
                    manager.displayResults.addAll(0, temp);
                    manager.hasMore = false;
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

}
