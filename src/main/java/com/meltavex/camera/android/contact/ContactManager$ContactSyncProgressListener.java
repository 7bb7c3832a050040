/*
 * Stage callbacks for one sync run; the worker calls onSyncStart, and ContactResponse calls
 * onResponseReceived or onSyncError.
 */
package com.meltavex.camera.android.contact;

public interface ContactManager$ContactSyncProgressListener {
	public void onSyncStart();
	public void onResponseReceived();
	public void onSyncError();
	public void onSyncDone();
	public void onSyncCancel();
	public void onProgress(int current, int whole);
}
