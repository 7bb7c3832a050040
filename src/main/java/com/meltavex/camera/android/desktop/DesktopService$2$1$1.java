/*
 * Click handler for the positive button of the type-1 dialog. It opens the given url in the
 * activity held by the owning response handler.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class DesktopService$2$1$1 implements View.OnClickListener {
	private DesktopService$2$1 parent;

	private String url;

	DesktopService$2$1$1(DesktopService$2$1 dialog, String url) {
		this.parent = dialog;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// A null or empty url makes the click do nothing.
		if (url != null && !url.equals("")) {
			Methods.openWebPage(url, parent.responseHandler.activity);
		}
	}
}
