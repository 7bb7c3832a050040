/*
 * Runnable posted to the application handler when a stamp download starts; it reports the stamp to
 * the owner's listener as a long click, and does nothing if the listener is null.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

class StampUtils$15$1 implements Runnable {
    private StampUtils$15 owner;

    StampUtils$15$1(StampUtils$15 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onStampLongClick(this.owner.stamp);
        }
    }
}
