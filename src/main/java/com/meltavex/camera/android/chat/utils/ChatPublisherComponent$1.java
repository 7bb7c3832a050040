package com.meltavex.camera.android.chat.utils;

import android.view.MotionEvent;
import android.view.View;

// Consumes move events so the grid itself does not scroll
class ChatPublisherComponent$1 implements View.OnTouchListener {
    private ChatPublisherComponent component;

    ChatPublisherComponent$1(ChatPublisherComponent component) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            return true;
        }
        // Non-move actions return false, so taps still reach the grid and its items.
        return false;
    }
}
