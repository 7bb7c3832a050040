/*
 * Runnable that setHasMore sends to the UI thread with visible set to !hasMore. When true, the
 * banner is shown (0) and the footer, if present, is hidden (8); when false, only the banner is
 * hidden and the footer is left as it is.
 */
package com.meltavex.camera.android.newsfeed.interaction;

class FeedCommentInteractionFragment$4 implements Runnable {
    private boolean visible;
    private FeedCommentInteractionFragment fragment;

    FeedCommentInteractionFragment$4(FeedCommentInteractionFragment fragment,
            boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (this.visible) {
            this.fragment.bannerView.setVisibility(0);
            if (this.fragment.footerView != null)
                this.fragment.footerView.setVisibility(8);
        } else {
            this.fragment.bannerView.setVisibility(8);
        }
    }
}
