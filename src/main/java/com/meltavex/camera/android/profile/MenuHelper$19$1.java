/*
 * Handles the reply to an unblock-feeds request. Every path sends handler message 9 to hide
 * progress. Only result 1 also clears feedsBlocked, rebuilds the menu and refreshes the cover
 * list. Other results and server errors show a failure or error toast.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Applies a feed unblock on the application handler.
 */
class MenuHelper$19$1 implements Runnable {
	private MenuHelper$19 outer;
	private JsonValue value;
	private INetRequest request;

	MenuHelper$19$1(MenuHelper$19 friendResponse,
			JsonValue jsonValue, INetRequest iNetRequest) {
		this.outer = friendResponse;
		this.value = jsonValue;
		this.request = iNetRequest;
	}

	@Override
	public void run() {
		// A null or non-object response still hides progress, in the outer else.
		if (this.value != null && this.value instanceof JsonObject) {
			final JsonObject response = (JsonObject) this.value;
			if (Methods.noError(request, response)) {
				// The long result is cast to int before it is compared, so only the low 32 bits
				// count. For example, 4294967297 (2^32 + 1) also equals 1 here.
				if ((int) response.getNum("result") == 1) {
					outer.helper
							.mHandler
							.sendEmptyMessage(9);
					Methods.showToast("已取消屏蔽", true);
					// feedsBlocked 0 switches the menu entry back to block.
					outer.helper.model.feedsBlocked = 0;
					outer.helper.buildMenu(outer.helper.model);
					outer.helper.menuAdapter
							.notifyDataSetChanged();
					outer.helper.fragment.coverListView
							.startRefresh();
				} else {
					outer.helper
							.mHandler
							.sendEmptyMessage(9);
					Methods.showToast("取消屏蔽失败", true);
				}
			} else {
				outer.helper
						.mHandler
						.sendEmptyMessage(9);
				// The server's error_msg is shown as it is, with no fallback text, unlike
				// accessShowErrorMessage.
				Methods.showToast(response.getString("error_msg"),
						true);
			}
		} else {
			outer.helper.mHandler
					.sendEmptyMessage(9);
		}
	}
}
