/*
 * Logout handler in the title bar: it shows the blocking progress dialog first, because LogoutTask
 * dismisses owner.progressDialog when it completes.
 */
package com.meltavex.camera.android.sso;

import android.view.View;

class SSO_ChooseUserActivity$3 implements View.OnClickListener {
	private SSO_ChooseUserActivity owner;
	
	SSO_ChooseUserActivity$3(SSO_ChooseUserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		this.owner.showProgressDialog();
		new SSO_ChooseUserActivity$LogoutTask(owner, (byte) 0).execute(new Void[0]);

		}
	}
