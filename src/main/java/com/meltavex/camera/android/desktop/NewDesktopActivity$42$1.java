/*
 * Posted to the UI thread to show the reauthorize dialog on the desktop activity.
 */
package com.meltavex.camera.android.desktop;

class NewDesktopActivity$42$1 implements Runnable {

		private NewDesktopActivity$42 owner;

		NewDesktopActivity$42$1(NewDesktopActivity$42 param) {
			owner = param;
		}

		@Override
		public void run() {
			owner.desktopActivity.showWeixinReauthorizeDialog();

		}
	}
