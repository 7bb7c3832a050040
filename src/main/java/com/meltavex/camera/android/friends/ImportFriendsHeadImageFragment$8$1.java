/*
 * Shows the screen for a reply with no importable friends: the hint text is set, the progress bar
 * is hidden and the button is re-enabled with the add-friend label. State 5 makes the next tap
 * leave the fragment.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.R;

class ImportFriendsHeadImageFragment$8$1 implements Runnable {
	private ImportFriendsHeadImageFragment$8 outer;
	
	ImportFriendsHeadImageFragment$8$1(ImportFriendsHeadImageFragment$8 outer) {
		this.outer = outer;
	}
	public void run() {
		outer.fragment.mHintTextTop.setText(R.string.friend_remained);
		outer.fragment.mImportProgressBar.setVisibility(View.INVISIBLE);
		outer.fragment.mImportBtn.setText(R.string.sync_finish_add_friend_button_text);
		outer.fragment.mImportBtn.setEnabled(true);
		outer.fragment.mIcon.setImageResource(R.drawable.add_friend_logo);
		outer.fragment.importState = 5;
	}
}
