/*
 * Puts the fragment's emptyErrorView into its network-error state, with the network-error icon and
 * tip text.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;

class ChatContactContentFragment$19 implements Runnable {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$19(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void run() {
        this.fragment.emptyErrorView.show(R.drawable.common_ico_network_error, R.string.common_error_network_tip);
    }
}
