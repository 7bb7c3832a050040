/*
 * Click handler for starting a video broadcast. It frees image memory, logs the click, and rejects
 * non-ARM devices with a toast. Otherwise it either re-enters through the live-room dialog helper
 * when recorder data was recently saved, or opens the pre-room screen and starts traffic
 * inspection. The bottom bar is hidden in every case.
 */
package com.meltavex.camera.android.desktop;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.android.live.preview.LivePreRoomActivity;
import com.meltavex.camera.android.live.service.RecorderDataSaveHelper;
import com.meltavex.camera.android.live.traffic.LivePushTrafficInspector;
import com.meltavex.camera.android.live.view.LiveRoomDialogHelper;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.SysUtils;

/**
 * 录制视频
 *
 */
class NewDesktopActivity$6 implements View.OnClickListener{
	private NewDesktopActivity desktopActivity;

	NewDesktopActivity$6(NewDesktopActivity activity) {
		this.desktopActivity=activity;
	}
	@Override
	public void onClick(View v) {
		// Clearing the image memory cache and requesting garbage collection happen before any
		// branch, so they also run on the unsupported-device path.
		RecyclingImageLoader.clearMemoryCache();
		System.gc();
		OpLog.create("Bl").setSubCode("Aa").send();
		if (!SysUtils.isArmDevice()) {
			Methods.showToast(desktopActivity.getResources().getString(
					R.string.publisher_video_not_support), false);
		} else {

			RecorderDataSaveHelper inst = new RecorderDataSaveHelper(desktopActivity);

			if (inst.isRecentlySaved()) {
				new LiveRoomDialogHelper().onEnterRoom(desktopActivity);
			} else {
				Intent intent = new Intent(desktopActivity, LivePreRoomActivity.class);
				desktopActivity.startActivity(intent);
				AnimationManager.overridePendingTransition2(desktopActivity, true,
						AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
				// Inspection starts only on the pre-room path, not when re-entering through the
				// dialog helper.
				LivePushTrafficInspector.INSTANCE.startInspection();
			}

		}
		desktopActivity.bottomBarView.setVisibility(View.GONE);
	}

}
