/*
 * Implements every send callback as an empty method, so a send reported through it changes no
 * message status.
 */
package com.meltavex.camera.android.chat.utils;

public class ReadSecretMessageSendImpl implements MessageSendCallBack {

    @Override
    public void onSendError(boolean newIq) {
    }

    @Override
    public void onSendStart() {
    }

    @Override
    public void onSendSuccess() {
    }
}
