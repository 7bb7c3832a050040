/*
 * Startup scan of the .big_emotion directory on external storage, run on its own thread by
 * startEmotionWatcher. Each subdirectory becomes a synced pack. Its emotion.xml is parsed into
 * GifData's maps, and MyLikeEmotionSkinFragment is updated for it on the application handler.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Environment;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.emotion.gifemotion.GifData;
import com.meltavex.camera.utils.FileUtils;

import java.io.File;
import java.util.List;

final class EmotionComponent$5 implements Runnable {
    EmotionComponent$5() {
    }

    public final void run() {
        // Without mounted storage the scan is skipped and syncedEmotionList keeps its previous
        // content.
        if (Environment.getExternalStorageState().equals("mounted")) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Renren/.big_emotion/";
            File emotionDir = new File(path);
            // A newly created directory holds no packs, so the method returns before clearing
            // syncedEmotionList.
            if (!emotionDir.exists()) {
                emotionDir.mkdirs();
                return;
            }
            List<String> pkgNames = FileUtils.getSubDirs(path);
            // Cleared before refilling so that packs removed from disk since the last scan drop
            // out of the list.
            GifData.syncedEmotionList.clear();
            if (pkgNames != null) {
                for (final String pkgName : pkgNames) {
                    if (!GifData.syncedEmotionList.contains(pkgName)) {
                        GifData.syncedEmotionList.add(pkgName);
                        // A pack whose emotion.xml fails to parse is deleted by parseEmotionXml,
                        // which also takes it back out of syncedEmotionList.
                        EmotionComponent.parseEmotionXml(pkgName);
                        RenrenApplication.getApplicationHandler().post(new EmotionComponent$5$1(this, pkgName));
                    }
                }
            }
        }
    }
}
