/*
 * Callbacks a photo save uses to report failure, or success with its paths.
 */
package com.meltavex.camera.android.publisher.photo;

public interface PhotoEditSaveTask$OnSaveEditedPhotoListener {
    void onSaveFailed();

    void onSaveSuccess(String originalPath, String filePath, int unusedCounter);
}
