/*
 * UI-thread task that builds a new mini publisher mode for the given position with
 * createPublisherMode and installs it, so the publisher picks up the count the receiver just
 * changed.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class RenrenPhotoActivity$45$1 implements Runnable {
    private RenrenPhotoActivity$45 parent;

    private int                               position;

    RenrenPhotoActivity$45$1(final RenrenPhotoActivity$45 parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        final MiniPublisherMode createPublisherMode = this.parent.activity.createPublisherMode(this.position);
        this.parent.activity.miniPublisher.setMiniPublisherMode(createPublisherMode);
    }
}
