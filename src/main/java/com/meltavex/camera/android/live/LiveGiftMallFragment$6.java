/*
 * Keeps the page indicator, currentPage and comboManager's page in step with the ViewPager; only
 * page selection is handled, and scrolling is ignored.
 */
package com.meltavex.camera.android.live;

import android.support.v4.view.ViewPager;

class LiveGiftMallFragment$6 implements ViewPager.OnPageChangeListener {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$6(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.fragment.pageIndicator != null) {
            // Dot ids equal page indices, as set when the dots are built, so the matching dot is
            // checked.
            this.fragment.pageIndicator.check(position);
        }
        this.fragment.currentPage = position;
        if (this.fragment.comboManager != null) {
            this.fragment.comboManager.setCurrentPage(this.fragment.currentPage);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
