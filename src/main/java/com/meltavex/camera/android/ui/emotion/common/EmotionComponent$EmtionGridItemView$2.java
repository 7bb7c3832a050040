/*
 * Runnable cached by an item view. It loads the icon for the type the view holds when it runs, not
 * when it was created.
 */
package com.meltavex.camera.android.ui.emotion.common;

class EmotionComponent$EmtionGridItemView$2 implements Runnable {
    private EmotionComponent$EmtionGridItemView itemView;

    EmotionComponent$EmtionGridItemView$2(EmotionComponent$EmtionGridItemView itemView) {
        this.itemView = itemView;
    }

    public void run() {
        this.itemView.loadEmotionImage(this.itemView.emotionType);
    }
}
