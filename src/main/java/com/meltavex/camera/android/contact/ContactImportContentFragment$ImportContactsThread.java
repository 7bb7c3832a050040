/*
 * Background worker that adds each selected contact through ContactManager, posting a progress
 * runnable to the fragment's handler before each one. It then passes the added batch to
 * ContactManager.importContacts and posts a completion runnable. The importing flag is raised here
 * on the worker thread and cleared by that completion runnable on the handler's thread.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.R;

import java.util.ArrayList;

class ContactImportContentFragment$ImportContactsThread extends Thread {
	final ContactImportContentFragment fragment;
	private boolean running = true;
	private Contact[] contacts;
	private ContactManager manager;

	public ContactImportContentFragment$ImportContactsThread(ContactImportContentFragment fragment, Contact[] contacts,
			ContactManager manager) {
		super();
		this.fragment = fragment;
		this.contacts = contacts;
		this.manager = manager;
		running = true;
	}

	@Override
	public void run() {
		fragment.importing = true;
		final int length = contacts.length;

		fragment.handler.post(new ContactImportContentFragment$ImportContactsThread$1(this));
		final ArrayList<Contact> importedContacts = new ArrayList<Contact>();
		// The loop ends early if running turns false; importedContacts then holds only the
		// contacts already added.
		for (int i = 0; i < length && running; i++) {
			Contact c = contacts[i];
			String progressInfo = fragment.resources.getString(R.string.sync_contacts_importing) + (i + 1) + "/" + length;
			// Percent after this contact: with 4 contacts, i=0 gives 25 and i=3 gives 100. A
			// single contact shows 50 instead.
			final int progress = length == 1 ? 50 : (int) ((i + 1) * 100 / (float) length);

			fragment.handler.post(new ContactImportContentFragment$ImportContactsThread$2(this, progressInfo, progress));
			manager.addContact(c);
			importedContacts.add(c);
		}

		// This call runs on the worker thread and uses the fragment's HQ-photo setting.
		ContactManager.importContacts(importedContacts, fragment.useHQPhoto, true);
		fragment.handler.post(new ContactImportContentFragment$ImportContactsThread$3(this, importedContacts));
	}
}
