/*
 * Key listener set on the fragment's root view, which requests focus so that key events reach this
 * listener.
 */
package com.meltavex.camera.android.contact;

import android.view.KeyEvent;
import android.view.View;

class ContactImportContentFragment$3 implements View.OnKeyListener {
	private ContactImportContentFragment fragment;

	ContactImportContentFragment$3(ContactImportContentFragment fragment) {
	}

	// Consumes the back key on the root view.
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning true marks the back event as handled; returning false passes every other key
		// on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
