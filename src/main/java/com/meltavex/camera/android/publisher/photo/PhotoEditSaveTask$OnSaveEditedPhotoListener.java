package com.meltavex.camera.android.publisher.photo;

/**
 * Callbacks run on the application handler. onSaveSuccess gets originalPath, filePath and
 * unusedCounter, in that order.
 */
public interface PhotoEditSaveTask$OnSaveEditedPhotoListener {
    void onSaveFailed();

    void onSaveSuccess(String str, String str2, int i);
}
