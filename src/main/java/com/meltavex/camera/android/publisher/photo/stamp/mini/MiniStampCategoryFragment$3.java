package com.meltavex.camera.android.publisher.photo.stamp.mini;

import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the network load when the cache had nothing usable.
 */
class MiniStampCategoryFragment$3 implements INetResponse {
	final MiniStampCategoryFragment fragment;

	MiniStampCategoryFragment$3(MiniStampCategoryFragment fragment) {
		this.fragment = fragment;
	}

	public void response(INetRequest request,
			JsonValue value) {
		JsonObject localJsonObject = (JsonObject) value;
		ArrayList localArrayList = new ArrayList();
		// On an error or an empty parse the list stays empty and the existing cache is left
		// untouched.
		if (Methods.noError(request, localJsonObject)) {
			List localList = this.fragment.stampParser.parseGroupStamps(localJsonObject);
			if (!Methods.isEmptyCollection(localList)) {
				localArrayList.addAll(localList);
				StampUtils.saveStampJson("type_mini_stamp_tab_base"
						+ this.fragment.categoryInfo.categoryId, localJsonObject
						.toJsonString());
			}
		}
		// Posted in every case, so the page always ends up showing either stamps or the empty
		// image.
		this.fragment.activity.runOnUiThread(new MiniStampCategoryFragment$3$1(this, localArrayList));
	}
}
