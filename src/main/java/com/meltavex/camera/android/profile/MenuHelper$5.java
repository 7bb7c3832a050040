/*
 * Positive-button listener of the delete-friend confirmation. It starts the delete-friend request
 * through the package-level accessRequestDeleteFriend.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

 class MenuHelper$5 implements View.OnClickListener {
	private MenuHelper helper;

	MenuHelper$5(MenuHelper menuHelper) {
		this.helper = menuHelper;
	}

	@Override
	public void onClick(View v) {
		MenuHelper.accessRequestDeleteFriend(helper);
	}
}
