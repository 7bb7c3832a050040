/*
 * Runnable that swaps an image view back to its placeholder view; both views are captured at
 * construction, so every run acts on the same pair.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Shows the placeholder and hides the image; the image keeps its layout space (INVISIBLE).
 */
class ChatContentFragment$23 implements Runnable {
    private AutoAttachRecyclingImageView imageView;
    private View placeholderView;

    ChatContentFragment$23(ChatContentFragment chatContentFragment, AutoAttachRecyclingImageView autoAttachRecyclingImageView, View view) {
        this.imageView = autoAttachRecyclingImageView;
        this.placeholderView = view;
    }

    @Override
    public void run() {
        // Running it again repeats the same two visibility changes, with no further effect.
        this.imageView.setVisibility(View.INVISIBLE);
        this.placeholderView.setVisibility(View.VISIBLE);
    }
}
