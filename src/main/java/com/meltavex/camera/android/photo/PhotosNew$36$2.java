/*
 * Runnable posted by PhotosNew$36 when an error-free link publish reply has a result other than 1;
 * it shows the queue_share_fail toast.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class PhotosNew$36$2 implements Runnable {
    private PhotosNew$36 handler;

    PhotosNew$36$2(PhotosNew$36 photosNew$36) {
    }

    @Override // java.lang.Runnable
    public void run() {
        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.queue_share_fail), true);
    }
}
