/*
 * Runnable that deleteStampByIdAsync hands to the shared executor; it deletes a single stamp
 * record by its id.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;

final class StampUtils$6 implements Runnable {
    private String stampId;

    StampUtils$6(String stampId) {
        this.stampId = stampId;
    }

    @Override
    public final void run() {
        StampUtils.stampDao.deleteStampById(RenrenApplication.getContext(),this.stampId);
    }
}
