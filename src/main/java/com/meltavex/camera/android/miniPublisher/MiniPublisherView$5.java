/*
 * Outside-click listener on the top view. When a top view exists, it stops forwarding, saves the
 * content and sets suppressDraftSave so the mode-100 keyboard-close task skips a second save. It
 * then posts a close task chosen by mode.
 */
package com.meltavex.camera.android.miniPublisher;

class MiniPublisherView$5 implements miniPublisherTopView.onClickOutsideListener {
	final MiniPublisherView publisherView;
	
	MiniPublisherView$5(MiniPublisherView view) {
		publisherView = view;
	}
    @Override
    public final void onOutsideClick() {
        if (publisherView.topView != null) {
        	publisherView.topView.setDispatchSwitch(false);
            publisherView.saveContent();
            publisherView.suppressDraftSave = true;
            // The save above still runs when no mode is bound, because saveContent does nothing
            // without a mode.
            if (publisherView.miniPublisherMode == null) {
                return;
            }
            switch (publisherView.miniPublisherMode.getMode()) {
            case 100:
            publisherView.mHandler.post(new MiniPublisherView$5$1(this));
            publisherView.topView.setDispatchSwitch(false);
            break;
            case 101:
            case 102:
            case 103:
            case 105:
            case 106:
            publisherView.mHandler.post(new MiniPublisherView$5$2(this));

            break;
            default:
                break;
            }
        }
    }
}
