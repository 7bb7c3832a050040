/*
 * UI-thread continuation of the redirect lookup. Unless the host activity is finishing, it calls
 * handleResult again with the possibly updated URL and redirected set to true, which stops a
 * second lookup.
 */
package com.meltavex.camera.android.barcode;

class CaptureActivity$ResultUrlRedirectThread$1 implements Runnable {
	private CaptureActivity$ResultUrlRedirectThread redirectThread;

	CaptureActivity$ResultUrlRedirectThread$1(
			CaptureActivity$ResultUrlRedirectThread captureActivity$ResultUrlRedirectThread) {
		this.redirectThread = captureActivity$ResultUrlRedirectThread;
	}

	@Override
	public void run() {
		if (!redirectThread.activity.activity.isFinishing()) {
			redirectThread.activity.handleResult(
					redirectThread.redirectUrl, redirectThread.result,
					true);
		}
	}
}
