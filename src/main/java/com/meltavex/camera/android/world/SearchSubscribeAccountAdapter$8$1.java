/*
 * Interprets the reply to the unfollow request and routes it to messageHandler ($1): what 1 for
 * success, what 2 for any failure, with the row's account attached. onError and onFinally each
 * post a plain list redraw to mHandler.
 */
package com.meltavex.camera.android.world;

import android.os.Message;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.camera.utils.json.JsonObject;

class SearchSubscribeAccountAdapter$8$1 implements NetworkHandleFramework$INetworkHandler {
	final SearchSubscribeAccountAdapter$8 outer;

	SearchSubscribeAccountAdapter$8$1(SearchSubscribeAccountAdapter$8 searchsubscribeaccountadapter$8) {
		this.outer = searchsubscribeaccountadapter$8;
	}

	public final void onFinally() {
		outer.adapter.mHandler.post(new SearchSubscribeAccountAdapter$8$1$2(this));
	}

	public final void onSuccess(JsonObject response) {
		long result = response.getNum("result");
		long successed = response.getNum("successed");
		PublicAccount account = (PublicAccount) outer.adapter.getItem(outer.position);
		Message message;

		// Only result 1 with successed 1 counts as done. Result 1 with successed 0, or any other
		// result such as 0, sends the same what 2 failure message.
		if (1 == result) {

			if (1 == successed) {
				message = new Message();
				message.what = 1;
				message.obj = account;
				outer.adapter.messageHandler.sendMessage(message);
			} else {
				message = new Message();
				message.what = 2;
				message.obj = account;
				outer.adapter.messageHandler.sendMessage(message);
			}
		} else {
			message = new Message();
			message.what = 2;
			message.obj = account;
			outer.adapter.messageHandler.sendMessage(message);
		}
	}

	public final void onError(int errorCode, String message) {
		outer.adapter.mHandler.post(new SearchSubscribeAccountAdapter$8$1$1(this));
	}
}
