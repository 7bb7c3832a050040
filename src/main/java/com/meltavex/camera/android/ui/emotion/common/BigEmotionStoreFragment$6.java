/*
 * Keeps the banner indicator dots in step with the gallery: each selected position is reduced
 * modulo the banner count, so position 5 with 2 banners lights dot 1.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;
import android.widget.AdapterView;

class BigEmotionStoreFragment$6 implements AdapterView.OnItemSelectedListener {
	
	private BigEmotionStoreFragment fragment;
	
	BigEmotionStoreFragment$6(BigEmotionStoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, final View view,
			final int position, final long id) {
		fragment.updateIndicator(position % fragment.bannerPackages.size());
	}
};
