/*
 * Listener handed to the static image load in loadStaticImage. Each of its three callbacks first
 * lets the base listener run, then ends the loading state the same way; only success and failure
 * do more.
 */
package com.meltavex.camera.android.barcode;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.utils.Methods;

/**
 * Every outcome of the static image load marks loading finished and hides the overlay; a loaded image is ready
 * (onImageReady).
 */
class BaseBarCodeFragment$2 extends BaseImageLoadingListener {
	private BaseBarCodeFragment fragment;
	BaseBarCodeFragment$2(BaseBarCodeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onLoadingCancelled(String arg0, RecyclingImageView arg1,
			LoadOptions arg2) {
		super.onLoadingCancelled(arg0, arg1, arg2);
		fragment.isLoadFinished = true;
		if (fragment.hasOverlay()) {
			fragment.hideOverlay();
		}
	}

	@Override
	public void onLoadingComplete(String arg0, RecyclingImageView arg1,LoadOptions arg2,
			Drawable arg3, boolean arg4) {
		super.onLoadingComplete(arg0, arg1,arg2, arg3, arg4);
		fragment.isLoadFinished = true;
		if (fragment.hasOverlay()) {
			fragment.hideOverlay();
		}
		// Success tells the subclass that the image is displayed; cancellation does not.
		fragment.onImageReady();
	}

	@Override
	public void onLoadingFailed(String arg0, RecyclingImageView arg1,
			LoadOptions arg2, FailReason arg3) {
		super.onLoadingFailed(arg0, arg1,arg2, arg3);
		fragment.isLoadFinished = true;
		if (fragment.hasOverlay()) {
			fragment.hideOverlay();
		}
		// The failure text replaces the default loadErrorMessage, so a later saveQrImage with no
		// drawable toasts this reason; it is also shown at once.
		fragment.loadErrorMessage = FailReason.getFailMessage(fragment.getHostActivity(), arg3);
		Methods.showToast(fragment.loadErrorMessage, false);
	}
	
}
