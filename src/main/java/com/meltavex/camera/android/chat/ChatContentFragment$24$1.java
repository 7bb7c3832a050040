/*
 * Runnable that passes the fragment with its owner's image view, placeholder view and path to
 * ChatContentFragment.access$7000.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$24$1 implements Runnable {
    private ChatContentFragment$24 owner;

    ChatContentFragment$24$1(ChatContentFragment$24 chatContentFragment$24) {
        this.owner = chatContentFragment$24;
    }

    @Override
    public void run() {
        ChatContentFragment.access$7000(this.owner.fragment, this.owner.imageView, this.owner.placeholderView, this.owner.path);
    }
}
