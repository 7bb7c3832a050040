/*
 * Tracks an image message's send status, writing 8 on start, 6 on error and 9 on success. After
 * success it deletes the file named in data2 on a new thread.
 */
package com.meltavex.camera.android.chat.utils;

import android.text.TextUtils;

import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.gallery.MultiImageManager;

import java.io.File;

public class SecretImageSendImpl implements MessageSendCallBack{

    public ChatMessageModel message = null;
    
    public SecretImageSendImpl(ChatMessageModel chatMessage){
        this.message = chatMessage;
    }

    @Override
    public void onSendError(boolean isNet) {
        message.setSendStatus(6, 0);
    }

    @Override
    public void onSendStart() {
        message.setSendStatus(8, 0);
    }

    @Override
    public void onSendSuccess() {
        message.setSendStatus(9, 0);
        // Deleting on a separate thread keeps file I/O off the calling thread. Only a non-empty
        // path that starts with the image cache directory is deleted.
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                String path = message.getMessageHistory().data2;
                if(!TextUtils.isEmpty(path)&&path.startsWith(MultiImageManager.getImageCacheDir())){
                    File file = new File(path);
                    if(file.exists()) file.delete();
                }
            
            }
        }).start();
    }

}
