/*
 * Close callback created with the 10002 notice in the group-notification receiver; onClose runs no
 * code.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$8$5 implements ChatContentFragment$NoticeLayoutMode$onCloseCallBack {
    private ChatContentFragment$8 receiver;

    ChatContentFragment$8$5(ChatContentFragment$8 receiver) {
    }

    @Override
    public final void onClose() {
    }
}
