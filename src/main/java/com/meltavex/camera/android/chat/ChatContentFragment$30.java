package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Lets the chat list play APNG emotions in the fragment's overlay.
 */
class ChatContentFragment$30 implements ChatListAdapter$IApngAni {
    private final ChatContentFragment fragment;

    ChatContentFragment$30(ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadApngAnim(AutoAttachRecyclingImageView view, View loadingView, String url) {
        ChatContentFragment.access$7000(fragment, view, loadingView, url);
    }
}
