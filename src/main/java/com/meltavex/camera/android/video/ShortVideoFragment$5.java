/*
 * Runnable that shows the list's footer when built with true and hides it when built with false.
 */
package com.meltavex.camera.android.video;

class ShortVideoFragment$5 implements Runnable {
    private boolean show;
    private ShortVideoFragment fragment;

    ShortVideoFragment$5(
            ShortVideoFragment fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }

    public void run() {
        if (this.show) {
            this.fragment.listView.setShowFooter();
        } else {
            this.fragment.listView.setHideFooter();
        }
    }
}
