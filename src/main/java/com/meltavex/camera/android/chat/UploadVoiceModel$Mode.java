/*
 * Holds a single private string constant, "end", and no other members.
 */
package com.meltavex.camera.android.chat;

public final class UploadVoiceModel$Mode {
    private static String END = "end";
}
