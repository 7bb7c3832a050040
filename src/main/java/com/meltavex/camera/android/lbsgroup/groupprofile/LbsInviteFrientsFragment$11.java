/*
 * Receives the result of a friend-list load started by loadMyFriends. Each of its three outcomes
 * posts the search reset to the UI thread, ends the pull-to-refresh animation and clears the
 * refreshing flag.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.friends.FriendItem;
import com.meltavex.camera.android.friends.MyFriendsDataManager;
import com.meltavex.camera.android.friends.MyFriendsDataManager$ILoadFriendListRequest;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

class LbsInviteFrientsFragment$11 implements MyFriendsDataManager$ILoadFriendListRequest {

	private LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$11(LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadFailed() {
		// A failed load empties the list even during a pull refresh.
		fragment.setEmpty();
		fragment.runOnUiThread(new LbsInviteFrientsFragment$12(fragment));
		fragment.layoutHolder.listView.refreshComplete();
		fragment.refreshing = false;
	}

	@Override
	public final void onLoadError(JsonObject result) {
		fragment.handleError(result);
		// On an error during a pull refresh, the rows already shown are kept; only a first load is
		// emptied.
		if (!fragment.refreshing) {
			fragment.setEmpty();
		}
		fragment.runOnUiThread(new LbsInviteFrientsFragment$12(fragment));
		fragment.layoutHolder.listView.refreshComplete();
		fragment.refreshing = false;
	}

	@Override
	public final void onLoaded(List<FriendItem> arg0) {
		fragment.showEmptyState();


		// The argument list is not read. The full list comes from the data manager, and
		// updateFriendList then removes existing group members from a copy of it.
		List<FriendItem> totalFriends = MyFriendsDataManager.getInstance().getAllFriendItems();
		fragment.updateFriendList(totalFriends);

		fragment.runOnUiThread(new LbsInviteFrientsFragment$12(fragment));
		fragment.layoutHolder.listView.refreshComplete();

		fragment.refreshing = false;
	}
}
