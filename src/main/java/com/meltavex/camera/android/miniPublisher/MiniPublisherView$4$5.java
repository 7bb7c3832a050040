/*
 * Handles a keyboard close for modes 101, 102, 103 and 105 after being posted to the count view. A
 * pending send reopens the keyboard, and an open emotion menu keeps forwarding on. Otherwise
 * forwarding stops, the panel (or, in mode 105, only the keyboard) closes, and the bottom bar is
 * hidden.
 */
package com.meltavex.camera.android.miniPublisher;

import android.view.View;

class MiniPublisherView$4$5 implements Runnable {
	private MiniPublisherView$4 listener;
	
	MiniPublisherView$4$5(MiniPublisherView$4 listener) {
		this.listener = listener;
	}
    @Override
    public void run() {
        // Unlike the mode-100 tasks, this task never clears pendingSend. The flag stays set until
        // hideMediaPanel, resetInput or applyModeSettings clears it.
        if (listener.publisherView.miniPublisherMode.pendingSend) {
            if (listener.publisherView.topView != null) {
            	listener.publisherView.topView.setDispatchSwitch(true);
            }
            listener.publisherView.editText.requestFocus();
            listener.publisherView.editText.performClick();
            listener.publisherView.inputMethodManager.showSoftInput(
            		listener.publisherView.editText, 0);
        } else if (listener.publisherView.emotionMenuShown) {
            if (listener.publisherView.topView != null) {
            	listener.publisherView.topView.setDispatchSwitch(true);
            }
        } else {
            if (listener.publisherView.topView != null) {
            	listener.publisherView.topView.setDispatchSwitch(false);
            }
            if (listener.publisherView.miniPublisherMode.getMode() != 105) {
                listener.publisherView.hidePanel();
            } else {
                listener.publisherView.hideKeyboard();
            }
            listener.publisherView.bottomBar.setVisibility(View.GONE);
        }

    }
}
