/*
 * Sends the create-group IQ; the response handler passed in (CommonShareDialog$5) receives the
 * reply.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

// 发送创建群请求
class CommonShareDialog$6 extends IqNodeMessage {
    final CommonShareDialog dialog;

    CommonShareDialog$6(
            CommonShareDialog dialog,
            Iq iq, ResponseActionHandler handler) {
        super(iq, handler);

        this.dialog = dialog;

    }

    @Override
    public void onStatusChanged(int status) {
        // Only statuses 3 and 5 are handled; they post CommonShareDialog$6$1 to sizeHandler, and
        // every other status is ignored.
        switch (status) {
        case 3:
        case 5:
            dialog.sizeHandler.post(new CommonShareDialog$6$1(
                    CommonShareDialog$6.this));
            break;
        default:
            break;
        }
    }
}
