/*
 * Click listener for picking one gallery photo to scan. It shows a toast and stops when external
 * storage is not mounted. Otherwise it starts GalleryActivity for a result, which returns to the
 * fragment's onActivityResult under the photo-pick request code.
 */
package com.meltavex.camera.android.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.android.gallery.GalleryActivity;
import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.utils.Methods;

class CaptureActivity$5 implements View.OnClickListener {
	private CaptureActivity activity;

	CaptureActivity$5(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Methods.showToastWithResStr(
					activity.getHostActivity(), R.string.webpage_sdcard_not_use);
			return;
		}

		Intent intent = new Intent(this.activity.activity,
				GalleryActivity.class);
		// Built with the same arguments as the album button in CaptureActivity; onActivityResult
		// only acts on a returned list of exactly one photo.
		Bundle mBundle = PhotoManager.buildPhotoBundle(1, 0);
		intent.putExtras(mBundle);
		// request code of the photo pick in CaptureActivity
		this.activity.startActivityForResult(intent, 52446);
		AnimationManager.overridePendingTransition2(
				this.activity.activity, true,
				AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
	}
}
