/*
 * Runnable that shows the fragment's overlay layout, the opposite of LiveGiftMallFragment$18; as a
 * view change it has to run on the UI thread.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class LiveGiftMallFragment$19 implements Runnable {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$19(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.overlayLayout.setVisibility(View.VISIBLE);
    }

}
