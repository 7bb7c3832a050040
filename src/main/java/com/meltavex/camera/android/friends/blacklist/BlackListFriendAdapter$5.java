/*
 * Network callback for one removal request; it hands the response to a UI-thread runnable through
 * the owning fragment, and drops it when the adapter has no fragment.
 */
package com.meltavex.camera.android.friends.blacklist;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

class BlackListFriendAdapter$5 implements INetResponse {
	final BlackListFriendAdapter adapter;
	final BlackListFriendMode mode;

	BlackListFriendAdapter$5(BlackListFriendAdapter a, BlackListFriendMode m) {
		adapter = a;
		mode = m;
	}

	@Override
	public void response(INetRequest request, final JsonValue o) {
		if (adapter.fragment != null)
			adapter.fragment.runOnUiThread(new BlackListFriendAdapter$5$1(this,o,request));
	}
}
