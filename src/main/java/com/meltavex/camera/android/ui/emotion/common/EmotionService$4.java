/*
 * Returns true only for ACTION_MOVE, consuming drags on a buildEmotionPages grid so it does not
 * scroll, while taps still reach it.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.MotionEvent;
import android.view.View;

class EmotionService$4 implements View.OnTouchListener {
    private EmotionService service;

    EmotionService$4(EmotionService emotionService) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return MotionEvent.ACTION_MOVE == motionEvent.getAction();
    }
}
