/*
 * Shows or hides the fragment's "more" button, packaged as a Runnable.
 */
package com.meltavex.camera.android.comment;

class BaseCommentFragment$15 implements Runnable {
    private boolean show;
    private BaseCommentFragment fragment;

    BaseCommentFragment$15(BaseCommentFragment baseCommentFragment, boolean z) {
        this.fragment = baseCommentFragment;
        this.show = z;
    }

    @Override
    public void run() {
        // Showing also hides loadingView when it exists; hiding leaves loadingView as it is.
        if (this.show) {
            this.fragment.moreButtonView.setVisibility(0);
            if (this.fragment.loadingView != null) {
                this.fragment.loadingView.setVisibility(8);
                return;
            }
            return;
        }
        this.fragment.moreButtonView.setVisibility(8);
    }
}
