/*
 * Handles the server reply to a follow request for one photographer. A successful reply hides the
 * loading indicator and refreshes the list adapter. An error reply shows the server's message and
 * also hides the indicator.
 */
package com.meltavex.camera.android.profile.photographerPlan;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class PhotographerFragment$AttentionResponse implements INetResponse {
	final PhotographerFragment fragment;
	int position, type;

	/**
	 * position indexes fragment.photographers; type selects between two refresh branches.
	 */
	private PhotographerFragment$AttentionResponse(PhotographerFragment fragment, int position, int type) {
		this.fragment = fragment;
		this.position = position;
		this.type = type;
	}

	@Override
	public void response(INetRequest req, final JsonValue response) {

		final JsonObject object = (JsonObject) response;
		if (Methods.noError(req, object, false)) {
			// The view changes below are posted through runOnUiThread because they must run on the
			// UI thread.
			fragment.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					fragment.profile_loading.setVisibility(View.GONE);

					if (type == 1) {
						PhotographerMoudle data = fragment.photographers.get(position);
						fragment.adapter.notifyDataSetChanged();
					} else {
						PhotographerMoudle data = fragment.photographers.get(position);
						fragment.adapter.notifyDataSetChanged();

					}
				}
			});
		} else {
			fragment.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The failure text comes from the reply's error_msg field and is shown as a
					// toast before the indicator is hidden.
					Methods.showToast(object.getString("error_msg"), true);
					fragment.profile_loading.setVisibility(View.GONE);
				}
			});
		}
	}
}
