/*
 * Tracks an image message's send status: error writes status 6, and start and success both write
 * status 7. After a successful send, a new thread deletes the local image file if it lies inside
 * the image cache directory.
 */
package com.meltavex.camera.android.chat.utils;

import android.text.TextUtils;

import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;

import java.io.File;

public class ImageSendImpl implements MessageSendCallBack {

    public ChatMessageModel message = null;

    public ImageSendImpl(ChatMessageModel chatMessage) {
        this.message = chatMessage;
    }

    @Override
    public void onSendError(boolean isNet) {
        this.message.setSendStatus(6, 0);
    }

    @Override
    public void onSendStart() {
        this.message.setSendStatus(7, 0);
    }

    @Override
    public void onSendSuccess() {
        this.message.setSendStatus(7, 0);
        new Thread(new Runnable() {

            @Override
            public void run() {
                String path = null;
                MessageHistory messageHistory = message.getMessageHistory();

                // App messages keep the local file path in data1, and every other message type
                // keeps it in data2.
                if (messageHistory.type == MessageType.APPMSG) {
                    path = messageHistory.data1;
                } else {
                    path = messageHistory.data2;
                }

                // Deletion needs a non-empty path that starts with the image cache directory, so
                // files stored anywhere else are never touched.
                if (!TextUtils.isEmpty(path)
                        && path.startsWith(MultiImageManager.getImageCacheDir())) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }

            }
        }).start();

    }

}
