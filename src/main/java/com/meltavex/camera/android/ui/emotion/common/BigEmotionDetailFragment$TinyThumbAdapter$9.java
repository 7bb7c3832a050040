/*
 * Closes the shared preview popup on finger up or cancel, the same way the per-column listeners
 * do, but paints the view white instead of transparent.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class BigEmotionDetailFragment$TinyThumbAdapter$9 implements View.OnTouchListener {
    BigEmotionDetailFragment$TinyThumbAdapter$9( BigEmotionDetailFragment$TinyThumbAdapter thumbAdapter ){
        adapter = thumbAdapter;
    }

    private BigEmotionDetailFragment$TinyThumbAdapter adapter;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            if (adapter.previewPopup != null
                    && adapter.previewPopup.isShowing()) {
                adapter.previewPopup.dismiss();
                adapter.previewView.release();
                v.setBackgroundColor(Color.WHITE);
                // Consumes the event only when a showing popup was dismissed; every other event
                // returns false so it continues to the view.
                return true;
            }
        }
        return false;
    }

}
