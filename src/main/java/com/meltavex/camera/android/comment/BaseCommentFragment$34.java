/*
 * Handles the gift-champion reply. An object reply that passes noError is parsed into
 * GiftChampionInfo and stored on the fragment. BaseCommentFragment$34$1 is then posted to the UI
 * thread to use it. Any other reply leaves championInfo unchanged.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.gift.model.GiftChampionInfo;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseCommentFragment$34 implements INetResponse {
	final BaseCommentFragment fragment;

	BaseCommentFragment$34(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		// Expects a JsonObject body. Any other type is ignored.
		if (!(value instanceof JsonObject)) {
			// A null reply also fails instanceof, so it returns here too.
			return;
		}
		final JsonObject jsonObject = (JsonObject) value;
		new StringBuilder("getGiftChampion: ")
				.append(jsonObject.toJsonString());
		if (Methods.noError(request, jsonObject, false)) {
			// Stored on the fragment before posting, because the runnable reads championInfo from
			// the fragment rather than carrying its own copy.
			this.fragment.championInfo = GiftChampionInfo.parse(jsonObject);
			this.fragment.runOnUiThread(new BaseCommentFragment$34$1(this));
		}
	}
}
