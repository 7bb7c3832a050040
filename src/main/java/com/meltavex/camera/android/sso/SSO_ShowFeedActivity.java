/*
 * Activity with no screen of its own that reads a user id and a feed bundle from its launching
 * intent. It broadcasts a SHOW_FEED_DETAIL status that compares that id with the logged-in user,
 * opens the photo viewer for the feed's photo when a feed bundle is present, and then finishes at
 * once.
 */
package com.meltavex.camera.android.sso;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;

public class SSO_ShowFeedActivity extends BaseActivity {
	
	private long userId;				//	Feed的用户ID
	private Bundle feedInfo;			//	Feed的内容
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launching intent must carry extras, because getExtras returns null when there are
		// none.
		Bundle args	=	getIntent().getExtras();
		userId		=	args.getLong("uid");
		feedInfo	=	args.getBundle("feed_info");

		// Status 0 means no user is logged in (user_id is 0), 1 means the feed belongs to the
		// logged-in user, and 2 means it belongs to someone else.
		if (Variables.user_id == 0) {
			finishWithStatus(0);
		} else if (userId == Variables.user_id) {
			finishWithStatus(1);
		} else {
			finishWithStatus(2);
		}
	}

	private void readIntentExtras() {
		Bundle args	=	getIntent().getExtras();
		userId		=	args.getLong("uid");
		feedInfo	=	args.getBundle("feed_info");
	}

	/**
	 * The broadcast goes out before the photo viewer is opened, and the activity finishes
	 * whichever status was sent.
	 */
	private void finishWithStatus(int statusCode) {
		Intent intent	=	new Intent("android.intent.action.SHOW_FEED_DETAIL");
		
		intent.putExtra("status_code", statusCode);

		sendBroadcast(intent);

		if (feedInfo != null) {
			RenrenPhotoActivity.openPhotoViewer(this, feedInfo.getLong("uid"), feedInfo.getString("user_name"), feedInfo.getLong("album_id"), feedInfo.getString("album_name"), feedInfo.getLong("photo_id"), 0, null);
		}		
		
		finish();
	}
	
	private void openPhotoDetail() {
		if (feedInfo != null) {
			RenrenPhotoActivity.openPhotoViewer(this, feedInfo.getLong("uid"), feedInfo.getString("user_name"), feedInfo.getLong("album_id"), feedInfo.getString("album_name"), feedInfo.getLong("photo_id"), 0, null);
		}
	}
}
