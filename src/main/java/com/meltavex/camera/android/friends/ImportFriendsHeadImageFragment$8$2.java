/*
 * Prepares the screen for writing: the progress bar drops from the 70 shown while loading to 0,
 * and the hint shows the contact count with ordinal 1.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.R;

class ImportFriendsHeadImageFragment$8$2 implements Runnable {
	private ImportFriendsHeadImageFragment$8 outer;
	
	ImportFriendsHeadImageFragment$8$2(ImportFriendsHeadImageFragment$8 outer) {
		this.outer = outer;
	}
	public void run() {
		outer.fragment.mImportProgressBar.setProgress(0);
		// The format takes the total first and the ordinal of the contact being written second;
		// the result handler later fills the ordinal with shown heads plus one.
		outer.fragment.mHintTextTop.setText(String.format(outer.fragment.getResources().getString(R.string.friend_synchronizing),outer.fragment.contacts.size() , 
				 1));
	}
}
