/*
 * Click handler for a followed row's button: it converts the account id with Long.valueOf and
 * passes it, with the row position, to the static unsubscribe, which checks the network before
 * sending the request.
 */
package com.meltavex.camera.android.world;

import android.view.View;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;

class SearchSubscribeAccountAdapter$5 implements View.OnClickListener {
	private SearchSubscribeAccountAdapter adapter; 
	private PublicAccount account;
	private int position;
	
	SearchSubscribeAccountAdapter$5(SearchSubscribeAccountAdapter searchsubscribeaccountadapter, 
			PublicAccount publicaccount,int position1) {
		this.adapter = searchsubscribeaccountadapter;
		this.account = publicaccount;
		this.position = position1;
	}

	@Override
	public void onClick(View v) {
		SearchSubscribeAccountAdapter.unsubscribe(adapter, Long.valueOf(account.accountId), position);
	}
}
