/*
 * Delayed task posted by onLetterChanged that hides the floating letter overlay; the null check
 * covers an overlay that was never inflated.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

public class BaseCommonFriendListFragment$OverlayThread implements Runnable {
    private BaseCommonFriendListFragment fragment;

    protected BaseCommonFriendListFragment$OverlayThread(BaseCommonFriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.overlayView2 != null) {
            this.fragment.overlayView2.setVisibility(View.GONE);
        }

    }
}
