/*
 * Applies the nearby users on the UI thread. updateFriendList filters out existing group members;
 * then the search is reset, pull-to-refresh ends and the overlay is hidden.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.friends.FriendItem;

import java.util.List;

class LbsInviteFrientsFragment$4$1 implements Runnable{

	private List<FriendItem> items;
	private LbsInviteFrientsFragment$4 outer;
	
	LbsInviteFrientsFragment$4$1(LbsInviteFrientsFragment$4 outer,List<FriendItem> items){
		this.outer = outer;
		this.items = items;
	}
	@Override
	public  void run() {
		outer.fragment.updateFriendList(items);
		outer.fragment.runOnUiThread(new LbsInviteFrientsFragment$12(
				outer.fragment));

		outer.fragment.layoutHolder.listView.refreshComplete();
		outer.fragment.hideOverlay();
	}
}
