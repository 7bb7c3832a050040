package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.newnet.FileHttpResponseHandler;

/**
 * Download of an APNG emotion into the cache: once done, the emotion is loaded again from the
 * cache; a failed download closes the overlay.
 */
class ChatContentFragment$24 extends FileHttpResponseHandler {
    final ChatContentFragment fragment;
    final String path;
    final AutoAttachRecyclingImageView imageView;
    final View placeholderView;

    ChatContentFragment$24(ChatContentFragment fragment, String savePath, String url,
            AutoAttachRecyclingImageView imageView, View placeholderView) {
        this.fragment = fragment;
        this.path = url;
        this.imageView = imageView;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onSuccess(Object content) {
        RenrenApplication.getApplicationHandler().post(new ChatContentFragment$24$1(this));
    }

    @Override
    public void onFailure(Throwable error, Object content) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                fragment.apngOverlay.setVisibility(View.GONE);
            }
        });
    }
}
