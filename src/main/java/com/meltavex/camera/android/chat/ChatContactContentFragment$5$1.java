/*
 * Makes the fragment's selectLayout visible (0 is View.VISIBLE); ChatContactContentFragment$5
 * posts it when the soft keyboard hides.
 */
package com.meltavex.camera.android.chat;

class ChatContactContentFragment$5$1 implements Runnable {
    private ChatContactContentFragment$5 owner;

    ChatContactContentFragment$5$1(ChatContactContentFragment$5 chatContactContentFragment$5) {
        this.owner = chatContactContentFragment$5;
    }

    @Override
    public void run() {
        this.owner.fragment.selectLayout.setVisibility(0);
    }
}
