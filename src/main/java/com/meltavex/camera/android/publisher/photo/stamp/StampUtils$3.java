/*
 * Runnable that insertStampAsync hands to the shared executor; it inserts the captured stamp
 * through the static stampDao.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;

final class StampUtils$3 implements Runnable {
    private Stamp stamp;

    StampUtils$3(Stamp stamp) {
        this.stamp = stamp;
    }

    @Override
    public final void run() {
        StampUtils.stampDao.insertStamp(RenrenApplication.getContext(),this.stamp);
    }
}
