/*
 * Hides selectLayout while the soft keyboard is shown and shows it again when the keyboard hides.
 * Each change is posted to the application handler as a runnable instead of being applied inside
 * the callback.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;

class ChatContactContentFragment$5 implements FriendsFrameLayout$OnSizeChangeCallBack {
    /**
     * Read by the posted runnables to reach selectLayout.
     */
    final ChatContactContentFragment fragment;

    ChatContactContentFragment$5(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public final void onSoftKeyboardShow() {
        RenrenApplication.getApplicationHandler().post(new ChatContactContentFragment$5$2(this));
    }

    @Override
    public final void onSoftKeyboardHide() {
        RenrenApplication.getApplicationHandler().post(new ChatContactContentFragment$5$1(this));
    }
}
