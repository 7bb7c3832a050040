/*
 * Finishes a list refresh and decides whether the load-more footer is shown, using the loaded and
 * total counts captured at construction.
 */
package com.meltavex.camera.android.friends;

class  PageContentFragment$9 implements Runnable {
    private PageContentFragment fragment;
    private int loadedCount;
    private int totalCount;

    PageContentFragment$9(
            PageContentFragment fragment, int loadedCount, int totalCount) {
        this.fragment = fragment;
        this.loadedCount = loadedCount;
        this.totalCount = totalCount;
    }

    @Override
    public void run() {
        fragment.pageListView.refreshComplete();
        if (fragment.pageType == 0) {
            // For pageType 0 the total is ignored and a count below 20 hides the footer: a count
            // of 19 hides it and a count of 20 shows it.
            if (loadedCount < 20) {
                fragment.pageListView.setHideFooter();
            } else {
                fragment.pageListView.setShowFooter();
            }
        } else {
            // For the other page types, the footer shows only when totalCount exceeds loadedCount.
            if (loadedCount >= totalCount) {
                fragment.pageListView.setHideFooter();
            } else {
                fragment.pageListView.setShowFooter();
            }
        }
    }
}
