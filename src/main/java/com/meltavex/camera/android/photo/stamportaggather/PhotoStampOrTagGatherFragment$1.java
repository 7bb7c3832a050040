/*
 * Scroll-touch listener that keeps the fragment's shared hotLoadingMore flag in step with the last
 * scroll direction: scrolling up sets it and scrolling down clears it.
 */
package com.meltavex.camera.android.photo.stamportaggather;

class PhotoStampOrTagGatherFragment$1 implements PhotoStampGatherFrameLayout$OnScrollTouchListener {
    private PhotoStampOrTagGatherFragment fragment;

    PhotoStampOrTagGatherFragment$1(PhotoStampOrTagGatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollUp() {
        this.fragment.hotLoadingMore = true;
    }

    @Override
    public final void onScrollDown() {
        this.fragment.hotLoadingMore = false;
    }
}
