/*
 * Posted to mHandler by the invite callback once the invite succeeds, and reaches all fragment
 * state through owner.fragment.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.utils.Methods;

/**
 * Invite succeeded: clears both selection lists together, then pops the fragment.
 */
class ChatContactContentFragment$12$1 implements Runnable {
    private ChatContactContentFragment$12 owner;

    ChatContactContentFragment$12$1(ChatContactContentFragment$12 chatContactContentFragment$12) {
        this.owner = chatContactContentFragment$12;
    }

    @Override
    public void run() {
        Methods.logTrace(null, "chatdebug", "onProcessNode invite room");
        this.owner.fragment.hideOverlay();
        this.owner.fragment.idList.clear();
        this.owner.fragment.selectedContacts.clear();
        // Unlike the create-room path, no adapters are notified and no broadcast is sent; the
        // fragment is simply popped.
        this.owner.fragment.hostActivity.popFragment();
    }
}
