/*
 * Handles the refresh request sent after cached stamps are already on screen. On success it only
 * overwrites the cached JSON under the photo-edit list key and leaves the display unchanged.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class MiniStampHotFragment$3 extends INetResponseWrapper {
	private MiniStampHotFragment fragment;
	MiniStampHotFragment$3(MiniStampHotFragment fragment) {
		super();
	}
	@Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        StampUtils.saveStampJson("type_photo_edit_stamp_list", response.toJsonString());
    }
}
