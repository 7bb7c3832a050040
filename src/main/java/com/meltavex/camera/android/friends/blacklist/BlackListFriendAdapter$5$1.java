/*
 * Runs on the UI thread to apply a blacklist-removal reply. On success it drops the friend from
 * the list, refreshes the rows, shows a toast and reports the empty state. When noError rejects
 * the reply it refreshes and shows error_msg, and otherwise it just refreshes.
 */
package com.meltavex.camera.android.friends.blacklist;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class BlackListFriendAdapter$5$1 implements Runnable{
	private BlackListFriendAdapter$5 outer;
	private JsonValue responseValue;
	private INetRequest request;
	
	BlackListFriendAdapter$5$1(BlackListFriendAdapter$5 o, JsonValue value, INetRequest request) {
		outer = o;
		this.responseValue = value;
		this.request = request;
	}
	
	@Override
	public void run() {
		// Anything but a JSON object, including a null response, falls to the final branch, which
		// only refreshes the rows.
		if (responseValue != null && responseValue instanceof JsonObject) {
			JsonObject json = (JsonObject) responseValue;
			if (Methods.noError(request, json)) {
				int result = (int) json.getNum("result");

				// Only result 1 counts as removed; any other value leaves the list unchanged.
				if (result == 1) {
					outer.adapter.items.remove(outer.mode);
					outer.adapter.setItems(outer.adapter.items);
					outer.adapter.notifyDataSetChanged();
					Methods.showToast(outer.mode.getName() + ("\u4ece\u9ed1\u540d\u5355\u79fb\u9664\u6210\u529f"),true);
					if (outer.adapter.items == null) {
						outer.adapter.changeListener.onEmptyStateChanged(true);
					} else if (outer.adapter.items != null
							&& outer.adapter.items.size() == 0) {
						outer.adapter.changeListener.onEmptyStateChanged(true);
					}else{
						outer.adapter.changeListener.onEmptyStateChanged(false);
					}

				} else {
					outer.adapter.notifyDataSetChanged();
				}
			} else {
				outer.adapter.notifyDataSetChanged();
				Methods.showToast(json.getString("error_msg"),true);
			}
		} else
			outer.adapter.notifyDataSetChanged();
	}
	
}
