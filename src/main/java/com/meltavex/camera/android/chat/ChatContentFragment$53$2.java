/*
 * Close callback for a notice layout. Its onClose does nothing, so closing the notice has no
 * further effect.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$53$2 implements ChatContentFragment$NoticeLayoutMode$onCloseCallBack {
    private ChatContentFragment$53 response;

    ChatContentFragment$53$2(ChatContentFragment$53 response) {
    }

    @Override
    public final void onClose() {
    }
}
