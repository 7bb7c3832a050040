/*
 * Runnable that showLoading posts to show or hide the fragment's overlay on the UI thread; showing
 * needs hasOverlay, and hiding happens only while the overlay is showing.
 */
package com.meltavex.camera.android.lbsgroup.create;

class BoundPhoneFragment$2 implements Runnable {
    private BoundPhoneFragment fragment;
    private boolean showLoading;

    BoundPhoneFragment$2(BoundPhoneFragment boundPhoneFragment, boolean flag) {
        fragment = boundPhoneFragment;
        showLoading = flag;
    }

    @Override
    public void run() {
        if (showLoading) {
            if (fragment.hasOverlay())
                fragment.showOverlay();
        } else if (fragment.isOverlayShowing())
            fragment.hideOverlay();
    }
}
