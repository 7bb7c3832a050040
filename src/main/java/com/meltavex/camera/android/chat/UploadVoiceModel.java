/*
 * Mutable record of one voice upload: payload bytes, file name, sender and receiver ids, counters,
 * mode, message and finish flags, with no behaviour.
 */
package com.meltavex.camera.android.chat;

public class UploadVoiceModel {
    public byte[] data;
    public String fileName;
    public int fromId;
    public boolean isFinished;
    private boolean isCancelled;
    public ChatMessageModel message;
    public String mode;
    public int toId;
    public int totalCount;
    public int uploadedCount;
    public String vid;
}
