/*
 * Shows or hides the list view's footer according to the flag given at construction;
 * setFooterVisible posts it to the UI thread.
 */
package com.meltavex.camera.android.like;

class LikeListFragment$5 implements Runnable {
    private LikeListFragment fragment;
    private boolean visible;

    LikeListFragment$5(LikeListFragment likeListFragment, boolean z) {
        this.fragment = likeListFragment;
        this.visible = z;
    }

    @Override
    public void run() {
        if (this.visible) {
            this.fragment.listView.setShowFooter();
        } else {
            this.fragment.listView.setHideFooter();
        }
    }
}
