/*
 * Posted to the application handler by $5, so that MyLikeEmotionSkinFragment.updateEmotion runs
 * there for one discovered pack with true, the same flag $6$1 passes for an install.
 */
package com.meltavex.camera.android.ui.emotion.common;

class EmotionComponent$5$1 implements Runnable {
    private String pkgName;
    private EmotionComponent$5 outer;

    EmotionComponent$5$1(EmotionComponent$5 watcher, String str) {
        this.pkgName = str;
    }

    public void run() {
        MyLikeEmotionSkinFragment.updateEmotion(this.pkgName, true);
    }
}
