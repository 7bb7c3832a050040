/*
 * Posted to the fragment's handler when the import thread starts, so these view changes run on the
 * handler's thread, not the worker.
 */
package com.meltavex.camera.android.contact;

import android.view.View;

import com.meltavex.camera.android.R;

class ContactImportContentFragment$ImportContactsThread$1 implements Runnable {
	private ContactImportContentFragment$ImportContactsThread thread;

	ContactImportContentFragment$ImportContactsThread$1(ContactImportContentFragment$ImportContactsThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		// Locks the rows and resets the bar to 0 of 100 before any per-contact progress update
		// arrives.
		thread.fragment.setListEnabled(false);
		thread.fragment.progressBar.setMax(100);
		thread.fragment.progressBar.setProgress(0);
		thread.fragment.progressText.setText(thread.fragment.resources.getString(R.string.sync_contacts_importing));
		// With the import button gone, no second import can be started from it until the
		// completion runnable shows it again.
		thread.fragment.importButton.setVisibility(View.GONE);
	}
}
