/*
 * Click listener for the registration page button: it hands an ACTION_SENDTO intent with a fixed
 * smsto address to the system, which opens a messaging app ready to compose, and sends nothing
 * itself.
 */
package com.meltavex.camera.android.sso;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SSO_RegeditPageActivity$3 implements View.OnClickListener {
	private SSO_RegeditPageActivity activity;
	SSO_RegeditPageActivity$3(SSO_RegeditPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("smsto:106900000000");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		activity.startActivity(it);
		
	}
}
