/*
 * Drag listener set before the store opens; a reordered pack list goes to updateDragEmotions,
 * which rebuilds the type grid on a worker thread.
 */
package com.meltavex.camera.android.ui.emotion.common;

import java.util.List;

class EmotionComponent$12 implements EmotionComponent$DragEmotionListener {
    private EmotionComponent component;

    EmotionComponent$12(EmotionComponent component) {
        this.component = component;
    }

    public final void onEmotionsDragged(List<MyLikeEmotionSkinFragment.EmotionKind> list) {
        this.component.updateDragEmotions(list);
    }
}
