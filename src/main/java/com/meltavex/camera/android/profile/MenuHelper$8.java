/*
 * Positive-button listener of the blacklist confirmation. It starts the request through the
 * package-level accessRequestAddToBlacklist.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class MenuHelper$8 implements View.OnClickListener {
	private MenuHelper helper;

	MenuHelper$8(MenuHelper menuHelper) {
		this.helper = menuHelper;
	}

	@Override
	public void onClick(View v) {
		MenuHelper.accessRequestAddToBlacklist(helper);
	}
}
