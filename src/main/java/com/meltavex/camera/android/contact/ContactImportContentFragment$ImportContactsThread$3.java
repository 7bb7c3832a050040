/*
 * Posted after the worker finishes; it restores the import button and list, removes the imported
 * contacts from the fragment's arrays, clears the importing flag and shows a finish toast.
 */
package com.meltavex.camera.android.contact;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

class ContactImportContentFragment$ImportContactsThread$3 implements Runnable {
	private ContactImportContentFragment$ImportContactsThread thread;
	private ArrayList<Contact> list;

	ContactImportContentFragment$ImportContactsThread$3(ContactImportContentFragment$ImportContactsThread thread,
			final ArrayList<Contact> importedContacts) {
		this.thread = thread;
		this.list = importedContacts;
	}

	@Override
	public void run() {
		// A null contacts array means the fragment's clear already ran, for example from
		// onDestroy, so the views are left alone.
		if (thread.fragment.contacts == null) {
			return;
		}
		thread.fragment.progressBar.setProgress(100);
		thread.fragment.progressText.setText(thread.fragment.resources.getString(R.string.sync_contacts_importing));
		thread.fragment.importButton.setVisibility(View.VISIBLE);
		thread.fragment.progressBar.setProgress(0);
		// This rebuilds the contacts and checked arrays and resets every check, so the rows shrink
		// before they are enabled again.
		ContactImportContentFragment.removeImportedContacts(thread.fragment, list);
		thread.fragment.setListEnabled(true);
		// Clearing the flag here lets the title-bar buttons work again.
		thread.fragment.importing = false;
		Methods.showToast(thread.fragment.resources.getString(R.string.sync_contacts_import_finish), false);
	}
}
