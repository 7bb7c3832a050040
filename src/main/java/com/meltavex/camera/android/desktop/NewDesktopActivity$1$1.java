/*
 * Starts loading the chosen ad's image. The ad-list response queues this on the UI thread, and the
 * dialog appears only after the image load completes.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.img.recycling.RecyclingImageLoader;
import com.meltavex.camera.utils.json.JsonObject;

class NewDesktopActivity$1$1 implements Runnable {
    final JsonObject adInfo;
    final NewDesktopActivity$1 adListResponse;

    NewDesktopActivity$1$1(NewDesktopActivity$1 response, JsonObject jsonObject) {
        this.adListResponse = response;
        this.adInfo = jsonObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only the completion callback is overridden, so the dialog and the time records follow a
        // finished load.
        RecyclingImageLoader.loadImage(null, this.adInfo.getString("showUrl"), null, new NewDesktopActivity$1$1$1(this));
    }
}
