/*
 * Handler used as the target of the polling thread $7; each message invalidates whichever of the
 * main and bottom pagers is visible so it redraws, and it leaves the gif pager alone.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EmotionComponent$3 extends Handler {
    private EmotionComponent component;

    EmotionComponent$3(EmotionComponent component) {
        this.component = component;
    }

    public void handleMessage(Message msg) {
        if (this.component.bottomPager.getVisibility() == View.VISIBLE) {
            this.component.bottomPager.invalidate();
        }
        if (this.component.emotionPager.getVisibility() == View.VISIBLE) {
            this.component.emotionPager.invalidate();
        }
    }
}
