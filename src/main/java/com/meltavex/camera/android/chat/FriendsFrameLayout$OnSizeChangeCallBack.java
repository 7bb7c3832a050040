/*
 * Callbacks that FriendsFrameLayout fires when a height change reads as the soft keyboard showing
 * or hiding.
 */
package com.meltavex.camera.android.chat;

public interface FriendsFrameLayout$OnSizeChangeCallBack {
    void onSoftKeyboardShow();

    void onSoftKeyboardHide();
}
