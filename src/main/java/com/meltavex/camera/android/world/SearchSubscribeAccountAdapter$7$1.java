/*
 * Interprets the reply to the follow request. The two numeric fields result and successed choose
 * between the success runnable, a failure runnable and an immediate failure toast, while onError
 * only redraws. Every UI change except that one toast is posted to the adapter's mHandler.
 */
package com.meltavex.camera.android.world;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.camera.utils.json.JsonObject;

class SearchSubscribeAccountAdapter$7$1 implements NetworkHandleFramework$INetworkHandler {
	final SearchSubscribeAccountAdapter$7 outer;

	SearchSubscribeAccountAdapter$7$1(SearchSubscribeAccountAdapter$7 searchsubscribeaccountadapter) {
		this.outer = searchsubscribeaccountadapter;
	}

	/**
	 * Nothing to do after either outcome.
	 */
	public final void onFinally() {}

	public final void onSuccess(final JsonObject response) {
		long result = response.getNum("result");
		long successed = response.getNum("successed");
		// The account is read by position at reply time. For example, result 1 with successed 0
		// posts $7$1$2, and result 0 shows the toast here and then posts $7$1$3.
		final PublicAccount account = (PublicAccount) outer.adapter
				.getItem(outer.position);
		if (1 == result) {
			if (1 == successed) {
				outer.adapter.mHandler.post(new SearchSubscribeAccountAdapter$7$1$1(this, account));

			} else {
				outer.adapter.mHandler.post(new SearchSubscribeAccountAdapter$7$1$2(this, account));
			}
		} else {
			if (account.serviceType == 2) {
				Methods.showToast(outer.adapter.activity.getResources().getString(
						R.string.SubscribeFragment_text_subscribe_failed), false);
			} else {
				Methods.showToast(outer.adapter.activity.getResources().getString(
						R.string.SearchAccountResultAdapter_text_add_failed), false);
			}

			outer.adapter.mHandler.post(new SearchSubscribeAccountAdapter$7$1$3(this));
		}
		
	}

	public final void onError(int errorCode, String errorMessage) {
		outer.adapter.mHandler.post(new SearchSubscribeAccountAdapter$7$1$4(this));
	}
}
