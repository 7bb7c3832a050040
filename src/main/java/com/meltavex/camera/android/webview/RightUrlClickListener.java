/*
 * On click, opens the address held in the fragment's rightUrl as a simple web page; the field is
 * read at click time, so later changes apply.
 */
package com.meltavex.camera.android.webview;

import android.view.View;

class RightUrlClickListener implements View.OnClickListener {
	private BaseWebViewFragment fragment;
	
	RightUrlClickListener(BaseWebViewFragment fragment){
		this.fragment = fragment;
	}

    @Override
    public void onClick(View arg0) {
        BaseWebViewFragment.openWebPageSimple(fragment.getHostActivity(), null, fragment.rightUrl);
    }

}
