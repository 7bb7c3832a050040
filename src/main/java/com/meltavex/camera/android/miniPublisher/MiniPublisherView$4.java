/*
 * Soft-keyboard listener installed on the top view. An open report sets softInputPending, turns
 * forwarding on and posts MiniPublisherView$4$1 to prepare the input. A close report acts only
 * when softInputPending is set and a handler exists. It then clears the flag and posts one of the
 * $4$2 to $4$5 tasks, chosen by mode, emotion menu state and pendingSend.
 */
package com.meltavex.camera.android.miniPublisher;

class MiniPublisherView$4 implements miniPublisherTopView.OnSoftInputOpenListener {
	final MiniPublisherView publisherView;
	
	MiniPublisherView$4(MiniPublisherView view) {
		publisherView = view;
	}


    @Override
    public final void onKeyboardClosed() {
        // The flag pairs each close with an earlier open, so repeated close reports run the mode
        // logic only once.
        if (publisherView.softInputPending && publisherView.mHandler != null) {
        	publisherView.softInputPending = false;
            switch (publisherView.miniPublisherMode.getMode()) {
            case 100:
                if (publisherView.topView != null) {
                	publisherView.topView.setDispatchSwitch(false);
                }
                if (publisherView.emotionMenuShown) {
                	publisherView.mHandler.post(new MiniPublisherView$4$2(this));
                } else if (publisherView.miniPublisherMode.pendingSend) {
                	publisherView.mHandler.post(new MiniPublisherView$4$3(this));
                } else {
                	publisherView.mHandler.post(new MiniPublisherView$4$4(this));
                }
                break;
            case 101:
            case 102:
            case 103:
            case 105:
            // These modes post through ugcCountView rather than mHandler. Modes not listed, such
            // as 104 and 106, do nothing beyond clearing the flag.
            publisherView.ugcCountView.post(new MiniPublisherView$4$5(this));

            break;
            default:
                break;
            }
        }
    }

    @Override
    public final void onKeyboardOpened() {
        if (publisherView.softInputOpenListener != null) {
            publisherView.softInputOpenListener.onKeyboardOpened();
        }
        publisherView.softInputPending = true;
        if (publisherView.topView != null) {
        	publisherView.topView.setDispatchSwitch(true);
        }
        if (publisherView.mHandler == null) {
            return;
        }
        publisherView.mHandler.post(new MiniPublisherView$4$1(this));
    }
}
