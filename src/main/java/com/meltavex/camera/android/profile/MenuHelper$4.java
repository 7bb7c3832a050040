/*
 * Negative-button listener of the delete-friend confirmation. Its onClick takes no action.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class MenuHelper$4 implements View.OnClickListener {
	private MenuHelper helper;

	MenuHelper$4(MenuHelper menuHelper) {
	}

	@Override
	public void onClick(View v) {
	}
}
