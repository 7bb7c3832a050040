package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.support.v4.view.ViewPager;

class MiniStampFragment$2 implements ViewPager.OnPageChangeListener {
	
    private MiniStampFragment fragment;
    
    MiniStampFragment$2(MiniStampFragment f) {
        this.fragment = f;
    }

	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	public final void onPageSelected(int paramInt) {
		new StringBuilder(this.fragment.getClass().getSimpleName()).append("|")
				.append(this.fragment.hashCode()).append("|").append(
						"page selected position ").append(paramInt);
		// Moves the dot to page paramInt. This relies on the button ids matching the page indexes.
		fragment.pageIndicator.check(paramInt);
	}

	public final void onPageScrollStateChanged(int paramInt) {

	}
}
