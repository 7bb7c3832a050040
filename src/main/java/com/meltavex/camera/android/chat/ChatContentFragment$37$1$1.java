/*
 * Posted to the application handler after a failed send step; reports the error to the model's
 * send callback with true.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$37$1$1 implements Runnable {
    ChatContentFragment$37$1 parent;

    ChatContentFragment$37$1$1(ChatContentFragment$37$1 p) {
        this.parent = p;
    }

    public void run() {
        this.parent.model.getSendCallBack().onSendError(true);
    }
}
