/*
 * Client-facing sign-on operations. Login and refresh take a listener and return a boolean, while
 * reads of session, ticket and user go through the implementation's stored state.
 */
package com.meltavex.platform.sso;

import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.listener.LoginListener;
import com.meltavex.platform.sso.listener.RefreshTicketListener;

public interface ISingleSignOn {

	public boolean refreshTicket(RefreshTicketListener listener);
	public boolean login(String email, String password, LoginListener listener);
	
	public UserBasic getUserBasic();
	public boolean logout();
	public boolean isSessionValid();
	public Ticket getTicket();
	
}
