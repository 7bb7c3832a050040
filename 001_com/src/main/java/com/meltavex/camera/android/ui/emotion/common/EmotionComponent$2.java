package com.meltavex.camera.android.ui.emotion.common;

import android.support.v4.view.ViewPager;

class EmotionComponent$2 implements ViewPager.OnPageChangeListener {
    private EmotionComponent component;

    EmotionComponent$2(EmotionComponent component) {
        this.component = component;
    }

    public final void aB(int state) {
    }

    public final void a(int position, float offset, int offsetPixels) {
    }

    /**
     * aA forwards position to updatePageIndicator; the other two callbacks do nothing.
     */
    public final void aA(int position) {
        // 表情页发生改变时，更新表情页目录
        this.component.updatePageIndicator(position);
    }
}
