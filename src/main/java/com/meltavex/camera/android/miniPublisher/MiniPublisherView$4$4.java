/*
 * Posted when the keyboard closes in mode 100 with neither the emotion menu nor a pending send. It
 * hides the whole view and stops forwarding. It saves the content unless an outside click has
 * already saved it and set suppressDraftSave.
 */
package com.meltavex.camera.android.miniPublisher;

import android.view.View;

class MiniPublisherView$4$4 implements Runnable {
	private MiniPublisherView$4 listener;
	
	MiniPublisherView$4$4(MiniPublisherView$4 listener) {
		this.listener = listener;
	}
    @Override
    public void run() {
        listener.publisherView.setVisibility(View.GONE);
        if (listener.publisherView.topView != null) {
        	listener.publisherView.topView.setDispatchSwitch(false);
        }
        if (!listener.publisherView.suppressDraftSave) {
        	listener.publisherView.saveContent();
        }
    }
}
