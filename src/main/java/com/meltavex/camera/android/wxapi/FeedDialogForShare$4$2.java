/*
 * Runnable posted to the dialog's handler when room creation fails: logs the failure, hides the
 * loading view and shows the Iq's error message as a toast.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.Methods;

class FeedDialogForShare$4$2 implements Runnable {
private Iq iq;
private final FeedDialogForShare$4 createRoom;

FeedDialogForShare$4$2(final FeedDialogForShare$4 createRoom, final Iq iq) {
    super();
    this.createRoom = createRoom;
    this.iq = iq;
}

@Override
public void run() {
    Methods.logTrace(null, "jdoe", "onReceiveErrorNode create room");
    this.createRoom.share.hideLoading();
    Methods.showToast(this.iq.getErrorMsg(), true);
}
}
