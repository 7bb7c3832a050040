/*
 * Applies one install or uninstall change off the main thread. It updates GifData's synced list
 * and maps, patches the shared emotionTypes list in place, and then calls notifyHandlers so every
 * live component redraws its type grid. An install adds the pack just before the trailing store
 * entry. An uninstall removes the pack's entries and every path mapping whose file path contains
 * its name.
 */
package com.meltavex.camera.android.ui.emotion.common;

import com.meltavex.camera.android.ui.emotion.gifemotion.GifData;
import com.meltavex.camera.android.utils.Methods;

import java.util.Iterator;

class EmotionComponent$6$1 extends Thread {
    private String pkgName;
    private boolean install;
    private EmotionComponent$6 outer;

    EmotionComponent$6$1(EmotionComponent$6 listener, boolean z, String str) {
        this.install = z;
        this.pkgName = str;
    }

    public void run() {
        if (this.install) {
            // The contains check makes a repeated install broadcast harmless for GifData; parsing
            // fills emotionPathMap and the icon and count maps for the pack.
            if (!GifData.syncedEmotionList.contains(this.pkgName)) {
                GifData.syncedEmotionList.add(this.pkgName);
                EmotionComponent.parseEmotionXml(this.pkgName);
                MyLikeEmotionSkinFragment.updateEmotion(this.pkgName, true);
            }
            // Null or empty means no component has built the list yet; a later $4 run picks the
            // pack up from syncedEmotionList.
            if (EmotionComponent.emotionTypes != null && EmotionComponent.emotionTypes.size() > 0) {
                boolean exist = false;
                for (int i = 0; i < EmotionComponent.emotionTypes.size(); i++) {
                    exist = EmotionComponent.emotionTypes.get(i).getEmotionName().equals(this.pkgName);
                    if (exist) {
                        break;
                    }
                }
                // The last element is taken to be the store entry that $4 and $9 append, so it is
                // replaced to keep the store last. For example, [renrenEmtion, A, emotionStore]
                // plus pack B becomes [renrenEmtion, A, B, emotionStore].
                if (!exist) {
                    EmotionComponent.emotionTypes.remove(EmotionComponent.emotionTypes.size() - 1);
                    EmotionComponent.emotionTypes.add(new EmotionComponent$EmotionType(this.pkgName, false));
                    EmotionComponent.emotionTypes.add(new EmotionComponent$EmotionType("emotionStore", false));
                }
            }
            Methods.logInfo("emtdev", "send msg");
            EmotionComponent.notifyHandlers();
            return;
        }
        // Uninstall path: the fragment is updated first, then the pack leaves the synced list and
        // the icon and count maps.
        MyLikeEmotionSkinFragment.updateEmotion(this.pkgName, false);
        if (GifData.syncedEmotionList.contains(this.pkgName)) {
            GifData.syncedEmotionList.remove(this.pkgName);
            GifData.emotionIconMap.remove(this.pkgName);
            GifData.emotionCacheMap.remove(this.pkgName);
        }
        if (EmotionComponent.emotionTypes != null && EmotionComponent.emotionTypes.size() > 0) {
            for (int i2 = 0; i2 < EmotionComponent.emotionTypes.size(); i2++) {
                if (EmotionComponent.emotionTypes.get(i2).getEmotionName().equals(this.pkgName)) {
                    EmotionComponent.emotionTypes.remove(i2);
                }
            }
        }
        Methods.logInfo("datadev", "before del:" + GifData.emotionPathMap.size());
        // Removal goes through the iterator so the map can be pruned during the walk. The test is
        // a substring match on the stored file path, so any path containing pkgName is dropped.
        Iterator<String> its = GifData.emotionPathMap.keySet().iterator();
        while (its.hasNext()) {
            String key = its.next();
            if (GifData.emotionPathMap.get(key).contains(this.pkgName)) {
                its.remove();
            }
        }
        Methods.logInfo("datadev", "after del:" + GifData.emotionPathMap.size());
        // Sent in both branches so that every registered component redraws its grid from the
        // patched shared list.
        EmotionComponent.notifyHandlers();
    }
}
