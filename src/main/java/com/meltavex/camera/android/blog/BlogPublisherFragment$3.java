/*
 * Keyboard listener that stores each reported mode in fragment.launchMode, where the click
 * handlers read it, and dismisses the popup when the mode is 100.
 */
package com.meltavex.camera.android.blog;

import com.meltavex.camera.android.publisher.InputPublisherLayout;

class BlogPublisherFragment$3 implements InputPublisherLayout.KeyboardChangeListener {
    private BlogPublisherFragment fragment;

    BlogPublisherFragment$3(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    @Override
    public final void onKeyboardChanged(int i) {
        // Stored for every value, not only 100, before the switch runs.
        this.fragment.launchMode = i;
        switch (i) {
            case 100:
                this.fragment.dismissPopup();
                return;
            default:
                return;
        }
    }
}
