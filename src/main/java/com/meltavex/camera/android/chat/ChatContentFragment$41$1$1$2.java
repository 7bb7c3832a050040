/*
 * Reports a failed send to the model's send callback with true; it is posted through the
 * fragment's mHandler.
 */
package com.meltavex.camera.android.chat;

final class ChatContentFragment$41$1$1$2 implements Runnable {
    private ChatContentFragment$41$1$1 parent;

    ChatContentFragment$41$1$1$2(ChatContentFragment$41$1$1 p) {
        this.parent = p;
    }

    public final void run() {
        this.parent.model.getSendCallBack().onSendError(true);
    }
}
