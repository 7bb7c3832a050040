/*
 * Photo pick listener created with a profile fragment. It keeps no reference to the fragment, and
 * its onPhotoPicked override has an empty body.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;
import com.meltavex.camera.android.publisher.photo.PhotoManager$BasePickListener;

import java.util.ArrayList;

class ProfileFragment$15 extends PhotoManager$BasePickListener {
	ProfileFragment$15(ProfileFragment fragment) {
	}

	@Override
	public final void onPhotoPicked(ArrayList<PhotoInfoModel> photos) {
	}
}
