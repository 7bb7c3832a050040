/*
 * Smooth-scrolls selectScrollView to the right edge of selectGridView so that the grid's far end
 * comes into view.
 */
package com.meltavex.camera.android.chat;

class ChatContactContentFragment$15 implements Runnable {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$15(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void run() {
        this.fragment.selectScrollView.smoothScrollTo(this.fragment.selectGridView.getRight(), 0);
    }
}
