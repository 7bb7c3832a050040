/*
 * Posted when the keyboard closes in mode 100 with a send pending. It re-enables top-view
 * forwarding and clears pendingSend, then refocuses and clicks the input and asks the input method
 * to show the keyboard again.
 */
package com.meltavex.camera.android.miniPublisher;

class MiniPublisherView$4$3 implements Runnable {
	private MiniPublisherView$4 listener;
	
	MiniPublisherView$4$3(MiniPublisherView$4 listener) {
		this.listener = listener;
	}
    @Override
    public void run() {
        if (listener.publisherView.topView != null) {
            listener.publisherView.topView.setDispatchSwitch(true);
        }
        listener.publisherView.miniPublisherMode.pendingSend = false;
        listener.publisherView.editText.requestFocus();
        listener.publisherView.editText.performClick();
        listener.publisherView.inputMethodManager.showSoftInput(
        		listener.publisherView.editText, 0);
    }
}
