/*
 * Click handler for one living-friend tile. It logs the tap with the tile's 1-based position, then
 * opens that friend's live room from the top activity, using the room and player ids captured when
 * the tile was bound.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.view.View;

import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.newsfeed.model.NewsfeedRecLivingFriendInfo;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;

class NewsfeedRecommendLivingFriend$3 implements View.OnClickListener {
	private NewsfeedRecommendLivingFriend feedEvent;
	private int position;
	private NewsfeedRecLivingFriendInfo friendInfo;

	NewsfeedRecommendLivingFriend$3(
			NewsfeedRecommendLivingFriend newsfeedRecommendLivingFriend,
			int position, NewsfeedRecLivingFriendInfo info) {
		super();
		this.position = position;
		this.friendInfo = info;
	}

	@Override
	public void onClick(View v) {
		// The position is sent as a string: for example, "2" for the middle tile.
		OpLog.create("Ap").setAction("Aa").setPosition("" + this.position).submit();
		LiveVideoActivity.startLiveRoom(Variables.getTopActivity(), this.friendInfo.liveRoomId, this.friendInfo.playerId);
	}
}
