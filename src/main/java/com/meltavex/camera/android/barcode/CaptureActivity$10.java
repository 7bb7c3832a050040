/*
 * Click listener that opens the current user's own barcode page in the fragment's host activity,
 * using the global user id in Variables.
 */
package com.meltavex.camera.android.barcode;

import android.view.View;

import com.meltavex.camera.android.utils.Variables;

class CaptureActivity$10 implements View.OnClickListener {
	private CaptureActivity activity;

	CaptureActivity$10(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserBarCodeFragmentProxy.openUserBarCode(activity.getHostActivity(),
				Variables.user_id);
	}
}
