/*
 * Posted on an outside click in mode 100. It hides the view and resets the input without clearing
 * the typed text.
 */
package com.meltavex.camera.android.miniPublisher;

import android.view.View;

class MiniPublisherView$5$1 implements Runnable {
	private MiniPublisherView$5 listener;
	
	MiniPublisherView$5$1(MiniPublisherView$5 listener) {
		this.listener = listener;
	}
    @Override
    public void run() {
        listener.publisherView.setVisibility(View.GONE);
        listener.publisherView.resetInput(false);
    }
}
