/*
 * Network callback for one recommended-accounts request. On success it replaces the fragment's
 * friends with the parsed account_list and posts PublicAccountFragment$2$1; on failure it posts
 * PublicAccountFragment$2$2. The two flags record whether the request came from pull-to-refresh or
 * load-more, so the posted runnables know which list state to close. View changes happen only
 * inside those runnables, never here.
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

class PublicAccountFragment$2 implements INetResponse{
	final PublicAccountFragment fragment;
    final boolean refreshing;
    final boolean loadingMore;
    
    PublicAccountFragment$2(final PublicAccountFragment fragment, final boolean refreshing, final boolean loadingMore) {
        this.fragment = fragment;
        this.refreshing = refreshing;
        this.loadingMore = loadingMore;
    }
    
    @Override
    public void response(final INetRequest request, final JsonValue response) {
        new StringBuilder("getDiscoveryPageList response = ").append(response.toJsonString());
        final JsonObject result = (JsonObject) response;
        if (Methods.noError(request, result)) {
            // list_size and account_list are read from the response body; a missing account_list
            // leaves friends empty instead of failing.
            final int size = (int) result.getNum("list_size");
            final JsonArray accountInfos = result.getJsonArray("account_list");
            // Only the first page is loaded, so there is never more to load
            this.fragment.hasMore = (size >= 20 && accountInfos != null && this.fragment.hasMore);
            this.fragment.hasMore = false;
            // Clearing before adding makes each response replace the list, so repeated refreshes
            // never duplicate entries. The runnable posted next reads this same list.
            this.fragment.friends.clear();
            if (accountInfos != null) {
				final ArrayList<FriendItem> friendItems = PublicAccountFragment.toFriendItems(accountInfos);
				this.fragment.friends.addAll(friendItems);
            }
            // The runnable reads friends and hasMore from the fragment when it runs, not when it
            // is posted.
            RenrenApplication.getApplicationHandler().post(new PublicAccountFragment$2$1(this));
        }
        else {
            RenrenApplication.getApplicationHandler().post(new PublicAccountFragment$2$2(this));
        }
    }
}
