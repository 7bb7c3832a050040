/*
 * Handles a failed room creation. It hides the overlay, makes the confirm button clickable again
 * so the user can retry, and toasts the error text carried in the Iq.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.utils.Methods;

class ChatContactContentFragment$10$2 implements Runnable {
    private ChatContactContentFragment$10 owner;
    private Iq iq;

    ChatContactContentFragment$10$2(ChatContactContentFragment$10 chatContactContentFragment$10, Iq iq) {
        this.owner = chatContactContentFragment$10;
        this.iq = iq;
    }

    @Override
    public void run() {
        Methods.logTrace(null, "chatdebug", "onReceiveErrorNode create room");
        // For actionType 3 the fragment's own contact is dropped from both idList and
        // selectedContacts, which undoes its pre-selection.
        if (this.owner.fragment.actionType == 3) {
            this.owner.fragment.idList.remove(Long.valueOf(Long.parseLong(this.owner.fragment.contact.userId)));
            this.owner.fragment.removeContact(this.owner.fragment.selectedContacts, this.owner.fragment.contact.userId);
        }
        this.owner.fragment.hideOverlay();
        this.owner.fragment.confirmButton.setClickable(true);
        Methods.showToast(this.iq.getErrorMsg(), true);
    }
}
