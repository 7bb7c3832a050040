/*
 * Delayed task, posted by the handler's case 2, that hides the guide layout 100 ms after the bar
 * reaches 100.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

class RenrenPhotoActivity$40$1 implements Runnable {
    private RenrenPhotoActivity$40 parent;

    RenrenPhotoActivity$40$1(final RenrenPhotoActivity$40 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.guideLayout.setVisibility(View.GONE);
    }
}
