/*
 * Runnable posted when the create-room Iq reports a failing status: hides the loading view and
 * shows a fixed string resource as a toast.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.utils.Methods;

class FeedDialogForShare$5$1 implements Runnable {
private final FeedDialogForShare$5 iqMessage;

FeedDialogForShare$5$1(final FeedDialogForShare$5 iqMessage) {
    super();
    this.iqMessage = iqMessage;
}

@Override
public void run() {
    this.iqMessage.share.hideLoading();
    Methods.showToast(2131099658, true);
}
}
