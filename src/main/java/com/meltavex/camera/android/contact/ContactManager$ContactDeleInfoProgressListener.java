/*
 * Callbacks for the progress and failure of the bulk delete of local contacts.
 */
package com.meltavex.camera.android.contact;

public interface ContactManager$ContactDeleInfoProgressListener {
	public void onDeleteBegin();
	public void onDeleteProgress(int current,int whole);
	public void onDeleteFailed(int failedIds);
}
