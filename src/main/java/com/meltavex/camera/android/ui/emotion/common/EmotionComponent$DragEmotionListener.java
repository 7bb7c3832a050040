/*
 * Receives the new pack order after a drag; $10 and $12 are installed as
 * MyLikeEmotionSkinFragment.dragListener.
 */
package com.meltavex.camera.android.ui.emotion.common;

import java.util.List;

public interface EmotionComponent$DragEmotionListener {
    void onEmotionsDragged(List<MyLikeEmotionSkinFragment.EmotionKind> list);
}
