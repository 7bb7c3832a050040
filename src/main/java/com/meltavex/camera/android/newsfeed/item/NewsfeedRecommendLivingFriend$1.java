/*
 * Handles taps on the compound drawables of the living-friends title. A tap on the right drawable
 * broadcasts a delete-feed intent with this feed's id and sortWeight, then shows the
 * delete-success toast. Taps on any other drawable position are ignored.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Intent;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.view.CompoundDrawablesTextView;

class NewsfeedRecommendLivingFriend$1 implements
		CompoundDrawablesTextView.DrawableClickListener {

	private NewsfeedRecommendLivingFriend feedEvent;

	NewsfeedRecommendLivingFriend$1(
			NewsfeedRecommendLivingFriend newsfeedRecommendLivingFriend)
	{
		super();
		this.feedEvent = newsfeedRecommendLivingFriend;
	}

	@Override
	public final void onDrawableClick(
			CompoundDrawablesTextView.DrawableClickListener.DrawablePosition target)
	{
		switch (target) {
		case RIGHT:
			// This action and these extras match the broadcast that bindHolder sends when it
			// cannot fill the card. Both paths therefore ask for the feed's removal in the same
			// way.
			Intent intent = new Intent("com.meltavex.camera.android.DELETE_FEED_ACTION");
			intent.putExtra("DELETE_FEED_ID", this.feedEvent.newsfeedItem.getId());
			intent.putExtra("PID", this.feedEvent.newsfeedItem.sortWeight);
			VarComponent.getTopActivity().sendBroadcast(intent);
			Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.blog_delete_success_tip), false);
			break;
		default:
			break;
		}
	}
}
