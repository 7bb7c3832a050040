/*
 * Posted by notifyVisibility to show or hide the desktop tab host. It acts only when the stored
 * activity is a NewDesktopActivity, and it passes the flag through unchanged.
 */
package com.meltavex.camera.android.miniPublisher;

import com.meltavex.camera.android.desktop.NewDesktopActivity;

class MiniPublisherView$6 implements Runnable {
	private MiniPublisherView publisherView;
	
	private boolean visible;
	
	MiniPublisherView$6(MiniPublisherView view, boolean visible) {
		publisherView = view;
		this.visible = visible;
	}
    @Override
    public void run() {
        if (publisherView.mActivity instanceof NewDesktopActivity) {
            ((NewDesktopActivity) publisherView.mActivity)
                    .setTabHostVisible(visible);
        }
    }
}
