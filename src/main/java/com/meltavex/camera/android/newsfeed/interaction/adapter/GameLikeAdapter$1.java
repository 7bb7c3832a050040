/*
 * Opens the profile of the user in one adapter row when that row is tapped, passing that row's
 * user id, name and head image URL.
 */
package com.meltavex.camera.android.newsfeed.interaction.adapter;

import android.view.View;

import com.meltavex.camera.android.newsfeed.interaction.data.GameLikeData;
import com.meltavex.camera.android.profile.UserFragment2;

class GameLikeAdapter$1 implements View.OnClickListener {
	private int position;
	private GameLikeAdapter adapter;
	
	GameLikeAdapter$1(GameLikeAdapter this$0, int position) {
		this.adapter = this$0;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The item is read by the stored position at tap time, so it reflects the adapter's list
		// as it is then.
		UserFragment2.openProfileWithHead(adapter.context, ((GameLikeData) adapter.getItem(this.position)).userId, ((GameLikeData) adapter.getItem(this.position)).name, ((GameLikeData) adapter.getItem(this.position)).headUrl);
	}
	
}
