package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Plays an animated (APNG) emotion of a message in the chat screen's overlay.
 */
public interface ChatListAdapter$IApngAni {
    void loadApngAnim(AutoAttachRecyclingImageView view, View loadingView, String url);
}
