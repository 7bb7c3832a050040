/*
 * Row click handler. A serviceType 2 account opens its profile in AccountFragment and closes the
 * search view if there is one; any other account opens a chat when already followed, and the
 * service setting screen when not.
 */
package com.meltavex.camera.android.world;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.PublicAccountChatFragment;
import com.meltavex.camera.android.chat.PublicServiceSettingFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.world.profile.AccountFragment;

class SearchSubscribeAccountAdapter$4 implements View.OnClickListener {
	private SearchSubscribeAccountAdapter adapter; 
	private PublicAccount account;
	
	SearchSubscribeAccountAdapter$4(	
			SearchSubscribeAccountAdapter	searchsubscribeaccountadapter, PublicAccount publicaccount) {
		this.adapter = searchsubscribeaccountadapter;
		this.account = publicaccount;
	}

	@Override
	public void onClick(View v) {

		if (account.serviceType == 2) {
			Bundle bundle = new Bundle();
			// accountId is stored as a String, so a non-numeric id makes Long.parseLong throw
			// NumberFormatException here.
			bundle.putLong("accountId", Long.parseLong(account.accountId));
			adapter.activity.startFragmentWithParams(AccountFragment.class, bundle, null);
			
			// subscribeView is set only by the two-argument adapter constructor, so it may be
			// null.
			if (adapter.subscribeView != null) {
				adapter.subscribeView.dismiss();
			}
		} else {
			// 服务号
			if (account.isFriend) {
				PublicAccountChatFragment.startWithAccount(adapter.activity,
						Long.parseLong(account.accountId), account.accountName,
						MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE, account);
			} else {
				PublicServiceSettingFragment.launch(adapter.mContext, account.accountId, false);
			}
		}
	}
}
