/*
 * Network callback for the unfollow request sent by unsubscribe. It keeps the adapter and row
 * position and forwards the reply to NetworkHandleFramework.handleResult, with $8$1 as the
 * handler.
 */
package com.meltavex.camera.android.world;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.net.NetworkHandleFramework;
import com.meltavex.camera.utils.json.JsonValue;

class SearchSubscribeAccountAdapter$8 implements INetResponse {
	final SearchSubscribeAccountAdapter adapter;
	final int position;

	SearchSubscribeAccountAdapter$8(
					SearchSubscribeAccountAdapter searchsubscribeaccountadapter,
					int position1) {
		this.adapter = searchsubscribeaccountadapter;
		this.position = position1;
	}

	public void response(INetRequest iNetRequest, JsonValue response) {
		NetworkHandleFramework.handleResult(iNetRequest, response, new SearchSubscribeAccountAdapter$8$1(this));
	}

}
