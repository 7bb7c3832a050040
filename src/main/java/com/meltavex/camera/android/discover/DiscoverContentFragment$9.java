/*
 * Redraws the banner area on the UI thread from bannerList. With no banners it stops auto-scroll
 * and collapses the container to zero height. Otherwise it restores wrap-content height, writes
 * today's date and hands the banners to the adapter. It also returns the pager to bannerIndex and
 * rebuilds the indicator dots when there is more than one banner.
 */
package com.meltavex.camera.android.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

class DiscoverContentFragment$9 implements Runnable {
    private DiscoverContentFragment fragment;

    DiscoverContentFragment$9(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bannerList.size() == 0) {
            fragment.handler.removeCallbacks(fragment.bannerAutoScroll);
            // The container's own layout params are edited and reapplied, so a height of 0 hides
            // the banner while keeping it in the header.
            fragment.bannerLayoutParams.height = 0;
            fragment.bannerContainer.setLayoutParams(fragment.bannerLayoutParams);
        } else {
            fragment.bannerLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            fragment.bannerContainer.setLayoutParams(fragment.bannerLayoutParams);
            // Month and day are not zero-padded, and E gives the weekday name in the default
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("M月d日  E");

            Date date = new Date(System.currentTimeMillis());
            fragment.dateView.setText(sdf.format(date));
            // The old dots are removed before the loop appends a fresh set, one per banner.
            fragment.bannerIndicator.removeAllViews();
            fragment.bannerAdapter.setItems(fragment.bannerList);
            fragment.bannerPager.setCurrentItem(fragment.bannerIndex);
            fragment.bannerIndicator.setVisibility(View.GONE);
            if (fragment.bannerAdapter != null) {
                int count = fragment.bannerAdapter.getRealCount();
                if (count > 1) {
                    fragment.bannerIndicator.setVisibility(View.VISIBLE);
                    // The highlighted dot is the stored position folded into range: bannerIndex 7
                    // with 3 banners marks dot 1.
                    int start = fragment.bannerIndex % count;
                    for (int i = 0; i < count; i++) {
                        ImageView indicator = new ImageView(fragment.getHostActivity());
                        if (i == start) {
                            indicator.setImageResource(2130837997);
                        } else {
                            indicator.setImageResource(2130837996);
                        }
                        indicator.setPadding(fragment.bannerPadding, 0, 0, 0);
                        fragment.bannerIndicator.addView(indicator);
                    }
                }
            }
        }
    }
}
