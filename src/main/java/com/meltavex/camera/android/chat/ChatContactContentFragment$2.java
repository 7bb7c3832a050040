/*
 * On the database side, subtracts the number of contacts already in the fragment's room from
 * remainingLimit; nothing runs afterwards on the UI side.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatContactContentFragment$2 extends SampleDBUIRequest {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$2(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void dbOperation() {
        // Example: remainingLimit 50 with 3 contact ids leaves 47; each further run subtracts
        // again.
        this.fragment.remainingLimit = this.fragment.remainingLimit - this.fragment.room.getContactsIdList().size();
    }

    @Override
    public void onDbOperationFinishInUI() {
    }
}
