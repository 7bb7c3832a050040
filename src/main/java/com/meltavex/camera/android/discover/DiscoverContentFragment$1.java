/*
 * Keeps the banner's indicator dots, auto-scroll timer and caption in step with the page the
 * banner pager lands on. onPageSelected folds the pager position into the banner list and
 * highlights the matching dot. It then saves the raw position as bannerIndex, restarts the 3000 ms
 * auto-scroll countdown, and shows the banner's title or hides the caption.
 */
package com.meltavex.camera.android.discover;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

class DiscoverContentFragment$1 implements ViewPager.OnPageChangeListener {
    private DiscoverContentFragment fragment;

    DiscoverContentFragment$1(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        int count = fragment.bannerAdapter.getRealCount();
        // The pager position can run past the real banner count, so it is folded back with a
        // modulo: position 7 with 3 banners gives index 1.
        int index = position % count;

        if (index < 0 || index >= fragment.bannerList.size()) {
            return;
        }

        for (int i = 0; i < fragment.bannerIndicator.getChildCount(); i++) {
            ImageView indicator = (ImageView) fragment.bannerIndicator.getChildAt(i);
            if (i == index) {
                indicator.setImageResource(2130837997);
            } else {
                indicator.setImageResource(2130837996);
            }
        }
        // The unfolded position is stored, and DiscoverContentFragment$14 increments it to reach
        // the next page.
        fragment.bannerIndex = position;

        // Cancelling the pending advance before reposting restarts the full 3000 ms delay after
        // every page change.
        fragment.handler.removeCallbacks(fragment.bannerAutoScroll);
        fragment.handler.postDelayed(fragment.bannerAutoScroll, 3000);

        DiscoverBannerData data = fragment.bannerList.get(index);
        fragment.bannerDescView.setVisibility(View.GONE);

        if (data == null) {
            return;
        }

        if (TextUtils.isEmpty(data.title)) {
            return;
        }
        fragment.bannerDescView.setVisibility(View.VISIBLE);
        fragment.bannerDescView.setText(data.title);
    }
}
