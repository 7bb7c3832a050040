/*
 * Back-button handler in the title bar: it finishes the chooser with result 0, which is
 * Activity.RESULT_CANCELED, and returns no data.
 */
package com.meltavex.camera.android.sso;

import android.view.View;

class SSO_ChooseUserActivity$2 implements View.OnClickListener {
	private SSO_ChooseUserActivity owner;
	
	SSO_ChooseUserActivity$2(SSO_ChooseUserActivity activity) {
		this.owner = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.owner.setResult(0);
		this.owner.finish();					
		}
	}
