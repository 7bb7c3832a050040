/*
 * Background job that matches each listed account's isFriend to the record stored in the local
 * database under the same account_id, then asks the UI thread to redraw.
 */
package com.meltavex.camera.android.world;

import com.meltavex.camera.android.network.talk.db.module.PublicAccount;
import com.meltavex.camera.android.network.talk.db.orm.Model;

import java.util.List;

class SearchSubscribeAccountAdapter$3 implements Runnable {
	final SearchSubscribeAccountAdapter adapter; 
	private List accounts;
	
	
	SearchSubscribeAccountAdapter$3(SearchSubscribeAccountAdapter searchsubscribeaccountadapter, 
	List list) {
		this.adapter = searchsubscribeaccountadapter;
		accounts = list;
	}
	@Override
	public void run() {
		// The list holds the same PublicAccount objects as the adapter, so writing isFriend here
		// changes the rows directly; an account with no stored record keeps its current flag.
		for (PublicAccount account : (List<PublicAccount>) accounts) {
			try {
				String whereString = "account_id = ?";
				Object[] whereArgs = new Object[] { account.accountId };
				PublicAccount account1 = (PublicAccount) Model.load(PublicAccount.class,
						whereString, whereArgs);

				if (account1 != null) {
					account.isFriend = account1.isFriend;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		adapter.activity.runOnUiThread(new SearchSubscribeAccountAdapter$3$1(this));
	}
}
