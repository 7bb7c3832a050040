/*
 * Close callback created with the 10003 notice in the group-notification receiver; onClose runs no
 * code.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$8$7 implements ChatContentFragment$NoticeLayoutMode$onCloseCallBack {
    private ChatContentFragment$8 receiver;

    ChatContentFragment$8$7(ChatContentFragment$8 receiver) {
    }

    @Override
    public final void onClose() {
    }
}
