/*
 * Handles the reward-record reply. It rebuilds the fragment's headItems list from the
 * ugcRewardRecord array, then posts a header refresh to the UI thread.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BaseCommentFragment$6 implements INetResponse {
	final BaseCommentFragment fragment;

	BaseCommentFragment$6(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		// Called with true before the reply is checked, so it runs for failed replies as well.
		BaseCommentFragment.access$3500(this.fragment, true);
		JsonObject jsonObject = (JsonObject) value;
		if (Methods.noError(request, jsonObject)) {
			// Cleared only on a reply that passes noError, so a failed reply leaves the earlier
			// items in place.
			this.fragment.headItems.clear();
			long conutNum = jsonObject.getNum("count", 0L);
			// A count below 1, or a missing count that defaults to 0, leaves the list empty even
			// if the array has entries.
			if (conutNum >= 1) {
				JsonArray contentsArray = jsonObject
						.getJsonArray("ugcRewardRecord");
				if (contentsArray != null) {
					for (int i = 0; i < contentsArray.size(); i++) {
						long headId = ((JsonObject) contentsArray.get(i))
								.getNum("fromUserId");
						String count = ((JsonObject) contentsArray.get(i)).getString(
								"rewardAmount");
						// Each record is read as holding a fromUserUrls object, whose head_url
						// becomes the item's avatar URL.
						String headUrl = (((JsonObject) contentsArray.get(i))
								.getJsonObject("fromUserUrls"))
								.getString("head_url");
						HeadListItem item = new HeadListItem();
						item.headUrl = headUrl;
						item.userId = headId;
						item.count = count;
						// Every reward item gets vipLevel -1 instead of a value from the reply.
						item.vipLevel = -1;
						this.fragment.headItems.add(item);
					}
				}
			}
		}
		// Posted in every case, so the header is redrawn after a failed reply too.
		this.fragment.runOnUiThread(new BaseCommentFragment$6$1(this));
	}
}
