/*
 * UI-thread task that shows a fixed toast with the long-duration flag once the share reply's
 * result is 1.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.utils.Methods;

class RenrenPhotoActivity$44$1 implements Runnable {
    private RenrenPhotoActivity$44 parent;

    RenrenPhotoActivity$44$1(final RenrenPhotoActivity$44 parent) {
    }

    @Override
    public void run() {
        Methods.showToast("\u4eba\u4eba\u7f51\u5206\u4eab\u6210\u529f", true);

    }
}
