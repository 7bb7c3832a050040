/*
 * Handles touches for every cell through one shared instance. On finger up or cancel, if the
 * long-press popup is showing, it dismisses the popup, releases the GIF view and consumes the
 * event; otherwise the event passes on to click handling.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {

	private GifImageAdapter adapter;

	ItemTouchListener(GifImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (this.adapter.popupWindow != null
					&& this.adapter.popupWindow.isShowing()) {
				this.adapter.popupWindow.dismiss();
				this.adapter.gifView.release();
				ret = true;
			}
		}
		return ret;
	}
}
