/*
 * Positive button of the abandon dialog: it stops the writer thread, marks the import canceled,
 * clears the shared lock flag and leaves the fragment.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

class ImportFriendsHeadImageFragment$7 implements View.OnClickListener {
	private ImportFriendsHeadImageFragment fragment;
	
	ImportFriendsHeadImageFragment$7(ImportFriendsHeadImageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.writingThread.stopWriting();
		fragment.writingThread = null;
		fragment.importState = 4;
		// The flag is static and shared by every fragment instance, so it is cleared here to keep
		// a later import from waiting on it.
		ImportFriendsHeadImageFragment$FriendsLock.importing = false;
		fragment.activity.popFragmentOrFinish();
	}
}
