/*
 * Click handler for the select-all button that toggles every row checked or unchecked, picking the
 * direction from the button's current label.
 */
package com.meltavex.camera.android.contact;

import android.view.View;

import com.meltavex.camera.android.R;

class ContactImportContentFragment$1 implements View.OnClickListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$1(ContactImportContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// updateButtons shows the select-all label unless every row is checked, so matching it
		// means check all, otherwise uncheck all.
		if (fragment.selectAllButton.getText().equals(fragment.resources.getString(R.string.sync_contacts_select_all)))
			ContactImportContentFragment.checkAll(fragment);
		else {
			ContactImportContentFragment.uncheckAll(fragment);
		}
	}
}
