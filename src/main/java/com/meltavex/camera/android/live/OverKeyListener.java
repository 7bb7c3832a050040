/*
 * Routes the back key of the end-of-stream dialog to response.close() and returns true, so the
 * dialog's own back handling is skipped. Other keys return false and are handled normally.
 */
package com.meltavex.camera.android.live;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class OverKeyListener implements DialogInterface.OnKeyListener {
	private LiveVideoOverDialog.LiveVideoOverResponse response;

	OverKeyListener(LiveVideoOverDialog.LiveVideoOverResponse data) {
		response = data;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface,
			int keyCode, KeyEvent keyEvent) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			response.close();
			result = true;
		}

		return result;
	}
}
