/*
 * Runnable that StampUtils.saveGroupStampJson hands to the shared executor; run stores one group's
 * JSON text under its group id through the static stampJsonDao.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;

final class StampUtils$2 implements Runnable {
    private long groupId;
    private String groupJson;

    StampUtils$2(long groupId, String groupJson) {
        this.groupId = groupId;
        this.groupJson = groupJson;
    }

    @Override
    public final void run() {
        StampUtils.stampJsonDao.insertGroupStampJson(RenrenApplication.getContext(), this.groupId, this.groupJson);
    }
}
