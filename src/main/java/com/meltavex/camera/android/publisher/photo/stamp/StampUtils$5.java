/*
 * Runnable that updateStampTimeAsync hands to the shared executor; it updates the stamp's time
 * through the shared stampDao.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;

final class StampUtils$5 implements Runnable {
    private Stamp stamp;

    StampUtils$5(Stamp stamp) {
        this.stamp = stamp;
    }

    @Override
    public final void run() {
        StampUtils.stampDao.updateStampTime(RenrenApplication.getContext(), this.stamp);
    }
}
