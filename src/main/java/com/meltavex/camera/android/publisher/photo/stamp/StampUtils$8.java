/*
 * Runnable that batchDeleteStampAsync hands to the shared executor; it passes one comma-separated
 * id string, such as "7,9", to batchDelStampById.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;

final class StampUtils$8 implements Runnable {
    private String stampIds;

    StampUtils$8(String stampIds) {
        this.stampIds = stampIds;
    }

    @Override
    public final void run() {
        StampUtils.stampDao.batchDelStampById(RenrenApplication.getContext(), this.stampIds);
    }
}
