/*
 * Handles a network failure. For actionType 3 it first removes the fragment's contact from the
 * selection. It then hides the overlay, re-enables the confirm button and shows the
 * network-exception string resource instead of a server message.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class ChatContactContentFragment$11$1 implements Runnable {
    private ChatContactContentFragment$11 owner;

    ChatContactContentFragment$11$1(ChatContactContentFragment$11 chatContactContentFragment$11) {
        this.owner = chatContactContentFragment$11;
    }

    @Override
    public void run() {
        if (this.owner.fragment.actionType == 3) {
            this.owner.fragment.idList.remove(Long.valueOf(Long.parseLong(this.owner.fragment.contact.userId)));
            this.owner.fragment.removeContact(this.owner.fragment.selectedContacts, this.owner.fragment.contact.userId);
        }
        this.owner.fragment.hideOverlay();
        this.owner.fragment.confirmButton.setClickable(true);
        Methods.showToast(RenrenApplication.getContext(), R.string.network_exception, true);
    }
}
