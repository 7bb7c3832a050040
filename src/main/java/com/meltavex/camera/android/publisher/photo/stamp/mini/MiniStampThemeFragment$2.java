/*
 * Handles the theme refresh sent after cached stamps are shown. On success it only overwrites the
 * cached JSON under the theme key and leaves the displayed list unchanged.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class MiniStampThemeFragment$2 extends INetResponseWrapper {
	private MiniStampThemeFragment fragment;
	MiniStampThemeFragment$2(MiniStampThemeFragment fragment) {
		super();
	}
	@Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        StampUtils.saveStampJson("type_stamp_lib_theme", response.toJsonString());
    }
}
