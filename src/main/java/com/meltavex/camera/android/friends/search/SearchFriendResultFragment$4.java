/*
 * Handles the group search reply. Errors record the message and stop paging. Otherwise the
 * server's has_more flag alone decides paging, group_list is parsed, and
 * SearchFriendResultFragment$4$1 is posted to put the groups into the adapter. updateListState
 * runs last in every case.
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

/* 群 */
class SearchFriendResultFragment$4 implements INetResponse {
    final SearchFriendResultFragment fragment;
    final boolean refresh;

    SearchFriendResultFragment$4(SearchFriendResultFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void response(INetRequest request, JsonValue response) {
        JsonObject obj = null;
        new StringBuilder("SearchLBSGroupResponse obj = ").append(response.toJsonString());
        if (response instanceof JsonObject) {
            obj = (JsonObject) response;
            if (!Methods.noError(request, obj)) {
                fragment.hasMore = false;fragment.errorMessage = obj.getString("error_msg");
                fragment.hasError = true;
            } else {
                int has_more = (int) obj.getNum("has_more");
                // Only the value 1 means another page. Unlike the other reply handlers,
                // loadedCount plays no part in this decision.
                fragment.hasMore = (has_more == 1) ? true : false;
                final JsonArray groupArray = obj
                        .getJsonArray("group_list");
                if ((groupArray != null) && (groupArray.size() > 0)) {
                    final List groups = SearchFriendManager
                            .parseFriendArray(groupArray, 16);
                    if (groups != null) {
                        // Kept up to date so the fragment's count of received items stays
                        // consistent across all modes.
                        fragment.loadedCount += groups.size();
                        RenrenApplication.getApplicationHandler().post(new SearchFriendResultFragment$4$1(this, groups));
                    }
                } else {
                    // An empty or missing group_list overrides a has_more of 1 and stops paging.
                    fragment.hasMore = false;
                }
            }
        }
        fragment.updateListState();

    }

}
