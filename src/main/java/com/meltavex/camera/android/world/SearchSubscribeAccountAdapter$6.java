/*
 * Click handler for an unfollowed row's button: it converts the account id with Long.valueOf and
 * passes it, with the row position, to subscribeWithStatistics, whose reply is handled by $7.
 */
package com.meltavex.camera.android.world;

import android.view.View;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;

class SearchSubscribeAccountAdapter$6 implements View.OnClickListener {
	private SearchSubscribeAccountAdapter adapter;
	private PublicAccount account;
	private int position;

	SearchSubscribeAccountAdapter$6(
			SearchSubscribeAccountAdapter	searchsubscribeaccountadapter,
			PublicAccount publicaccount, int position1) {
		this.adapter = searchsubscribeaccountadapter;
		this.account = publicaccount;
		this.position = position1;
	}

	@Override
	public void onClick(View v) {
		adapter.subscribeWithStatistics(Long.valueOf(account.accountId), position);
	}

}
