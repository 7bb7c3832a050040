/*
 * Handles the reply to a chat voice download. It writes the returned bytes into the chat audio
 * directory, stores that file path in the message history's data2, and reports the outcome to the
 * download callback. Every callback is posted to the application handler, so it runs on that
 * handler's thread and not on the caller's.
 */
package com.meltavex.camera.android.chat.utils;

import android.os.Handler;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseAdapter;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceDownloadResponse extends INetResponseAdapter {

    public ChatVoiceDownLoadCallBack callBack = null;
    private Handler handler = RenrenApplication.getApplicationHandler();

    public ChatMessageModel chatMessage = null;

    public VoiceDownloadResponse(ChatMessageModel chatMessage, ChatVoiceDownLoadCallBack callBack) {
        this.callBack = callBack;
        this.chatMessage = chatMessage;
    }

    @Override
    public final void onSuccess(INetRequest request, JsonObject response) {
        
        byte[] bytes = response.getBytes("voice");

        String path = response.getString("url");
        // The file name is the last "/" segment of the returned url, so "a/b/clip.amr" gives
        // "clip.amr". It is appended directly to SD_CHAT_AUDIO_PATH, so that path has to end with
        // a separator.
        String str[] = path.split("/");
        File file = new File(VarComponent.SD_CHAT_AUDIO_PATH);
        // Creates the audio directory and any missing parents before the first write.
        if (!file.exists()) {
            file.mkdirs();
        }
        
        String destPath = VarComponent.SD_CHAT_AUDIO_PATH + str[str.length - 1];
        File audioFile = new File(destPath);
        FileOutputStream fout = null;
        try {
            audioFile.createNewFile();
            fout = new FileOutputStream(audioFile);
            fout.write(bytes);
            fout.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the write goes to onError instead of the size check below, and
            // the finally block still closes the stream.
            onError(response);
            return;
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
            }
        }
       
        // An existing but empty file counts as a failure, so data2 is saved only for a non-empty
        // download.
        if (audioFile.exists() && audioFile.length() > 0) {
            MessageHistory historys = chatMessage.getMessageHistory();
            historys.data2 = destPath;
            historys.save();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onDownloadSuccess();
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onDownloadFailed();
                }
            });
        }
       
    }

    @Override
    public final void onError(JsonObject response) {
        Methods.incrementActionLogKey("611");
        // Clearing recording and notifying the callback happen together on the handler thread,
        // after action key 611 is logged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                chatMessage.recording = false;
                callBack.onDownloadError();
            }
        });

    }
}
