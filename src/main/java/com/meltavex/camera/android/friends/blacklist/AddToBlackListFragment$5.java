/*
 * Callback for friend list loads started by loadFriendList. Each outcome refreshes the list on the
 * UI thread, ends the pull-to-refresh animation and clears isRefreshing, which loadFriendList
 * reads to choose which data-manager call to make. A failure empties the adapter and an error
 * reports through the error runnable. On success the empty view is hidden and the items are copied
 * into allFriends and the data holder.
 */
package com.meltavex.camera.android.friends.blacklist;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.MyFriendsDataManager$ILoadFriendListRequest;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AddToBlackListFragment$5 implements MyFriendsDataManager$ILoadFriendListRequest {
    private AddToBlackListFragment fragment;

    AddToBlackListFragment$5(AddToBlackListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onLoadFailed() {
        fragment.setEmpty();
        fragment.refreshList();
        fragment.layoutHolder.listView.refreshComplete();

        fragment.isRefreshing = false;
    }

    @Override
    public final void onLoadError(JsonObject jsonObject) {
        fragment.runOnUiThread(new AddToBlackListFragment$7(fragment, jsonObject, jsonObject.getString("error_msg")));
        fragment.refreshList();
        fragment.layoutHolder.listView.refreshComplete();
        fragment.isRefreshing = false;
    }

    @Override
    public final void onLoaded(List<FriendItem> friendItems) {
        fragment.runOnUiThread(new AddToBlackListFragment$9(fragment,false));

        // The list is copied, so later changes to the caller's list do not reach allFriends.
        fragment.allFriends = new ArrayList<FriendItem>(friendItems);
        fragment.dataHolder.setFriendList(fragment.allFriends);

        fragment.refreshList();

        fragment.layoutHolder.listView.refreshComplete();
        fragment.isRefreshing = false;
    }
}
