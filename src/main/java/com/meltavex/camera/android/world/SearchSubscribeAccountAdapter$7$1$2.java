/*
 * Posted by $7$1 when the server returns result 1 but successed is not 1. It redraws the list
 * without changing isFriend, so the button keeps its follow label, and shows a failure toast whose
 * text depends on serviceType.
 */
package com.meltavex.camera.android.world;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.utils.Methods;

class SearchSubscribeAccountAdapter$7$1$2 implements Runnable {
	private SearchSubscribeAccountAdapter$7$1 outer;
	private PublicAccount account;

	SearchSubscribeAccountAdapter$7$1$2(SearchSubscribeAccountAdapter$7$1 searchsubscribeaccountadapter$7$1,
			PublicAccount account) {
		this.outer = searchsubscribeaccountadapter$7$1;
		this.account = account;
	}

	@Override
	public void run() {
		outer.outer.adapter.notifyDataSetChanged();

		if (account.serviceType == 2) {
			Methods.showToast(outer.outer.adapter.activity.getResources().getString(
					R.string.SubscribeFragment_text_subscribe_failed), false);
		} else {
			Methods.showToast(outer.outer.adapter.activity.getResources().getString(
					R.string.SearchAccountResultAdapter_text_add_failed), false);
		}
	}
}
