/*
 * Handles the title bar's add button by opening EditSchoolAddFragment, with the fragment's current
 * ProfileModel passed as the serialized "model" argument.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Bundle;
import android.view.View;

class EditSchoolFragment$2 implements View.OnClickListener {
	private EditSchoolFragment fragment;

	EditSchoolFragment$2(EditSchoolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("model", this.fragment.profileModel);
		this.fragment.getHostActivity().startFragmentWithParams(EditSchoolAddFragment.class, bundle, null);
	}
}
