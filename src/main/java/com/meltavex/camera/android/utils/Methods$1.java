/*
 * Builds each view that a ViewSwitcher swaps in: a centered TextView with 5-pixel horizontal
 * padding.
 */
package com.meltavex.camera.android.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

final class Methods$1 implements ViewSwitcher.ViewFactory {

	private Activity activity;

	Methods$1(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final View makeView() {
		TextView t = new TextView(activity);
		t.setPadding(5, 0, 5, 0);
		t.setGravity(Gravity.CENTER);
		// The text appearance style id is given as a raw number rather than an R reference.
		t.setTextAppearance(activity, 2131296347);
		return t;
	}
}
