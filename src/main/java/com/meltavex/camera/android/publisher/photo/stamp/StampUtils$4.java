/*
 * Runnable that updateStampAsync hands to the shared executor; it updates the captured stamp
 * through the static stampDao.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;

final class StampUtils$4 implements Runnable {
    private Stamp stamp;

    StampUtils$4(Stamp stamp) {
        this.stamp = stamp;
    }

    @Override
    public final void run() {
        StampUtils.stampDao.updateStamp(RenrenApplication.getContext(), this.stamp);
    }
}
