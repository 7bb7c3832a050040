/*
 * Listener for the full-screen multimedia web view. Only the page-finished event does work: it
 * posts a runnable that clears the id and hides the loading overlay. performCloseClick closes the
 * ad on the UI thread, but only when the given id still matches.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.ui.AdWebView$WebViewHtmlEventListener;

class AdBarManager$MultiMediaADListener implements
			AdWebView$WebViewHtmlEventListener {

		final AdBarManager mAdBarManager;

		/**
		 * 0 means no full-screen ad is being tracked; expandAdv copies the bar listener's id here.
		 */
		long id = 0;


		AdBarManager$MultiMediaADListener(AdBarManager m) {
			this.mAdBarManager = m;
			this.id = 0;
		}


public final void performCloseClick(long id) {
if (this.id == id && mAdBarManager.mCloseButton != null) {
mAdBarManager.mActivity.runOnUiThread(new AdBarManager$MultiMediaADListener$1(this));
}
}


@Override
public final void onLoadStart() {
}

@Override
public final void onOuterUrl(String url) {
}

@Override
public final void onInnerUrl(String url) {
}

@Override
public final void onLoadError() {
}

@Override
public final void onPageFinished(final String url) {
mAdBarManager.mActivity.runOnUiThread(new AdBarManager$MultiMediaADListener$2(this, url));
}

public final void setId(long id) {
this.id = id;
}

}
