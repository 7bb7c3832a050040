/*
 * Click handler holding an adapter and a button. It disables the button first so repeat taps do
 * nothing. It then finishes the adapter's activity, running autoLogin first unless
 * fromVersionIntro is set.
 */
package com.meltavex.camera.android.newfeatures;

import android.view.View;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class NewFeatureAdapter$1 implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		this.button.setEnabled(false);
		if (this.adapter.fromVersionIntro) {
			this.adapter.activity.finish();
		} else {
			this.adapter.autoLogin();
			this.adapter.activity.finish();
		}
	}
	
	private NewFeatureAdapter adapter;
	private AutoAttachRecyclingImageView button;

	NewFeatureAdapter$1(NewFeatureAdapter adapter, AutoAttachRecyclingImageView button) {
		this.adapter = adapter;
		this.button = button;
	}
}
