package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;

import java.util.ArrayList;

/**
 * Sends each of several picked photos as an image message, in the picked order.
 */
class ChatContentFragment$26 implements Runnable {
    private final ChatContentFragment fragment;
    private final ArrayList<PhotoInfoModel> photos;

    ChatContentFragment$26(ChatContentFragment fragment, ArrayList<PhotoInfoModel> photos) {
        this.fragment = fragment;
        this.photos = photos;
    }

    @Override
    public void run() {
        for (PhotoInfoModel photo : this.photos) {
            this.fragment.sendFileMessage(photo.filePath, ChatContentFragment.access$6100(this.fragment, photo), null);
        }
    }
}
