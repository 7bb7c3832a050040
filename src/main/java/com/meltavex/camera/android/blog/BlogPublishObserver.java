package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.queue.BaseRequest;
import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.BlogRequest;
import com.meltavex.camera.android.queue.BlogRequestModel;
import com.meltavex.camera.android.queue.QueueCommend;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Hands every successful image upload of a published blog back to its model, which records the
 * server id on the matching photo item.
 */
class BlogPublishObserver implements QueueCommend.OnResponseListener {
	private BlogRequestModel model;

	BlogPublishObserver(BlogRequestModel model) {
		this.model = model;
	}

	@Override
	public void onResponse(BaseRequest request, JsonValue response, BaseRequestModel<?> requestModel) {
		// Only image uploads are BlogRequests; the final text blog request is left to the queue.
		if (request instanceof BlogRequest && response instanceof JsonObject
				&& Methods.noError(request, (JsonObject) response, false)) {
			model.onResponseParsed(request, (JsonObject) response);
		}
	}
}
