/*
 * Login listener for switching to a password account. A successful response clears the
 * default-account mark on all stored accounts through the account DAO. When login info arrives, it
 * reloads the remembered first account and hides the overlay. When login finishes, control passes
 * to AccountManagerFragment$3$1 on the UI thread.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.loginfree.LoginStatusListener;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class AccountManagerFragment$3 implements LoginStatusListener {
	final AccountManagerFragment fragment;
	/**
	 * Account of profileModels index 0 at the moment the switch began.
	 */
	private String lastAccount;

	AccountManagerFragment$3(AccountManagerFragment accountManagerFragment, String lastAccount) {
		this.fragment = accountManagerFragment;
		this.lastAccount = lastAccount;
	}

	@Override
	public final void onLoginResponse(INetRequest request, JsonValue response) {
		JsonObject actionJson = (JsonObject) response;
		if (Methods.noError(request, actionJson)) {
			try {
				((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).resetAllDefaultAccount(this.fragment.getHostActivity());
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onLoginInfo(long userId, String headUrl, String sessionKey) {
		this.fragment.loadAccount(this.lastAccount);
		this.fragment.hideOverlay();
	}

	@Override
	public final void onLoginFinished() {
		this.fragment.runOnUiThread(new AccountManagerFragment$3$1(this));
	}
}
