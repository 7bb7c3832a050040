/*
 * Resets the screen after a network failure: it hides the overlay, makes the confirm button
 * clickable again and toasts the network-exception string, leaving the selection as it is.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class ChatContactContentFragment$13$1 implements Runnable {
    private ChatContactContentFragment$13 owner;

    ChatContactContentFragment$13$1(ChatContactContentFragment$13 chatContactContentFragment$13) {
        this.owner = chatContactContentFragment$13;
    }

    @Override
    public void run() {
        this.owner.fragment.hideOverlay();
        this.owner.fragment.confirmButton.setClickable(true);
        Methods.showToast(R.string.network_exception, true);
    }
}
