/*
 * Rebuilds the banner from the current bannerDataList. It first stops auto-scroll, hides the
 * banner and drops all indicator views. Only a non-empty list then gets loaded into the adapter,
 * shown, given fresh indicators and a new 3000 ms timer. With an empty list the banner stays
 * hidden and no timer is pending.
 */
package com.meltavex.camera.android.photo.stamportaggather;

class PhotoStampLibraryFragment$8 implements Runnable {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$8(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.handler.removeCallbacks(this.fragment.bannerAutoScrollRunnable);
        this.fragment.setBannerVisible(false);
        this.fragment.bannerIndicatorGroup.removeAllViews();
        if (this.fragment.bannerDataList.size() != 0) {
            this.fragment.bannerAdapter.setItems(this.fragment.bannerDataList);
            // start far from position 0 so the banner can be scrolled in both directions
            this.fragment.currentBannerIndex = this.fragment.bannerDataList.size() * 100;
            // With 4 banners the index is 400. That is a multiple of 4, so the page listener's
            // modulo maps it to the first dot when the adapter's real count equals the list size.
            this.fragment.bannerViewPager.setCurrentItem(this.fragment.currentBannerIndex);
            this.fragment.setBannerVisible(true);
            PhotoStampLibraryFragment.rebuildIndicators(this.fragment);
            this.fragment.handler.postDelayed(this.fragment.bannerAutoScrollRunnable, 3000);
        }
    }
}
