/*
 * Refreshes the friend list screen: reloads adapter data, rebuilds the side-bar letters, calls
 * access$7800 with true and access$8000 with false, and finally hides the overlay.
 */
package com.meltavex.camera.android.chat;

class ChatContactContentFragment$18 implements Runnable {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$18(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void run() {
        this.fragment.friendAdapter.refreshData();
        this.fragment.updateSideBarLetters();
        ChatContactContentFragment.access$7800(this.fragment, true);
        ChatContactContentFragment.access$8000(this.fragment, false);
        // The check keeps hideOverlay from being called when no overlay is showing.
        if (this.fragment.isOverlayShowing()) {
            this.fragment.hideOverlay();
        }
    }
}
