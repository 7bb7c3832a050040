/*
 * Saves the mini publisher's unsent draft through MiniPublisherDraftDAO under a key made from the
 * holder's timestamp and userId.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class PhotosNew$28 implements MiniPublisherMode.onSaveModeListener {
    private PhotosNew photosNew;

    PhotosNew$28(PhotosNew photosNew) {
        this.photosNew = photosNew;
    }

    @Override // com.meltavex.camera.android.miniPublisher.MiniPublisherMode.onSaveModeListener
    public final void onSaveMode(String draft) {
        MiniPublisherDraftDAO miniPublisherDraftDAO = new MiniPublisherDraftDAO();
        // Example: timestamp 123 and userId 45 give the key "12345", since the two decimal strings
        // are joined with no separator.
        miniPublisherDraftDAO.insertDraft(RenrenApplication.getContext(), String.valueOf(this.photosNew.picsDataHolder.timestamp) + String.valueOf(this.photosNew.picsDataHolder.userId), draft);
    }
}
