package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;

import java.util.ArrayList;

/**
 * Sends a single picked photo as an image message; a null or empty list sends nothing.
 */
class ChatContentFragment$27 implements Runnable {
    private final ChatContentFragment fragment;
    private final ArrayList<PhotoInfoModel> photos;

    ChatContentFragment$27(ChatContentFragment fragment, ArrayList<PhotoInfoModel> photos) {
        this.fragment = fragment;
        this.photos = photos;
    }

    @Override
    public void run() {
        if (this.photos != null && !this.photos.isEmpty()) {
            PhotoInfoModel photo = this.photos.get(0);
            this.fragment.sendFileMessage(photo.filePath, ChatContentFragment.access$6100(this.fragment, photo), null);
        }
    }
}
