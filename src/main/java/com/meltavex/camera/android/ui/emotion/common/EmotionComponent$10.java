/*
 * Drag listener set when the ad entry is chosen; on any drag it only refreshes the ad entry
 * through EmotionAdvManager and does not use the dragged list.
 */
package com.meltavex.camera.android.ui.emotion.common;

import java.util.List;

class EmotionComponent$10 implements EmotionComponent$DragEmotionListener {
    private EmotionComponent component;

    EmotionComponent$10(EmotionComponent component) {
    }

    public final void onEmotionsDragged(List<MyLikeEmotionSkinFragment.EmotionKind> list) {
        EmotionAdvManager.updateEmotionAD(null, false);
    }
}
