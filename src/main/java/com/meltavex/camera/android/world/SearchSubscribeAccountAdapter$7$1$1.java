/*
 * Posted by $7$1 when the server returns result 1 and successed 1. It marks the account followed,
 * saves it, redraws the list and shows a success toast.
 */
package com.meltavex.camera.android.world;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.worldproxy.SeeTheWorldFragmentProxy;

class SearchSubscribeAccountAdapter$7$1$1 implements Runnable {
	private SearchSubscribeAccountAdapter$7$1 outer;
	private PublicAccount account;
	
	SearchSubscribeAccountAdapter$7$1$1(SearchSubscribeAccountAdapter$7$1 searchsubscribeaccountadapter$7$1
	,PublicAccount account) {
		this.outer = searchsubscribeaccountadapter$7$1;
		this.account = account;
	}
	
	@Override
	public void run() {
		account.isFriend = true;

		try {
			account.save();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For serviceType 2, the flag also goes to the DAO and both refresh broadcasts fire; other
		// types only get a different toast.
		if (account.serviceType == 2) {
			SearchSubscribeAccountAdapter.postFriendState(outer.outer.adapter, account.accountId, account.isFriend);
		}

		outer.outer.adapter.notifyDataSetChanged();

		if (account.serviceType == 2) {
			Methods.showToast(outer.outer.adapter.activity.getResources().getString(
					R.string.SubscribeFragment_text_subscribe_succ), false);
			SeeTheWorldFragmentProxy.broadcastRefresh();

			// Uses the id captured when the request was sent, not account.accountId read from the
			// row at reply time.
			SeeTheWorldFragmentProxy.broadcastAccountRefresh(Long.valueOf(outer.outer.accountId), true);
		} else {
			Methods.showToast(outer.outer.adapter.activity.getResources().getString(
					R.string.SearchAccountResultAdapter_text_add_succ), false);
		}

		// Runs for every service type and turns notifications on for the captured id.
		PublicServiceSettingFragment.setSendNotification(
				String.valueOf(outer.outer.accountId), true);		
	}

}
