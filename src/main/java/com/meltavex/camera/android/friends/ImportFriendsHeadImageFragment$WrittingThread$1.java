/*
 * Progress listener given to ContactManager for one writing run. It wraps each onImported result
 * in a runnable posted to the UI thread, where the grid and text views are updated.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.contact.ContactManager$ImportingProgressListner;

class ImportFriendsHeadImageFragment$WrittingThread$1 implements
		ContactManager$ImportingProgressListner {
	
	final ImportFriendsHeadImageFragment$WrittingThread writingThread;
	
	/**
	 * The contact count fixed when the run started; the result handler compares importedCount
	 * against it to detect completion.
	 */
	final int total;
	
	ImportFriendsHeadImageFragment$WrittingThread$1(ImportFriendsHeadImageFragment$WrittingThread outer,int total) {
		this.writingThread = outer;
		this.total = total;
	}
	
	@Override
	public final void onImported(final String name,final String headUrl) {
			// The runnable's constructor takes headUrl before name, the reverse of this method's
			// parameters.
			writingThread.fragment.runOnUiThread(new ImportFriendsHeadImageFragment$WrittingThread$1$1(this,headUrl, name));
		}
	}
