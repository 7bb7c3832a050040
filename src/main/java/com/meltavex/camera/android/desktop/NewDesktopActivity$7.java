/*
 * Click handler that opens photo capture with 31, a bundle setting gallery_filter_mode to 1, and
 * 0. It then sends several statistics events and hides the bottom bar.
 */
package com.meltavex.camera.android.desktop;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class NewDesktopActivity$7 implements View.OnClickListener{
	private NewDesktopActivity desktopActivity;

	NewDesktopActivity$7(NewDesktopActivity activity) {
		this.desktopActivity=activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle;
		bundle = new Bundle();
		bundle.putInt("gallery_filter_mode", 1);
		desktopActivity.startPhotoCapture(31, bundle, 0);
		// The four statistics builders and the op log entry are sent after capture is started, and
		// each commits its own separate event.
		StatisticsLog.PUBLISH_PHOTO_CLICK.createBuilder()
				.setClickType(1).setSource("1").commit();
		StatisticsLog.NEWPHOTOACTION.createBuilder()
				.setActionType(0).setSource("1").commit();
		StatisticsLog.PUBLISH_PHOTO.createBuilder().setSource("0")
				.commit();
		PublisherOpLog.logCa("Aa");
		StatisticsLog.PUBLISHER_BUTTON_CLICK.createBuilder().setSource("1").commit();
		desktopActivity.bottomBarView.setVisibility(View.GONE);
	}

}
