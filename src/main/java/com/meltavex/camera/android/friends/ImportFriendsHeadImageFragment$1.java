/*
 * Keeps the override checkbox in step with the checked state it reports.
 */
package com.meltavex.camera.android.friends;

import android.widget.CompoundButton;

class ImportFriendsHeadImageFragment$1 implements CompoundButton.OnCheckedChangeListener {
	
	private ImportFriendsHeadImageFragment fragment;
	
	ImportFriendsHeadImageFragment$1(ImportFriendsHeadImageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The listener is registered on this same checkbox, so this passes back the value it
		// already holds; CompoundButton does not notify again for an unchanged state, so the call
		// does not recurse.
		fragment.mOverrideLocalHeadImageCheckBox.setChecked(isChecked);
	}
}
