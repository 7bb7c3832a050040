/*
 * Response handler for room-list requests. It parses successful JSON into the fragment's tagItem
 * on the calling thread, then hands UI work to the success or error runnable on the UI thread;
 * values that are not JSON objects trigger neither.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LiveDiyTagAggreateFragment$2 implements INetResponse {
	final LiveDiyTagAggreateFragment fragment;

	LiveDiyTagAggreateFragment$2(LiveDiyTagAggreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest request, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject result = (JsonObject) jsonValue;
            if (Methods.noError(request, result)) {
            	fragment.tagItem.parseTagInfo(result, fragment.refreshing);
                // Pages hold 20 rooms. For example, roomCount 45 at page 2 gives 45 > 40, so more
                // remain; at page 3, 45 > 60 is false.
                final boolean hasMore = fragment.tagItem.roomCount > fragment.page * 20;
                fragment.runOnUiThread(new LiveDiyTagAggreateFragment$2$1(this, hasMore));
            } else {
                fragment.runOnUiThread(new LiveDiyTagAggreateFragment$2$2(this, result));
            }
        }
	}
}
