/*
 * A WebView that shows a full-screen Dialog with its own content layout as soon as it is
 * constructed. It shows the dialog again on attach if it is not showing and dismisses it on
 * detach, so the dialog lives for as long as this view.
 */
package com.meltavex.camera.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.meltavex.camera.android.R;

public class FixAdobeWebView extends WebView {

	private Dialog dialog;

	public FixAdobeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dialog = new Dialog(context, R.style.fullScreenDialogTheme);
		dialog.setContentView(R.layout.adobe_activity);
		dialog.show();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		dialog.dismiss();
		super.onDetachedFromWindow();
	}

}
