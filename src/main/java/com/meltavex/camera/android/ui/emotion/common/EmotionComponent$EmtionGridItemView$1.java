/*
 * Click handler for one grid cell. It starts a switch only when none is running and the tapped
 * type differs from currentEmotionType. The store entry is the exception and may be tapped again.
 * isSwitching stays true until the chosen branch or its worker clears it. currentEmotionType must
 * be set before any tap, since its name is read here.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

class EmotionComponent$EmtionGridItemView$1 implements View.OnClickListener {
    private EmotionComponent$EmtionGridItemView itemView;

    EmotionComponent$EmtionGridItemView$1(EmotionComponent$EmtionGridItemView itemView) {
        this.itemView = itemView;
    }

    public void onClick(View v) {
        if (!EmotionComponent.isSwitching && (!EmotionComponent.currentEmotionType.getEmotionName().equals(this.itemView.emotionType.getEmotionName()) || "emotionStore".equals(this.itemView.emotionType.getEmotionName()))) {
            EmotionComponent.isSwitching = true;
            this.itemView.component.setCurrentEmotionType(this.itemView.emotionType);
        }
    }
}
