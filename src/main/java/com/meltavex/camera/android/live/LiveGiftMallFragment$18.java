/*
 * Runnable that hides the fragment's overlay layout; the back key handler and the failed gift list
 * step post it through runOnUiThread.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class LiveGiftMallFragment$18 implements Runnable {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$18(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.overlayLayout.setVisibility(View.GONE);
    }
}
