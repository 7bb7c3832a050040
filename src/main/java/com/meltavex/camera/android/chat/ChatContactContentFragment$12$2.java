/*
 * Handles a failed invite. It logs the failure, hides the overlay, re-enables the confirm button
 * so the invite can be retried, and toasts the Iq's error text, leaving the selection unchanged.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.Methods;

class ChatContactContentFragment$12$2 implements Runnable {
    private ChatContactContentFragment$12 owner;
    private Iq iq;

    ChatContactContentFragment$12$2(ChatContactContentFragment$12 chatContactContentFragment$12, Iq iq) {
        this.owner = chatContactContentFragment$12;
        this.iq = iq;
    }

    @Override
    public void run() {
        Methods.logTrace(null, "chatdebug", "onReceiveErrorNode invite room");
        this.owner.fragment.hideOverlay();
        this.owner.fragment.confirmButton.setClickable(true);
        Methods.showToast(this.iq.getErrorMsg(), true);
    }
}
