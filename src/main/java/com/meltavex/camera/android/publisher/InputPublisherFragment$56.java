/*
 * Runnable that either requests the page list or hides the page-info row, depending on visible,
 * and then schedules the keyboard in both cases.
 */
package com.meltavex.camera.android.publisher;

class InputPublisherFragment$56 implements Runnable {
    private InputPublisherFragment fragment;
    private boolean visible;

    InputPublisherFragment$56(InputPublisherFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (!this.visible) {
            // The row is hidden only when it is not already GONE (8).
            if (!(this.fragment.views.pageInfoLayout.getVisibility() == 8)) {
                this.fragment.views.pageInfoLayout.setVisibility(8);
            }
        } else {
            // Requesting the list leads to the $54 reply, which decides whether the page tab is
            // shown.
            this.fragment.requestPageList();
        }
        this.fragment.showKeyboardDelayed();
    }
}
