/*
 * Network callback for the follow request started by subscribeWithStatistics. It keeps the
 * adapter, the row position and the account id, and hands the raw reply to
 * NetworkHandleFramework.handleResult, which calls back into $7$1.
 */
package com.meltavex.camera.android.world;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonValue;

class SearchSubscribeAccountAdapter$7 implements INetResponse {
	final SearchSubscribeAccountAdapter adapter;
	final int position;
	final long accountId;

	SearchSubscribeAccountAdapter$7(SearchSubscribeAccountAdapter searchsubscribeaccountadapter,
			int position1, long accountId1) {
		this.adapter = searchsubscribeaccountadapter;
		this.position = position1;
		this.accountId = accountId1;
	}

	public void response(INetRequest iNetRequest, JsonValue response) {
		NetworkHandleFramework.handleResult(iNetRequest, response, new SearchSubscribeAccountAdapter$7$1(this));
	}

}
