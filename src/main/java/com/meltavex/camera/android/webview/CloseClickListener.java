/*
 * Closes the web view screen on click, whatever the history holds: it hides the soft keyboard for
 * the web view's window, then pops the fragment or finishes the host activity.
 */
package com.meltavex.camera.android.webview;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CloseClickListener implements View.OnClickListener {
	private BaseWebViewFragment fragment;
	
	CloseClickListener(BaseWebViewFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) fragment.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment.webView.getWindowToken(), 0);
		fragment.getHostActivity().popFragmentOrFinish();
	}
}
