/*
 * Runs on the UI thread once the comment request answers. It hides the publisher progress and
 * checks the JSON reply. On success it shows the comment_added toast, and on failure the error
 * toast. It then updates the fragment's empty view and refresh state.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.InputPublisherFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseCommentFragment$29$1 implements Runnable {
	private INetRequest netRequest;
	private JsonValue responseValue;
	private BaseCommentFragment$29 listener;

	BaseCommentFragment$29$1(
			BaseCommentFragment$29 base, JsonValue value, INetRequest request) {
		listener = base;
		responseValue = value;
		netRequest = request;
	}

	@Override
	public void run() {
		// Runs before any check, so the progress goes away even when the reply is null or not an
		// object.
		InputPublisherFragment.hideProgress();
		// A null or non-object reply ends here with no toast, no empty-view change and no refresh
		// call.
		if (responseValue != null && responseValue instanceof JsonObject) {
			final JsonObject jsonObject = (JsonObject) responseValue;
			if (Methods.noError(netRequest, jsonObject, true)) {
				// Example: result 1 and numeric code 0 give i = 1. If the code string is not
				// "success", k = 0, the sum is 1, and the success branch runs.
				int i = (int) jsonObject.getNum("result")
						+ (int) jsonObject.getNum("code");
				int k = ("success".equalsIgnoreCase(jsonObject.getString("code")) ? 1
						: 0);
				// success when result, numeric code and a "success" code add up to one
				if (i + k == 1) {
					BaseCommentFragment.access$3800(listener.fragment, true);
					Methods.showToast(
							RenrenApplication.getContext().getResources()
									.getString(R.string.comment_added),
							false);
					listener.fragment.onRefreshComplete(false);
				} else {
					Methods.showToast(RenrenApplication.getContext()
							.getResources()
							.getString(R.string.comment_add_error_text), false);
				}
			}
			// Runs whether or not noError passed, hiding the empty/error view while the fragment
			// holds no comment items.
			if (listener.fragment.getCommentItems() == null
					|| listener.fragment.getCommentItems().size() == 0) {
				listener.fragment.emptyErrorView.hide();
			}
			// Reached for every object reply, including ones that failed noError.
			listener.fragment.onRefreshComplete(false);
		}
	}
}
