/*
 * Receives the photo picker result and opens the crop screen for the first picked file, addressed
 * as a file URI. It passes the value 100 and the screen width along; cancel, a null list and an
 * empty list do nothing.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.net.Uri;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.PhotoManager$PickListener;
import com.meltavex.camera.android.ui.effect.CropImageActivity;

import java.util.ArrayList;

final class LiveSubscribeFragment$7 implements PhotoManager$PickListener {

	private LiveSubscribeFragment fragment;
	
	LiveSubscribeFragment$7(LiveSubscribeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCancel() {

	}

	@Override
	public final void onPicked(ArrayList<PhotoInfoModel> pickList) {
		if (pickList == null || pickList.isEmpty()) {
			return;
		}
		Uri uri = Uri.parse("file://" + pickList.get(0).filePath);
		CropImageActivity.startCropWithMinHeight(fragment.activity, uri, false, false,
				100, fragment.screenWidth);
	}
}
