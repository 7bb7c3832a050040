/*
 * Runnable that StampUtils.saveStampJson hands to the shared executor; run stores the captured key
 * and JSON text through the static stampJsonDao with the application context.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;

final class StampUtils$1 implements Runnable {
    private String jsonKey;
    private String jsonValue;

    StampUtils$1(String jsonKey, String jsonValue) {
        this.jsonKey = jsonKey;
        this.jsonValue = jsonValue;
    }

    @Override
    public final void run() {
       StampUtils.stampJsonDao.insertJson(RenrenApplication.getContext(), this.jsonKey, this.jsonValue);
    }
}
