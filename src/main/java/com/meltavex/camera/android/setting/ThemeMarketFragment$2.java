/*
 * Redraws the banner indicator dots when the gallery selection changes. Nothing happens when the
 * selection is cleared.
 */
package com.meltavex.camera.android.setting;

import android.view.View;
import android.widget.AdapterView;

class ThemeMarketFragment$2 implements AdapterView.OnItemSelectedListener {
	
	private ThemeMarketFragment fragment;
	
	ThemeMarketFragment$2(ThemeMarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Folds the gallery position onto featuredList. For example, position 7 with 3 banners
		// highlights dot 1.
		final int actualPos = pos % fragment.featuredList.size();
        fragment.updateIndicator(actualPos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
