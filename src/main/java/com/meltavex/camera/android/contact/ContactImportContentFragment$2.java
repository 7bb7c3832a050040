/*
 * Import-button click handler; the fragment starts the background import only when some row is
 * checked and the network is available.
 */
package com.meltavex.camera.android.contact;

import android.view.View;

class ContactImportContentFragment$2 implements View.OnClickListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$2(ContactImportContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ContactImportContentFragment.startImport(fragment);
	}
}
