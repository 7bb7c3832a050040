/*
 * Runnable that deleteStampsByIds hands to the shared executor; it passes the list of ids to the
 * list form of batchDelStampById.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;

import java.util.List;

final class StampUtils$7 implements Runnable {
    private List ids;

    StampUtils$7(List<String> ids) {
        this.ids = ids;
    }

    @Override
    public final void run() {
        StampUtils.stampDao.batchDelStampById(RenrenApplication.getContext(), this.ids);
    }
}
