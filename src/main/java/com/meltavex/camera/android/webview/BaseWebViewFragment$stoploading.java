/*
 * Runnable that hides the fragment's progress bar when run, for use once page loading ends.
 */
package com.meltavex.camera.android.webview;

import android.view.View;

class BaseWebViewFragment$stoploading implements Runnable {

	private BaseWebViewFragment fragment;
	BaseWebViewFragment$stoploading(BaseWebViewFragment fragment){
		this.fragment = fragment;
	}
    @Override
    public void run() {
        // Does nothing if the bar was never created.
        if (fragment.progressBar != null) {
        	fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
