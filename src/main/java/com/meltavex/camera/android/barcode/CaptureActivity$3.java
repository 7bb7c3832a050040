/*
 * Click listener that closes the scanner by finishing the fragment's host activity.
 */
package com.meltavex.camera.android.barcode;

import android.view.View;

class CaptureActivity$3 implements View.OnClickListener {
	private CaptureActivity activity;

	CaptureActivity$3(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.activity.finish();
	}
}
