/*
 * Posted when the keyboard closes in mode 100 while the emotion menu is shown. It keeps the top
 * view forwarding events and clears pendingSend.
 */
package com.meltavex.camera.android.miniPublisher;

class MiniPublisherView$4$2 implements Runnable {
	private MiniPublisherView$4 listener;
	
	MiniPublisherView$4$2(MiniPublisherView$4 listener) {
		this.listener = listener;
	}
    @Override
    public void run() {
        if (listener.publisherView.topView != null) {
        	listener.publisherView.topView.setDispatchSwitch(true);
        }
        listener.publisherView.miniPublisherMode.pendingSend = false;
    }
}
