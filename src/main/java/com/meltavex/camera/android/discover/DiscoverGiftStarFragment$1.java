/*
 * Handles the rank reply. A JsonObject that passes Methods.noError is parsed into the fragment's
 * starList here, on the calling thread, and only then is the success runnable posted; otherwise
 * the failure runnable is posted. A reply that is not a JsonObject schedules nothing.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class DiscoverGiftStarFragment$1 implements INetResponse {
	final DiscoverGiftStarFragment fragment;

	DiscoverGiftStarFragment$1(DiscoverGiftStarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest req, JsonValue obj) {
        if (obj instanceof JsonObject) {
            JsonObject responseObject = (JsonObject) obj;
            if (Methods.noError(req, responseObject)) {
            	// With loadingMore true, addStars starts from an empty list instead of the current
            	// one.
            	DiscoverGiftStarFragment.addStarsTo(fragment, responseObject.getJsonArray("giftLovestStarInfoList"), fragment.loadingMore);
                fragment.runOnUiThread(new DiscoverGiftStarFragment$1$1(this));
            } else {
                fragment.runOnUiThread(new DiscoverGiftStarFragment$1$2(this));
            }
        }
	}
}
