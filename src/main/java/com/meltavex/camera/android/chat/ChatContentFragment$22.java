/*
 * Idle handler that plays an APNG file once in a given image view when the message queue goes idle
 * and hides the placeholder; if the file is not valid it hides the image view, the placeholder and
 * the fragment's overlay instead.
 */
package com.meltavex.camera.android.chat;

import android.net.Uri;
import android.os.MessageQueue;
import android.view.View;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.view.apng.ApngDrawable;
import com.meltavex.camera.android.view.apng.assist.FileUtils;

import java.io.File;

class ChatContentFragment$22 implements MessageQueue.IdleHandler {
    final ChatContentFragment fragment;
    private String path;
    final AutoAttachRecyclingImageView imageView;
    private View placeholderView;

    ChatContentFragment$22(ChatContentFragment chatContentFragment, String str, AutoAttachRecyclingImageView autoAttachRecyclingImageView, View view) {
        this.fragment = chatContentFragment;
        this.path = str;
        this.imageView = autoAttachRecyclingImageView;
        this.placeholderView = view;
    }

    @Override
    public boolean queueIdle() {
        File file = new File(this.path);
        if (FileUtils.isFileValid(file)) {
            ApngDrawable apngDrawable = new ApngDrawable(Uri.fromFile(file), this.path, FileUtils.readApngInfo(this.path));
            // With one play, onAnimationEnd fires after a single pass, which posts the cleanup
            // that hides the overlay and releases this drawable.
            apngDrawable.setNumPlays(1);
            apngDrawable.setAnimationListener(new ChatContentFragment$22$1(this, apngDrawable));
            this.imageView.setImageDrawable(apngDrawable);
            apngDrawable.start();
            this.imageView.setVisibility(View.VISIBLE);
            this.placeholderView.setVisibility(View.GONE);
        } else {
            this.imageView.setVisibility(View.INVISIBLE);
            this.placeholderView.setVisibility(View.GONE);
            this.fragment.apngOverlay.setVisibility(View.GONE);
        }
        // Returning false removes this idle handler after one run, so the animation is set up once
        // per registration.
        return false;
    }
}
