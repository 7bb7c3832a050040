/*
 * Click handler for the positive button of the type-2 dialog. It opens the url in the owning
 * handler's activity and skips null or empty urls.
 */
package com.meltavex.camera.android.desktop;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class DesktopService$2$1$3 implements View.OnClickListener {
	private DesktopService$2$1 parent;

	private String url;

	DesktopService$2$1$3(DesktopService$2$1 dialog, String url) {
		this.parent = dialog;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		if (url != null && !url.equals("")) {
			Methods.openWebPage(url, parent.responseHandler.activity);
		}
	}
}
