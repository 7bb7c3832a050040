/*
 * Handles the public-page search reply. Errors set the error message and flag and stop paging. A
 * successful reply compares the server count with the items loaded before this page, parses
 * page_list, and posts SearchFriendResultFragment$3$1 to update the adapter. updateListState runs
 * afterwards, whether or not the reply was a JSON object.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.List;

/* 公共主页 */
class SearchFriendResultFragment$3 implements INetResponse {
    final SearchFriendResultFragment fragment;
    final boolean refresh;

    SearchFriendResultFragment$3(SearchFriendResultFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject obj = null;
        new StringBuilder("SearchPageResponse obj = ").append(response.toJsonString());
        if (response instanceof JsonObject) {
            obj = (JsonObject) response;
            if (!Methods.noError(request, obj)) {
                fragment.hasMore = false;
                fragment.errorMessage = obj.getString("error_msg");
                fragment.hasError = true;
            } else {
                long count = obj.getNum("count");
                // With 20 items per page, count 30 gives true before the first page (30 > 20) and
                // false before the second (30 <= 40).
                fragment.hasMore = (count > fragment.loadedCount + 20) ? true : false;
                final JsonArray pageArray = obj.getJsonArray("page_list");
                if ((pageArray != null) && (pageArray.size() > 0)) {
                    final List friends = SearchFriendManager.parseFriendArray(pageArray, 1);
                    if (friends != null) {
                        // Added to before the adapter change is applied, so a quick onLoadMore
                        // compares against the right total.
                        fragment.loadedCount += friends.size();
                        RenrenApplication.getApplicationHandler().post(new SearchFriendResultFragment$3$1(this, friends));
                    }
                } else {
                    // No items means no further page, even if count suggested more.
                    fragment.hasMore = false;
                }
            }
        }
        fragment.updateListState();

    }
}
