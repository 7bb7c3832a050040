/*
 * Runnable passed to runOnUiThread that appends one message to the chat list through the
 * fragment's adapter. It reaches the fragment through the request, its listener and the ChatEvent.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$ChatEvent$7$1$1 implements Runnable {
    private ChatContentFragment$ChatEvent$7$1 request;
    private ChatMessageModel message;

    ChatContentFragment$ChatEvent$7$1$1(ChatContentFragment$ChatEvent$7$1 request, ChatMessageModel message) {
        this.request = request;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.request.listener.chatEvent.fragment.chatAdapter.addMessageToListView(this.message, true);
    }
}
