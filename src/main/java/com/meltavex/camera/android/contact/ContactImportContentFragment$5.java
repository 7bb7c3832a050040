/*
 * Click handler for the title-bar cancel button built when there are no recommendations; it closes
 * the host activity.
 */
package com.meltavex.camera.android.contact;

import android.view.View;

class ContactImportContentFragment$5 implements View.OnClickListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$5(ContactImportContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// While an import runs the click does nothing, so the screen cannot be closed mid-import.
		if (!fragment.importing) {
			fragment.activity.finish();
		}
	}
}
