/*
 * Runs on the UI thread after the tag-list request fails. It hides the loading overlay if one is
 * showing and calls showTimedMessage on the fragment-wide error view.
 */
package com.meltavex.camera.android.loginB.register.ui;

class FollowStarFragment$7$2 implements Runnable {
    private FollowStarFragment$7 outer;

    FollowStarFragment$7$2(FollowStarFragment$7 o) {
        outer = o;
    }

    @Override
    public void run() {
        if (outer.outer.hasOverlay() && outer.outer.isOverlayShowing()) {
            outer.outer.hideOverlay();
        }

        outer.outer.emptyErrorView.showTimedMessage();
    }
}
