/*
 * Handles the public-account search reply. On an error it stores error_msg, sets hasError and
 * stops paging. On success it sets hasMore from list_size against the items loaded before this
 * page, parses account_list, adds the count to loadedCount and posts
 * SearchFriendResultFragment$5$1 to update the adapter. updateListState is called afterwards on
 * every path.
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

/* 公众号 */
class SearchFriendResultFragment$5 implements INetResponse {
    final SearchFriendResultFragment fragment;
    final boolean refresh;

    SearchFriendResultFragment$5(SearchFriendResultFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject obj = null;
        new StringBuilder("searchAccount obj = ").append(response.toJsonString());
        if (response instanceof JsonObject) {
            obj = (JsonObject) response;
            if (!Methods.noError(request, obj)) {
                fragment.hasMore = false;
                fragment.errorMessage = obj.getString("error_msg");
                fragment.hasError = true;
            } else {
                long count = obj.getNum("list_size");
                // Example with list_size 25 and 20 per page: before the first page 25 > 20 keeps
                // paging, and before the second 25 <= 40 stops it.
                fragment.hasMore = (count > fragment.loadedCount + 20) ? true : false;
                final JsonArray pageArray = obj.getJsonArray("account_list");
                if ((pageArray != null) && (pageArray.size() > 0)) {
                    final List accounts = SearchFriendManager.parseFriendArray(pageArray,
                            22);
                    if (accounts != null) {
                        fragment.loadedCount += accounts.size();
                        RenrenApplication.getApplicationHandler().post(new SearchFriendResultFragment$5$1(this, accounts));
                    }
                } else {
                    // A missing or empty account list always ends paging, even if list_size is
                    // larger.
                    fragment.hasMore = false;
                }
            }
        }
        fragment.updateListState();

    }
}
