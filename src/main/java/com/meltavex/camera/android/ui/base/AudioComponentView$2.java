/*
 * Posted to the view's queue to hide the unread marker while keeping its layout space; it does
 * nothing when the marker is missing.
 */
package com.meltavex.camera.android.ui.base;

import android.view.View;

class AudioComponentView$2 implements Runnable {
    private AudioComponentView owner;

    AudioComponentView$2(AudioComponentView audioComponentView) {
        owner = audioComponentView;
    }

    @Override
    public void run() {
        if (this.owner.statusView != null) {
            this.owner.statusView.setVisibility(View.INVISIBLE);
        }

    }
}
