/*
 * Runnable for a failed room creation. On the fragment's handler, it hides the overlay and shows
 * the Iq reply's error message as a toast.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$56$2 implements Runnable {
    private ChatContentFragment$56 createRoomRequest;
    private Iq iq;

    ChatContentFragment$56$2(ChatContentFragment$56 chatContentFragment$56, Iq iq) {
        this.createRoomRequest = chatContentFragment$56;
        this.iq = iq;
    }

    @Override
    public void run() {
        this.createRoomRequest.fragment.hideOverlay();
        // The second argument to showToast is true; the message text comes directly from the
        // server's Iq error.
        Methods.showToast(this.iq.getErrorMsg(), true);
    }
}
