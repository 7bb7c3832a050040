/*
 * Posted once per contact by the import thread to copy its progress text and percentage into the
 * fragment's views.
 */
package com.meltavex.camera.android.contact;

class ContactImportContentFragment$ImportContactsThread$2 implements Runnable {
	private String text;
	private int progress;
	private ContactImportContentFragment$ImportContactsThread thread;

	/**
	 * Each instance stores the values for one step, so every queued post shows the step it was
	 * created for.
	 */
	ContactImportContentFragment$ImportContactsThread$2(ContactImportContentFragment$ImportContactsThread thread,
			final String progressInfo, final int progress) {
		this.thread = thread;
		this.text = progressInfo;
		this.progress = progress;
	}

	@Override
	public void run() {
		thread.fragment.progressText.setText(text);
		thread.fragment.progressBar.setProgress(progress);
	}
}
