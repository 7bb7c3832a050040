/*
 * Close callback created with the 10001 notice in the group-notification receiver; onClose runs no
 * code.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$8$3 implements ChatContentFragment$NoticeLayoutMode$onCloseCallBack {
    private ChatContentFragment$8 receiver;

    ChatContentFragment$8$3(ChatContentFragment$8 receiver) {
    }

    @Override
    public final void onClose() {
    }
}
