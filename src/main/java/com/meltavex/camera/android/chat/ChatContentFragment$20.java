/*
 * Keyboard size callback that posts to the fragment's chatHandler: code 2 when the keyboard shows
 * while the input bar is not visible, and code 3 whenever it hides.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$20 implements AudioChatChangeByPadLayout$OnSizeChangeCallBack {
    private ChatContentFragment fragment;

    ChatContentFragment$20(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public final void onKeyboardShown() {
        if (this.fragment.inputBar.getVisibility() != 0) {
            this.fragment.chatHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public final void onKeyboardHidden() {
        this.fragment.chatHandler.sendEmptyMessage(3);
    }
}
