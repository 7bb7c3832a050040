/*
 * Click handler for the negative button of the type-2 dialog; its onClick body runs no code.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

class DesktopService$2$1$2 implements View.OnClickListener {
	private DesktopService$2$1 parent;

	DesktopService$2$1$2(DesktopService$2$1 dialog) {
		this.parent = dialog;
	}

	@Override
	public void onClick(View v) {
	}
}
