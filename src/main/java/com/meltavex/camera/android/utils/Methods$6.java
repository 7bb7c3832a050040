/*
 * Shows a dialog on the current top activity with the given title and one confirm button that
 * triggers logout.
 */
package com.meltavex.camera.android.utils;

import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

final class Methods$6 implements Runnable {

	private String title;

	Methods$6(String title) {
		this.title = title;
	}

	@Override
	public final void run() {
		RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(VarComponent.getTopActivity())
				.setTitle(title)
				.setPositiveButton("确认", new Methods$6$1(this)).create();
		// Back presses and outside touches cannot dismiss it, which leaves the confirm button as
		// the only way out.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
