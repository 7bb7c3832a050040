/*
 * Touch listener on the input. A press asks for the keyboard and focuses the input, and a lift or
 * cancel closes the emotion and media panels. Returning false lets the edit text still handle the
 * touch itself.
 */
package com.meltavex.camera.android.miniPublisher;

import android.view.MotionEvent;
import android.view.View;

class MiniPublisherView$8 implements View.OnTouchListener {
	
	private MiniPublisherView publisherView;
	
	MiniPublisherView$8(MiniPublisherView view) {
		publisherView = view;
	}
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Show input
        	publisherView.showKeyboard();

        	publisherView.editText.requestFocus();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            publisherView.resetEmotionIcon();
            publisherView.hideMediaPanel();
            break;
        default:
            break;
        }
        return false;
    }
}
