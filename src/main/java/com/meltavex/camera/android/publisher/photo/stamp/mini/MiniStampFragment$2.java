package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.support.v4.view.ViewPager;

class MiniStampFragment$2 implements ViewPager.OnPageChangeListener {
	
    private MiniStampFragment fragment;
    
    MiniStampFragment$2(MiniStampFragment f) {
        this.fragment = f;
    }

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		new StringBuilder(this.fragment.getClass().getSimpleName()).append("|")
				.append(this.fragment.hashCode()).append("|").append(
						"page selected position ").append(position);
		// Moves the dot to page position. This relies on the button ids matching the page indexes.
		fragment.pageIndicator.check(position);
	}

	public final void onPageScrollStateChanged(int state) {

	}
}
