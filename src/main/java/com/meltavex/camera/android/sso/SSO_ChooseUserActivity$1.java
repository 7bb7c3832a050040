/*
 * Click handler for the confirm button: it ends the chooser with result code 61, the same value as
 * RESULT_CANCEL_CODE.
 */
package com.meltavex.camera.android.sso;

import android.view.View;

class SSO_ChooseUserActivity$1 implements View.OnClickListener {
	private SSO_ChooseUserActivity owner;
	
	SSO_ChooseUserActivity$1(SSO_ChooseUserActivity activity) {
		this.owner = activity;
	}
	
	@Override
	public void onClick(View view) {
		//得到确认用户 返回相应数据
		this.owner.setResult(61);
		this.owner.finish();
		
			}
	}
