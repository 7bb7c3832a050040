/*
 * Opens the detail screen for the featured skin whose banner was tapped.
 */
package com.meltavex.camera.android.setting;

import android.view.View;
import android.widget.AdapterView;

class ThemeMarketFragment$3 implements AdapterView.OnItemClickListener {
	
    private ThemeMarketFragment fragment;
	
	ThemeMarketFragment$3(ThemeMarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Uses the same folding as the selection listener: position 5 with 2 banners opens
		// featuredList item 1.
		final int actualPos = pos % fragment.featuredList.size();
        SkinDetailFragment.start(fragment.getHostActivity(), fragment.featuredList.get(actualPos));
	}
	
}
