package com.meltavex.camera.android.music.ugc.model;

/**
 * An error of recording or playing a voice: a numeric code (1000 play, 2001 recorder, 3000 file,
 * 4001 too short, ...) and a message.
 */
public class ErrorEvent {
    private int errorCode;
    private String errorMessage;

    public ErrorEvent(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
