/*
 * Callback for the network fetch made when no cached stamps exist. It parses the reply, and it
 * caches the raw JSON only when the request succeeded and produced at least one stamp.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class MiniStampCategoryFragment$3 implements INetResponse {
	final MiniStampCategoryFragment fragment;

	MiniStampCategoryFragment$3(MiniStampCategoryFragment fragment) {
		this.fragment = fragment;
	}

	public void response(INetRequest request,
			JsonValue value) {
		JsonObject result = (JsonObject) value;
		ArrayList stamps = new ArrayList();
		if (Methods.noError(request, result)) {
			List parsedStamps = this.fragment.stampParser.parseGroupStamps(result);
			if (!Methods.isEmptyCollection(parsedStamps)) {
				stamps.addAll(parsedStamps);
				StampUtils.saveStampJson("type_mini_stamp_tab_base"
						+ this.fragment.categoryInfo.categoryId, result
						.toJsonString());
			}
		}
		// Posts even on failure or an empty result, passing an empty list so that showStamps shows
		// the empty image.
		this.fragment.activity.runOnUiThread(new MiniStampCategoryFragment$3$1(this, stamps));
	}
}
