/*
 * Posted on an outside click in modes 101, 102, 103, 105 and 106. While the panel is shown, it
 * closes the panel, or only the keyboard in mode 105. Otherwise it resets the input and keeps the
 * text.
 */
package com.meltavex.camera.android.miniPublisher;

class MiniPublisherView$5$2 implements Runnable {
	private MiniPublisherView$5 listener;
	
	MiniPublisherView$5$2(MiniPublisherView$5 listener) {
		this.listener = listener;
	}
    @Override
    public void run() {
        if (listener.publisherView.miniPublisherMode.draftSaved) {
            if (listener.publisherView.miniPublisherMode.getMode() != 105) {
                listener.publisherView.hidePanel();
            } else {
                listener.publisherView.hideKeyboard();
            }
        } else {
            listener.publisherView.resetInput(false);
        }
    }
}
