/*
 * Handles the title bar's back button. If the fragment's modified flag is set, it finishes the
 * host with result -1 and puts the profile's current schoolList under "schoolInfo". Otherwise it
 * only pops or finishes.
 */
package com.meltavex.camera.android.profile.info;

import android.content.Intent;
import android.view.View;

class EditSchoolFragment$1 implements View.OnClickListener {
	private EditSchoolFragment fragment;

	EditSchoolFragment$1(EditSchoolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.modified) {
			Intent intent = new Intent();
			intent.putExtra("schoolInfo", this.fragment.profileModel.schoolList);
			this.fragment.getHostActivity().finishWithResult(-1, intent);
		} else {
			this.fragment.getHostActivity().popFragmentOrFinish();
		}
	}
}
