/*
 * Negative button of the abandon dialog. It takes no action of its own, so the writer thread and
 * importState stay as they were.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

class ImportFriendsHeadImageFragment$6 implements View.OnClickListener {

	private ImportFriendsHeadImageFragment fragment;
	
	ImportFriendsHeadImageFragment$6(ImportFriendsHeadImageFragment importFriendsHeadImageFragment) {
		this.fragment = importFriendsHeadImageFragment;
	}
	@Override
	public void onClick(View v) {
		
	}
}
