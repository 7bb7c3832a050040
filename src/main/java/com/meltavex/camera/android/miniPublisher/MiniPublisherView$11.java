/*
 * Posted 100 ms after a finger lifts on the input while the emotion menu is shown. It reopens the
 * keyboard and refocuses the input only if the input is still visible.
 */
package com.meltavex.camera.android.miniPublisher;

import android.view.View;

class MiniPublisherView$11 implements Runnable {
	private MiniPublisherView publisherView;
	
	MiniPublisherView$11(MiniPublisherView view) {
		publisherView = view;
	}
    @Override
    public void run() {
    	publisherView.showKeyboard();
    	if (publisherView.editText.getVisibility() == View.VISIBLE) {
    		publisherView.editText.requestFocus();
    	}
    }
}
