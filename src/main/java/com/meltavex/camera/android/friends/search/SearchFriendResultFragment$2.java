/*
 * Handles the people-search reply for one page. An error reply records the server message and
 * stops paging. Otherwise hasMore is set from the reported total, the friends array is parsed, its
 * items are counted, and SearchFriendResultFragment$2$1 is posted to apply them to the adapter.
 * updateListState runs last, even when the reply is not a JSON object.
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

/* 搜索人 */
class SearchFriendResultFragment$2 implements INetResponse {
    final SearchFriendResultFragment fragment;
    /**
     * Passed on to the posted runnable: true appends the page, false replaces the list.
     */
    final boolean refresh;

    SearchFriendResultFragment$2(SearchFriendResultFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject obj = null;
        new StringBuilder("SearchFriendsResponse obj = ").append(response.toJsonString());
        if (response instanceof JsonObject) {
            obj = (JsonObject) response;
            if (!Methods.noError(request, obj)) {
                fragment.hasMore = false;
                fragment.errorMessage = obj.getString("error_msg");
                fragment.hasError = true;
            } else {
                long total = obj.getNum("total");
                // loadedCount still excludes this page here. With total 45, the pages loaded at
                // counts 0 and 20 keep hasMore true (45 > 20, 45 > 40), and the page at 40 clears
                // it (45 <= 60).
                fragment.hasMore = (total <= fragment.loadedCount + 20) ? false : true;
                JsonArray pageArray = obj.getJsonArray("friends");
                if ((pageArray != null) && (pageArray.size() > 0)) {
                    final List friends = SearchFriendManager.parseFriendArray
                            (pageArray, 0);
                    if (friends != null) {
                        // Counted before the posted adapter update runs, so the next page's
                        // comparison already includes these items.
                        fragment.loadedCount += friends.size();
                        RenrenApplication.getApplicationHandler().post(new SearchFriendResultFragment$2$1(this, friends));
                    }
                } else {
                    // A missing or empty array ends paging and leaves the adapter untouched,
                    // whatever the total said.
                    fragment.hasMore = false;
                }
            }
        }
        fragment.updateListState();
    }

}
