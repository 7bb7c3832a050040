/*
 * Shows a bar code URL on the UI thread: it marks loading unfinished, shows the overlay if there
 * is one, then picks the GIF or static loader and swaps which view is visible.
 */
package com.meltavex.camera.android.barcode;

import android.view.View;

class BaseBarCodeFragment$1 implements Runnable {
	private BaseBarCodeFragment fragment;
	private String url;
	BaseBarCodeFragment$1(BaseBarCodeFragment fragment, String url){
		this.fragment = fragment;
		this.url = url;
	}
	
	@Override
	public void run() {
		if (this.url == null) {
			return;
		}
		fragment.isLoadFinished = false;
		if (fragment.hasOverlay()) {
			fragment.showOverlay();
		}
		// The suffix test is case-sensitive, so "a.GIF" takes the static branch.
		if (this.url.endsWith(".gif")) {
			fragment.loadGifFromUrl(this.url);
			fragment.barCodeImage.setVisibility(View.GONE);
			fragment.gifView.setVisibility(View.VISIBLE);
		} else {
			fragment.loadStaticImage(this.url);
			fragment.barCodeImage.setVisibility(View.VISIBLE);
			fragment.gifView.setVisibility(View.GONE);
		}
	}
}
