/*
 * Hides the progress bar; 8 is View.GONE, the value hideProgress checks before posting this.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

class StampCategoryFragment$5 implements Runnable {
    private StampCategoryFragment fragment;

    StampCategoryFragment$5(StampCategoryFragment stampCategoryFragment) {
        this.fragment = stampCategoryFragment;
    }

    @Override
    public void run() {
        this.fragment.progressBar.setVisibility(8);
    }
}
