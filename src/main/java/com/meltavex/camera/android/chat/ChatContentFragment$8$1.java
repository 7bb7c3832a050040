/*
 * Close callback for the pending-activities notice built by the group-notification receiver;
 * onClose runs no code.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$8$1 implements ChatContentFragment$NoticeLayoutMode$onCloseCallBack {
    private ChatContentFragment$8 receiver;

    ChatContentFragment$8$1(ChatContentFragment$8 receiver) {
    }

    @Override
    public final void onClose() {
    }
}
