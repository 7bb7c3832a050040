/*
 * Applies a remove-from-blacklist reply on the application handler. On result 1 it shows a toast
 * and hides progress by sending 9 to helper.mHandler. It then sets blacklistState to 0, so
 * buildMenu's default branch stops limiting the menu to unblacklist and report, and reloads the
 * cover list. Otherwise it hides progress and shows a failure text or the server's error_msg.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class MenuHelper$13$1 implements Runnable {
	private MenuHelper$13 outer;
	private JsonValue value;
	private INetRequest request;

	MenuHelper$13$1(MenuHelper$13 friendResponse,
			JsonValue jsonValue, INetRequest iNetRequest) {
		this.outer = friendResponse;
		this.value = jsonValue;
		this.request = iNetRequest;
	}

	@Override
	public void run() {
		// A missing fragment or a null or non-object value does nothing, and then no 9 is sent.
		if (outer.helper.fragment != null
				&& this.value != null
				&& this.value instanceof JsonObject) {
			final JsonObject response = (JsonObject) this.value;
			if (Methods.noError(request, response)) {
				if ((int) response.getNum("result") == 1) {
					Methods.showToast("黑名单移出成功", true);
					outer.helper
							.mHandler
							.sendEmptyMessage(9);
					outer.helper.model.blacklistState = 0;
					outer.helper.buildMenu(outer.helper.model);
					outer.helper.menuAdapter
							.notifyDataSetChanged();
					outer.helper.fragment.coverListView
							.startRefresh();

				} else {
					outer.helper
							.mHandler
							.sendEmptyMessage(9);
					Methods.showToast(outer.helper.getString(2131427934), true);
				}
			} else {
				outer.helper
						.mHandler
						.sendEmptyMessage(9);
				Methods.showToast(response.getString("error_msg"),
						true);
			}
		}
	}
}
