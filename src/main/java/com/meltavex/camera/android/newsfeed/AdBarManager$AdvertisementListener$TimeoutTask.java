/*
 * Timer task that runs five seconds after a full-screen ad starts loading. If the multimedia
 * listener's id still equals the id captured when the task was scheduled, and a close button
 * exists, it stops loading and clicks the close button on the UI thread. When the page finishes at
 * a URL without redirect, the multimedia listener resets its id to 0, so this task then does
 * nothing.
 */
package com.meltavex.camera.android.newsfeed;

import java.util.TimerTask;

class AdBarManager$AdvertisementListener$TimeoutTask extends TimerTask {

		private AdBarManager$AdvertisementListener mListener;

		private long id = 0;


		public 	AdBarManager$AdvertisementListener$TimeoutTask(AdBarManager$AdvertisementListener l, long id) {
			super();
			mListener = l;
			this.id = id;
		}


@Override
public void run() {
if (mListener.mAdBarManager.mMultiMediaListener != null
		&& mListener.mAdBarManager.mMultiMediaListener
				.id == id && mListener.mAdBarManager.mCloseButton != null) {
mListener.mAdBarManager.mActivity.runOnUiThread(
		new Runnable() {
			@Override
			public void run() {
				if (mListener.mAdBarManager.mMultiMediaWebView != null) {
					mListener.mAdBarManager.mMultiMediaWebView
							.stopLoading();
				}
				mListener.mAdBarManager.mCloseButton.performClick();
			}
		});
}
}

}
