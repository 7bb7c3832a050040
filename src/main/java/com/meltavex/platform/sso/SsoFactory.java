/*
 * Hands out one process-wide ISingleSignOn, built lazily on the first call. getInstance always
 * selects the online implementation, so only the context from the first call is used.
 */
package com.meltavex.platform.sso;

import android.content.Context;

import com.meltavex.platform.sso.impl.OnLineSingleSignOnImpl;
import com.meltavex.platform.sso.impl.SingleSignOnImpl;

public class SsoFactory {

	private static ISingleSignOn sInstance;

	private static String ONLINE_IMPL_NAME = "OnLineSingleSignOnImpl";

	private static String SINGLE_IMPL_NAME = "SingleSignOnImpl";

	public static ISingleSignOn getInstance(Context context) {
		if(sInstance!=null){
			return sInstance;
		}else{
			sInstance = createImpl(ONLINE_IMPL_NAME, context); 
			return sInstance;
		}
	}
	
	/**
	 * Returns the cached instance if one is set. Otherwise implName is matched against the two
	 * known names, and any other name leaves the result null.
	 */
	private static ISingleSignOn createImpl(String implName, Context context){
		if(sInstance!=null){
			return sInstance;
		}
		if(implName.equals(ONLINE_IMPL_NAME)){
			sInstance = OnLineSingleSignOnImpl.getInstance(context);
		}
		if(implName.equals(SINGLE_IMPL_NAME)){
			sInstance = SingleSignOnImpl.getInstance(context);
		}
		return sInstance;
	}

}
