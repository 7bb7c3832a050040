/*
 * Negative-button listener of the block-feeds confirmation. Its onClick takes no action.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class MenuHelper$15 implements View.OnClickListener {
	private MenuHelper helper;

	MenuHelper$15(MenuHelper menuHelper) {
	}

	@Override
	public void onClick(View v) {
	}
}
