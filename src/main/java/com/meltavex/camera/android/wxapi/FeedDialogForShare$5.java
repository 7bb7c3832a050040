/*
 * Wraps the create-room Iq for sending, with the CreateRoom callback as its response handler, and
 * watches its send status.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class FeedDialogForShare$5 extends IqNodeMessage {
final FeedDialogForShare share;

FeedDialogForShare$5(final FeedDialogForShare share, final Iq iq, final ResponseActionHandler responseActionHandler) {
    super(iq, responseActionHandler);
    this.share = share;
}

/**
 * Status 3 or 5 posts $5$1 to the dialog's handler to hide the loading view and show a toast;
 * every other status is ignored here.
 */
public void onStatusChanged(final int n) {
    switch (n) {
        case 3:
        case 5: {
            this.share.mHandler.post(new FeedDialogForShare$5$1(this));
            break;
        }
        default:
            break;
    }
}
}
