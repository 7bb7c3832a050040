/*
 * Main-looper Handler that finishes an unfollow request on the UI thread. $8$1 sends it what 1
 * when the server reports result 1 and successed 1, and what 2 otherwise, each time with the row's
 * PublicAccount as obj. Case 1 clears isFriend, saves the account, redraws the list and shows a
 * toast; for serviceType 2 only, it also pushes the flag to the DAO and fires both refresh
 * broadcasts. Case 2 only redraws and shows an error toast whose text depends on serviceType.
 */
package com.meltavex.camera.android.world;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.worldproxy.SeeTheWorldFragmentProxy;

// 处理UI线程弹出Toast
class SearchSubscribeAccountAdapter$1 extends
		Handler {
	private SearchSubscribeAccountAdapter adapter; 
	
	SearchSubscribeAccountAdapter$1(	SearchSubscribeAccountAdapter	searchsubscribeaccountadapter, 
			Looper mainlooper) {
	super(mainlooper);
	this.adapter = searchsubscribeaccountadapter;
}

	@Override
	public void handleMessage(Message msg) {

		PublicAccount account;
		switch (msg.what) {
		case 1:
			account = (PublicAccount) msg.obj;
			if (account != null) {
				// Flipped before save() so the stored row and the redrawn button both show the
				// account as not followed; a failing save is only logged and the UI update still
				// runs.
				account.isFriend = false;

				try {
					account.save();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (account.serviceType == 2) {
					SearchSubscribeAccountAdapter.postFriendState(adapter, account.accountId, account.isFriend);
				}

				adapter.notifyDataSetChanged();

				if (account.serviceType == 2) {
					Methods.showToast(adapter.activity.getResources().getString(
							R.string.SubscribeFragment_text_6), false);
				} else {
					Methods.showToast(adapter.activity.getResources().getString(
							R.string.SubscribeFragment_text_4), false);
				}

				if (account.serviceType == 2) {
					SeeTheWorldFragmentProxy.broadcastRefresh();

					SeeTheWorldFragmentProxy.broadcastAccountRefresh(Long.valueOf(account.accountId), account.isFriend);
				}
			}
			break;
		case 2:
			account = (PublicAccount) msg.obj;
			if (account != null) {
				adapter.notifyDataSetChanged();

				if (account.serviceType == 2) {
					Methods.showToast(adapter.activity.getResources().getString(R.string.network_exception),
							false);
				} else {
					Methods.showToast(adapter.activity.getResources().getString(
							R.string.SearchAccountResultAdapter_text_network_exception), false);
				}
			}
			break;
		default:
			break;
		}
	}
}
