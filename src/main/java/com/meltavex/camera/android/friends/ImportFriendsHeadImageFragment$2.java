/*
 * Click handler for the clickable span in the bottom hint text; it opens
 * ImportFriendsHeadImageSettingFragment with no parameters.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

class ImportFriendsHeadImageFragment$2 implements View.OnClickListener{
	
	private ImportFriendsHeadImageFragment fragment;
	
	ImportFriendsHeadImageFragment$2(ImportFriendsHeadImageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.activity.startFragmentWithParams(ImportFriendsHeadImageSettingFragment.class, null, null);
	}
}
