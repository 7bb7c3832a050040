/*
 * On click, opens a fixed FAQ address through the fragment's static page helper, passing the host
 * activity and null as the second argument.
 */
package com.meltavex.camera.android.webview;

import android.view.View;

class FaqClickListener implements View.OnClickListener {

	private BaseWebViewFragment fragment;
	
	FaqClickListener(BaseWebViewFragment fragment){
		this.fragment = fragment;
	}
	 @Override
     public void onClick(View arg0) {
         BaseWebViewFragment.openWebPageSimple(fragment.getHostActivity(), null,
                 "http://livevip.webapp.example/vip/getVipFaq");
     }
	
}
