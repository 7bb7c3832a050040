/*
 * Runnable that writes one account's followed flag to local storage through
 * SubscribeAccountDAO.updateFriendState, using the adapter's activity; postFriendState and
 * updateSubscribeDao post it to the adapter's mHandler.
 */
package com.meltavex.camera.android.world;

import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.SubscribeAccountDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;

class SearchSubscribeAccountAdapter$2 implements Runnable {
	private SearchSubscribeAccountAdapter adapter; 
	private String accountId;
	private boolean isFriend;
	
	
	SearchSubscribeAccountAdapter$2(SearchSubscribeAccountAdapter searchsubscribeaccountadapter, 
	String accountId, boolean isFriend) {
		this.adapter = searchsubscribeaccountadapter;
		this.accountId = accountId;
		this.isFriend = isFriend;
	}
	
	@Override
	public void run() {
		try {
			// If getDAO throws NotFoundDAOException, updateFriendState is never reached and only
			// the stack trace is printed.
			DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.SUBSCRIBE_ACCOUNTS);
			SubscribeAccountDAO.updateFriendState(adapter.activity, accountId,
					isFriend);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}
}
