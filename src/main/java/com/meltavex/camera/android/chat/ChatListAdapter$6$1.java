/*
 * Progress handler used while a public account opens. It ignores show and hide calls and
 * re-enables the tapped view on completion.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatListAdapter$6$1 implements PublicServiceSettingFragment.IProgressHandler {
    private ChatListAdapter$6 owner;
    private View view;

    ChatListAdapter$6$1(ChatListAdapter$6 owner, View view) {
        this.view = view;
    }

    @Override
    public final void showProgress() {
    }

    @Override
    public final void hideProgress() {
    }

    @Override
    public final void onComplete() {
        // Undoes the setEnabled(false) done before the open call, so the view accepts taps again.
        this.view.setEnabled(true);
    }
}
