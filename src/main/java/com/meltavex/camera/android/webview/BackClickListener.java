/*
 * Drives the fragment's back button: it steps back through the web history when it can, otherwise
 * it hides the keyboard and pops the fragment or finishes the activity.
 */
package com.meltavex.camera.android.webview;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BackClickListener implements View.OnClickListener {
	private BaseWebViewFragment fragment;
	
	BackClickListener(BaseWebViewFragment fragment){
		this.fragment = fragment;
	}
    @Override
    public void onClick(View v) {
        if (null != fragment.webView) {
            if (fragment.webView.canGoBack()) {
            	fragment.webView.goBack();
            	// Refreshes the back button after each step back, because the remaining history
            	// may now be empty.
            	fragment.updateBackButton();
            }else{
                InputMethodManager imm = (InputMethodManager) fragment.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.webView.getWindowToken(), 0);
                fragment.getHostActivity().popFragmentOrFinish();
            }
        }
    }
}
