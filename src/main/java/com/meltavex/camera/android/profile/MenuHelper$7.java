/*
 * Negative-button listener of the blacklist confirmation. Its onClick takes no action.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

 class MenuHelper$7 implements View.OnClickListener {
	private MenuHelper helper;

	MenuHelper$7(MenuHelper menuHelper) {
	}

	@Override
	public void onClick(View v) {
	}
}
