/*
 * Hides the footer view and its text label by setting both to View.GONE (8); it is posted to the
 * UI thread when a refresh starts.
 */
package com.meltavex.camera.android.like;

class LikeListFragment$4 implements Runnable {
    private LikeListFragment fragment;

    LikeListFragment$4(LikeListFragment likeListFragment) {
        this.fragment = likeListFragment;
    }

    @Override
    public void run() {
        this.fragment.footerView.setVisibility(8);
        this.fragment.footerTextView.setVisibility(8);
    }
}
