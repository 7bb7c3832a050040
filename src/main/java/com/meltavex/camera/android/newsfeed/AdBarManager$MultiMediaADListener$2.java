/*
 * Runnable run on the UI thread when the full-screen page finishes. If a loading container exists
 * and the URL lacks redirect, it resets the listener id to 0, which disarms pending timeout tasks,
 * and hides the loading overlay.
 */
package com.meltavex.camera.android.newsfeed;

import android.view.View;

class AdBarManager$MultiMediaADListener$2 implements Runnable {
				private AdBarManager$MultiMediaADListener mOwner;

				private String mUrl;


				AdBarManager$MultiMediaADListener$2(
						AdBarManager$MultiMediaADListener ad, String url) {
					this.mOwner = ad;
					mUrl = url;
				}


@Override
public void run() {
				    if (mOwner.mAdBarManager.mLoadingContainer != null) {
				        if (!mUrl.contains("redirect")) {
				            mOwner.id = 0;
				            mOwner.mAdBarManager.mLoadingContainer.setVisibility(View.GONE);
				        }
				    }
				}
}
