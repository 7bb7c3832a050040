/*
 * Receives the outcome of a request: an SSO error, a thrown exception, or the response text.
 */
package com.meltavex.platform.sso.listener;

import com.meltavex.platform.sso.exception.RenrenSSOError;

public interface RequestListener {
	
	public void onError(RenrenSSOError e);
	
	public void onException(Throwable e);
	
	public void onComplete(String responseText);
}
