/*
 * Receives the discovery-page response, updates the fragment's paging state and friend list, then
 * posts a Runnable to the application handler to redraw. It posts PageDiscoveryFragment$2$1 on
 * success and PageDiscoveryFragment$2$2 on error. The loadMore and refresh flags record which kind
 * of request loadPageList issued.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class PageDiscoveryFragment$2 implements INetResponse {
    final PageDiscoveryFragment fragment;
    final boolean loadMore;
    final boolean refresh;

    PageDiscoveryFragment$2(PageDiscoveryFragment fragment, boolean loadMore, boolean refresh) {
        this.fragment = fragment;
        this.loadMore = loadMore;
        this.refresh = refresh;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        new StringBuilder("getDiscoveryPageList response = ").append(response.toJsonString());
        JsonObject result = (JsonObject) response;
        if (Methods.noError(request, result)) {
            int page_size = (int) result.getNum("page_size");
            JsonArray page_list = result.getJsonArray("page_list");
            // 20 matches the page size requested in loadPageList. A server page_size of 20 keeps
            // hasMore true, while 12, or a missing page_list, ends paging.
            if (page_size < 20 || page_list == null) {
                this.fragment.hasMore = false;
            } else {
                this.fragment.hasMore = true;
            }
            if (page_list != null) {
                ArrayList<FriendItem> friendList = PageDiscoveryFragment.parseFriendItems(page_list);
                // A refresh or initial load replaces the list, and load-more appends to it.
                if (!this.loadMore) {
                    this.fragment.friends.clear();
                }
                this.fragment.friends.addAll(friendList);
            }
            RenrenApplication.getApplicationHandler().post(new PageDiscoveryFragment$2$1(this));
            // Returning here keeps the error runnable below from also being posted.
            return;
        }
        RenrenApplication.getApplicationHandler().post(new PageDiscoveryFragment$2$2(this));
    }
}
