/*
 * Keeps the banner's dot indicators and auto-scroll timer in step with the ViewPager. Each time a
 * page is selected, it reduces the pager position to an index into the real banner list, marks
 * that dot, saves the raw position on the fragment and restarts the 3000 ms auto-scroll countdown.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

class PhotoStampLibraryFragment$6 implements ViewPager.OnPageChangeListener {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$6(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The pager position runs far past the list size, so modulo maps it back to a dot: with 4
        // real items, position 402 gives 402 % 4 = 2. A real count of zero would throw here,
        // because integer modulo by zero throws.
        int realPos = position % this.fragment.bannerAdapter.getRealCount();
        for (int k = 0; k < this.fragment.bannerIndicatorGroup.getChildCount(); k++) {
            ImageView dot = (ImageView) this.fragment.bannerIndicatorGroup.getChildAt(k);
            if (k == realPos) {
                // The dot whose index equals realPos gets one image resource and every other dot
                // gets the second.
                dot.setImageResource(2130838350);
            } else {
                dot.setImageResource(2130838349);
            }
        }
        // The unreduced position is stored, not realPos.
        this.fragment.currentBannerIndex = position;
        // Removing before posting leaves at most one pending auto-scroll, and any page change
        // restarts the full 3000 ms wait.
        this.fragment.handler.removeCallbacks(this.fragment.bannerAutoScrollRunnable);
        this.fragment.handler.postDelayed(this.fragment.bannerAutoScrollRunnable, 3000);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
