/*
 * Click handler for the left title view; it opens ImportFriendsHeadImageSettingFragment with no
 * parameters.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

class ImportFriendsHeadImageFragment$5 implements View.OnClickListener{
	private ImportFriendsHeadImageFragment fragment;
	
	ImportFriendsHeadImageFragment$5(ImportFriendsHeadImageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.activity.startFragmentWithParams(ImportFriendsHeadImageSettingFragment.class, null,null);
	}
}
