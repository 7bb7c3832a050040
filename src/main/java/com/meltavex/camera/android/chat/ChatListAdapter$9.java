/*
 * Handles the download of a chat message's file. Success stores the local path in the message
 * history and saves it, and failure shows a toast; both clear the model's isSecret flag. Status
 * changes are posted as runnables to the application handler, so they run on that handler's
 * thread. Each progress callback posts the number of bytes read so far.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;
import java.io.IOException;

class ChatListAdapter$9 extends FileHttpResponseHandler {
    private ChatListAdapter adapter;
    private String filePath;
    /**
     * Kept package-visible and final so the posted runnables can read it through their owner.
     */
    final ChatMessageModel model;

    ChatListAdapter$9(ChatListAdapter adapter, ChatMessageModel model, String file) {
        this.model = model;
        this.filePath = file;
    }

    @Override
    public final void onFailure(Throwable error, Object content) {
        super.onFailure(error, (File) content);
        // Once this flag is cleared, anything that reads isSecret sees false, including
        // ChatListAdapter$10's isActive.
        this.model.isSecret = false;
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$9$3(this));
        // An IOException shows the message asking to check the SD card. Any other error shows the
        // plain failure text.
        if (error instanceof IOException) {
            Methods.showToast("下载失败，请检查SD卡。", true);
        } else {
            Methods.showToast("下载失败", true);
        }
    }

    @Override
    public final void onSuccess(Object content) {
        this.model.isSecret = false;
        // data3 takes the downloaded file's path. save then persists it, so the stored history
        // points at the local file.
        this.model.getMessageHistory().data3 = this.filePath;
        this.model.getMessageHistory().save();
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$9$1(this));
        StatisticsManager.logShortVideo(null, null, "1");
    }

    @Override
    public final void onProgress(int byteRead, int totalSize) {
        super.onProgress(byteRead, totalSize);
        new StringBuilder("video download progress----").append(byteRead).append("byteCount---").append(totalSize);
        // Only byteRead is forwarded and totalSize is dropped. For example, 4096 of 20480 bytes
        // reaches the model as 4096.
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$9$2(this, byteRead));
    }

    /**
     * Repeats onSuccess step for step.
     */
    private void onDownloadDone() {
        this.model.isSecret = false;
        this.model.getMessageHistory().data3 = this.filePath;
        this.model.getMessageHistory().save();
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$9$1(this));
        StatisticsManager.logShortVideo(null, null, "1");
    }

    /**
     * Repeats onFailure but takes the File directly instead of casting it.
     */
    private void handleFailure(Throwable error, File content) {
        super.onFailure(error, content);
        this.model.isSecret = false;
        RenrenApplication.getApplicationHandler().post(new ChatListAdapter$9$3(this));
        if (error instanceof IOException) {
            Methods.showToast("下载失败，请检查SD卡。", true);
        } else {
            Methods.showToast("下载失败", true);
        }
    }
}
