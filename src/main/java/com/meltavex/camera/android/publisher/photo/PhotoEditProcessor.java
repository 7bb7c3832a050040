package com.meltavex.camera.android.publisher.photo;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves the editor's photos one after another on a background thread.
 */
final class PhotoEditProcessor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static void submitSave(PhotoInfoModel model, PhotoEditSaveTask$OnSaveEditedPhotoListener listener) {
        executor.execute(new PhotoEditSaveTask(model, listener));
    }
}
