/*
 * Callback handed to EmotionService.buildGifPages; it receives the picked emotion's string or a
 * close event.
 */
package com.meltavex.camera.android.ui.emotion.common;

public interface EmotionComponent$CoolEmotionSelectListener {
    void onClose();

    void onEmotionSelected(String str);
}
