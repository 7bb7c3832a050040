/*
 * Runnable that updateStampTimeInBackground runs on a new thread of its own; it builds a fresh
 * StampDAO instead of the shared one and updates the stamp's time record.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.StampDAO;

final class StampUtils$16 implements Runnable {
    private Stamp stamp;

    StampUtils$16(Stamp stamp) {
        this.stamp = stamp;
    }

    @Override
    public final void run() {
        StampDAO stampDao = new StampDAO();
        stampDao.updateStampTime(RenrenApplication.getContext(), this.stamp);
    }
}
