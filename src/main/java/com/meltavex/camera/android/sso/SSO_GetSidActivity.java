/*
 * Title-less activity that fetches login info through ServiceProvider; its callback
 * SSO_GetSidActivity$1 sets the result and finishes it.
 */
package com.meltavex.camera.android.sso;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;

public class SSO_GetSidActivity extends Activity{

	Activity mActivity;
	
	/**
	 * Shared with the callback, so a back press and a login callback cannot both set a result and
	 * finish.
	 */
	boolean finished = false;
	int requestCode = 102;
	
	
	@Override
	public void onBackPressed() {
		
		if(!finished){
			
			finished = true;
			mActivity.setResult(Activity.RESULT_CANCELED);
			finish();
		}
		
		
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity = this;
		Methods.loadAccountInfo(this);
	
		ServiceProvider.fetchLoginInfo(this, new SSO_GetSidActivity$1(this));
		
	}
}
