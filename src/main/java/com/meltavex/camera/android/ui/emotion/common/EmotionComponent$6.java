/*
 * Download listener that startEmotionWatcher installs on BigEmotionChangedReceiver. It
 * reinitialises MyLikeEmotionSkinFragment on the calling thread, then hands the change to a new
 * $6$1 thread, so parsing and list patching do not run in the callback.
 */
package com.meltavex.camera.android.ui.emotion.common;

import com.meltavex.camera.android.utils.Methods;

final class EmotionComponent$6 implements EmotionComponent$EmotionDownloadListener {
    EmotionComponent$6() {
    }

    public final void onEmotionInstallChanged(boolean install, String pkgName) {
        MyLikeEmotionSkinFragment.init();
        Methods.logInfo("broaddev", "receive pkgName:" + pkgName + ", install:" + install);
        new EmotionComponent$6$1(this, install, pkgName).start();
    }
}
