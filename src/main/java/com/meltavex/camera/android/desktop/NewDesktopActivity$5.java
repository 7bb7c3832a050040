/*
 * Click handler that hides the desktop's bottom bar by setting it to GONE, which also removes it
 * from layout.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

/**
 * 隐藏底部条
 *
 */
 class NewDesktopActivity$5 implements View.OnClickListener{
	private NewDesktopActivity desktopActivity;

	NewDesktopActivity$5(NewDesktopActivity activity) {
		this.desktopActivity=activity;
	}
	@Override
	public void onClick(View v) {
		desktopActivity.bottomBarView.setVisibility(View.GONE);
	}


}
