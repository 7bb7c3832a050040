/*
 * Handler for local-image decode outcomes. On success it passes the zxing Result to
 * onDecodeSuccess. On failure it closes the decoding dialog if it is showing and toasts that no QR
 * code was recognized.
 */
package com.meltavex.camera.android.barcode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.meltavex.camera.android.plugin.barcode.R;
import com.meltavex.camera.android.utils.Methods;

class CaptureActivity$8 extends Handler {
	private CaptureActivity activity;

	CaptureActivity$8(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.decode_succeeded:
			// msg.obj must hold a zxing Result, or the cast fails.
			this.activity.onDecodeSuccess((Result) msg.obj);
			break;
		case R.id.decode_failed:
			if (this.activity.progressDialog != null
					&& this.activity.progressDialog.isShowing()) {
				this.activity.progressDialog.dismiss();
			}
			Methods.showToast(this.activity.getHostActivity(),
					R.string.can_not_recognize_QRcode, false);
			break;
		default:
			break;
		}
	}
}
