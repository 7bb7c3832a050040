/*
 * Touch listener: any touch closes an open album popup and resets the title arrow. The event is
 * consumed only when it lands inside the preview button.
 */
package com.meltavex.camera.android.gallery;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class TitleTouchListener implements View.OnTouchListener {
	private GalleryActivity activity;

	TitleTouchListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.dismissAlbumPopup()) {
			activity.titleText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					activity.getResources().getDrawable(
							R.drawable.gallery_btn_down), null);
		}
		// Returning true consumes the touch; false lets it pass on to other handlers.
		return Methods.isTouchInside(activity.previewButton,event);
	}
}
