/*
 * Receives pack install and uninstall changes; startEmotionWatcher installs a $6 on
 * BigEmotionChangedReceiver.
 */
package com.meltavex.camera.android.ui.emotion.common;

public interface EmotionComponent$EmotionDownloadListener {
    void onEmotionInstallChanged(boolean install, String pkgName);
}
