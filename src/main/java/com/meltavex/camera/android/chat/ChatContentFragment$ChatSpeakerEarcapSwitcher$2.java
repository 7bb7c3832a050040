/*
 * Runnable posted by restorePlayback, 1000 ms after the notice is shown, that removes the notice
 * content from the fragment's root layout.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$ChatSpeakerEarcapSwitcher$2 implements Runnable {
    private ChatContentFragment$ChatSpeakerEarcapSwitcher switcher;

    ChatContentFragment$ChatSpeakerEarcapSwitcher$2(ChatContentFragment$ChatSpeakerEarcapSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override // java.lang.Runnable
    public void run() {
        ChatContentFragment$NoticeLayoutMode.INSTANCE.removeContent(this.switcher.fragment.rootLayout);
    }
}
