/*
 * Shows a fragment's overlay when show is true and one exists; otherwise hides it, but only while
 * it is showing. fragment must be non-null.
 */
package com.meltavex.camera.android.utils;

import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

final class Methods$5 implements Runnable {

	private boolean show;
	private BaseFragment fragment;

	Methods$5(boolean show, BaseFragment fragment) {
		this.show = show;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (show) {
			if (fragment.hasOverlay()) {
				fragment.showOverlay();
			}
		} else if (fragment.isOverlayShowing()) {
			fragment.hideOverlay();
		}
	}
}
