/*
 * Offline sign-on that uses no network. Login stores email and sig concatenated as the ticket
 * through PrefTicketManager. A session counts as valid whenever a non-empty ticket string is
 * stored, regardless of its age, and refresh always returns false.
 */
package com.meltavex.platform.sso.impl;

import android.content.Context;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.ISingleSignOn;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.listener.LoginListener;
import com.meltavex.platform.sso.listener.RefreshTicketListener;
import com.meltavex.platform.sso.util.RequestUtil;

public class SingleSignOnImpl implements ISingleSignOn {

	private static SingleSignOnImpl instance;

	private static IAppSessionManager sessionManager;

	private SingleSignOnImpl(Context context) {
		sessionManager = PrefTicketManager.getInstance(context);
	}

	public static SingleSignOnImpl getInstance(Context context) {
		if (instance == null) {
			instance = new SingleSignOnImpl(context);
		}
		return instance;
	}

	@Override
	public final boolean refreshTicket(RefreshTicketListener listener) {
		return false;
	}

	@Override
	public final boolean login(String email, String sig,
			LoginListener listener) {
		boolean success = false;
		try {
			// For example, email a@b and sig xyz give the ticket a@bxyz; a null email appends the
			// text null.
			String ticket = new StringBuilder().append(email).append(sig)
					.toString(); // 生成ticket
			// Stamped with the current time. If both parts are empty, the store ignores the
			// ticket, yet success is still reported.
			sessionManager.storeTicket(ticket, System.currentTimeMillis());
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	@Override
	public final UserBasic getUserBasic() {
		return null;
	}

	@Override
	public final boolean logout() {
		sessionManager.clearTicket();
		return true;
	}

	@Override
	public final boolean isSessionValid() {
		// Validity here ignores ticket age, unlike PrefTicketManager.isValid.
		return RequestUtil.isNotEmpty(sessionManager.getTicketString());
	}

	@Override
	public final Ticket getTicket() {
		return sessionManager.getTicket();
	}

}
