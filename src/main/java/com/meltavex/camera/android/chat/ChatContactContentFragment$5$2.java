/*
 * Removes the fragment's selectLayout from layout (8 is View.GONE); ChatContactContentFragment$5
 * posts it when the soft keyboard shows.
 */
package com.meltavex.camera.android.chat;

class ChatContactContentFragment$5$2 implements Runnable {
    private ChatContactContentFragment$5 owner;

    ChatContactContentFragment$5$2(ChatContactContentFragment$5 chatContactContentFragment$5) {
        this.owner = chatContactContentFragment$5;
    }

    @Override
    public void run() {
        this.owner.fragment.selectLayout.setVisibility(8);
    }
}
