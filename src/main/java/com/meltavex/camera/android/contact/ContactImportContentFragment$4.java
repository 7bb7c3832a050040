/*
 * Click handler for the title-bar button built when recommended contacts exist; the fragment
 * ignores it while an import runs.
 */
package com.meltavex.camera.android.contact;

import android.view.View;

class ContactImportContentFragment$4 implements View.OnClickListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$4(ContactImportContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ContactImportContentFragment.openRecommend(fragment);

	}
}
