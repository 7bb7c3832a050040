/*
 * Handles the confirm tap. Photo mode logs the selection count, may restore the default account
 * and hands off to checkSelectedPhotos, while video mode size-checks the first selected video by
 * source before checkSelectedVideoExists. The shared processing flag is set before either
 * hand-off.
 */
package com.meltavex.camera.android.gallery;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;

class ConfirmClickListener implements View.OnClickListener {
	private GalleryActivity activity;

	ConfirmClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The processing flag blocks repeat taps until it is reset elsewhere.
		if (activity.processing.get()) {
			Methods.showToast("已经点击确定了，就不要再点了嘛", false);
			return;
		}
		if (!activity.videoSelectMode) {
			// Only a non-empty selection is logged; three photos give the extra "3".
			if (activity.selectedPhotos != null
					&& activity.selectedPhotos.size() > 0) {
				String clickInfo = String.valueOf(activity.selectedPhotos
						.size());
				OpLog.create("Ca").setAction("Cb").setExtra(clickInfo).commit();
			}
			activity.processing.set(true);
			// For request code 10015, a failed default-account restore is logged, but the send
			// still goes ahead.
			if(activity.requestCode == 10015
        		&& !Methods.restoreDefaultAccount(activity.mContext)) {
				OpLog.create("Zj").setAction("Ba").commit();
		    }
			activity.checkSelectedPhotos();
		} else {
			// Index 0 is read, so selectedVideos must be non-empty in video mode.
			activity.processing.set(true);
			// The size is compared in bytes: 1.572864E07F = 15 × 1024 × 1024.
			float videoFileSizeM = activity.selectedVideos.get(0).getSize();
			// Only source 1 is size-checked; source 2 goes straight to the existence check.
			switch (activity.selectVideoFrom) {
			case 1:
				// 15 MB limit
				if (videoFileSizeM > 1.572864E07F) {
					new RenrenConceptDialog.Builder(activity).setMessage(
							activity.getResources().getString(
									R.string.video_file_is_too_large))
							.setNegativeButton(R.string.common_ok, null)
							.create().show();
					// Clearing the flag lets the user choose another video and confirm again.
					activity.processing.set(false);
					return;
				}
				activity.checkSelectedVideoExists();
				break;
			case 2:
				activity.checkSelectedVideoExists();
				break;
			}
		}
	}
}
