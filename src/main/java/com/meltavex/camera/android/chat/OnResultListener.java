package com.meltavex.camera.android.chat;

/**
 * Outcome of a room request (create a room, invite to a room) made from the contact picker.
 */
public interface OnResultListener {
    void onResultSuccess(long userId, String message);

    void onResultFailed(int errorCode, String message);
}
