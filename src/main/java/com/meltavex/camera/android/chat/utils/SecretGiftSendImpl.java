/*
 * Tracks a gift message's send status: start writes 8 and error writes 6. Success writes 9,
 * submits a usage log event, then deletes the cached file named in data2 on a new thread.
 */
package com.meltavex.camera.android.chat.utils;

import android.text.TextUtils;

import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.gallery.MultiImageManager;
import com.meltavex.camera.android.statisticsLog.OpLog;

import java.io.File;

public class SecretGiftSendImpl implements MessageSendCallBack{
    
    public ChatMessageModel message = null;
    
    public SecretGiftSendImpl(ChatMessageModel chatMessage){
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
        // Logs the successful send with fixed event and mode codes before the cleanup thread
        // starts.
        OpLog.create("Gd").setMode("Aa").submit();
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                String path = message.getMessageHistory().data2;
                // Only a non-empty path inside the image cache directory is deleted, so files
                // stored elsewhere stay in place.
                if(!TextUtils.isEmpty(path)&&path.startsWith(MultiImageManager.getImageCacheDir())){
                    File file = new File(path);
                    if(file.exists()) file.delete();
                }
            
            }
        }).start();
        
    }

}
