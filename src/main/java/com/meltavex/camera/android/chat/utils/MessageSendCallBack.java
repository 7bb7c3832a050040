/*
 * Callbacks that report a chat message send starting, succeeding or failing.
 */
package com.meltavex.camera.android.chat.utils;

public interface MessageSendCallBack {
    void onSendError(boolean newIq);
    
    void onSendStart();
    
    void onSendSuccess();
}
