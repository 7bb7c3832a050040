package com.meltavex.camera.android.photo.stamportaggather;

/**
 * Banner auto-scroll: moves the pager one page on; the page change posts the next turn.
 */
class PhotoStampLibraryFragment$1 implements Runnable {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$1(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.bannerViewPager.setCurrentItem(this.fragment.currentBannerIndex + 1);
    }
}
