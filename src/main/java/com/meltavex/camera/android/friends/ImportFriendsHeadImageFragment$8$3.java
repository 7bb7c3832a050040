/*
 * Shows the failure screen after an error reply. It shows the R.string.net_unused toast, enables
 * the button again with the retry label, hides the progress bar, and sets the failure hint and the
 * default icon. The caller sets the state back to idle, so the next tap sends the request again.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class ImportFriendsHeadImageFragment$8$3 implements Runnable {
	private ImportFriendsHeadImageFragment$8 outer;
	
	ImportFriendsHeadImageFragment$8$3(ImportFriendsHeadImageFragment$8 outer) {
		this.outer = outer;
	}
	public void run() {
		Methods.showToast(outer.fragment.getResources().getString(R.string.net_unused), true);
		outer.fragment.mImportBtn.setEnabled(true);
		outer.fragment.mImportBtn.setText(R.string.sync_finish_retry_button_text);
		outer.fragment.mImportProgressBar.setVisibility(View.INVISIBLE);
		outer.fragment.mHintTextTop.setText(R.string.friend_sync_fail);
		outer.fragment.mIcon.setImageResource(R.drawable.add_friend_logo);
	}
}
