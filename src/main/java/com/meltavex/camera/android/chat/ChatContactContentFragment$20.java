/*
 * Switches the fragment's emptyErrorView between a loading state and hidden, chosen by the flag
 * given at construction.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;

class ChatContactContentFragment$20 implements Runnable {
    private ChatContactContentFragment fragment;
    private boolean showProgress;

    ChatContactContentFragment$20(ChatContactContentFragment chatContactContentFragment, boolean z) {
        this.fragment = chatContactContentFragment;
        this.showProgress = z;
    }

    @Override
    public void run() {
        // true shows the loading icon and text. false hides the view whatever it was showing,
        // including an error state.
        if (this.showProgress) {
            this.fragment.emptyErrorView.show(R.drawable.common_ico_loading, R.string.state_loading);
        } else {
            this.fragment.emptyErrorView.hide();
        }
    }
}
