/*
 * Deferred task that creates a CaptureActivityHandler with no format or character set hints, when
 * a surface exists and no handler does.
 */
package com.meltavex.camera.android.barcode;

class CaptureActivity$2 implements Runnable {
	private CaptureActivity activity;

	CaptureActivity$2(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.hasSurface && activity.captureHandler == null) {
			activity.captureHandler = new CaptureActivityHandler(
					activity, null, null);
		}
	}
}
