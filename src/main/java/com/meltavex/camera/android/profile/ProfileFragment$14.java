/*
 * Gives PhotoManager a take listener that has no effect; the photo list passed to onTaken is
 * neither stored nor forwarded.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.PhotoManager$TakeListener;

import java.util.ArrayList;

/**
 * Receives taken photos and does nothing with them.
 */
class ProfileFragment$14 implements PhotoManager$TakeListener {
	/**
	 * The fragment argument is discarded, so no reference to it is kept.
	 */
	ProfileFragment$14(ProfileFragment fragment) {
	}

	@Override
	public final void onTaken(ArrayList<PhotoInfoModel> photos) {
	}
}
