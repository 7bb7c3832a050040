/*
 * Runnable passed to runOnUiThread that appends one sent emotion message to the chat list through
 * the fragment's adapter.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$ChatEvent$8$1 implements Runnable {
    private ChatContentFragment$ChatEvent$8 request;
    private ChatMessageModel message;

    ChatContentFragment$ChatEvent$8$1(ChatContentFragment$ChatEvent$8 request, ChatMessageModel message) {
        this.request = request;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.request.chatEvent.fragment.chatAdapter.addMessageToListView(this.message, true);
    }
}
