/*
 * Touch listener for the second thumbnail of a row. When the touch ends or is cancelled while the
 * preview popup is showing, it dismisses the popup, releases the preview view and clears the
 * pressed highlight.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.R;

class BigEmotionDetailFragment$TinyThumbAdapter$6 implements View.OnTouchListener {

    private BigEmotionDetailFragment$TinyThumbAdapter adapter;

    BigEmotionDetailFragment$TinyThumbAdapter$6(BigEmotionDetailFragment$TinyThumbAdapter thumbAdapter) {
        adapter = thumbAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            if (adapter.previewPopup != null
                    && adapter.previewPopup.isShowing()) {
                adapter.previewPopup.dismiss();
                adapter.previewView.release();
                v.setBackgroundColor(adapter.fragment.getResources().getColor( R.color.transparent));
            }
        }
        // Returning false leaves the event to the view's own handling, so the long click can still
        // fire.
        return false;
    }

}
