/*
 * Keeps the component's page dots in step with whichever of its emotion and GIF pagers is showing,
 * because the component registers this one listener on both pagers.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.support.v4.view.ViewPager;

class EmotionComponent$2 implements ViewPager.OnPageChangeListener {
    private EmotionComponent component;

    EmotionComponent$2(EmotionComponent component) {
        this.component = component;
    }

    /**
     * Scroll progress is ignored, so the dots move only when a new page is selected, not while a
     * swipe is in progress.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    /**
     * onPageSelected forwards position to updatePageIndicator; the other two callbacks do nothing.
     */
    @Override
    public final void onPageSelected(int position) {
        // 表情页发生改变时，更新表情页目录
        this.component.updatePageIndicator(position);
    }
}
