/*
 * Uploads the cropped image file, read fully into bytes, as a wall photo and sends the reply to
 * the adapter's upload listener. The photo id and action type are read from the wall when the crop
 * finishes, so the click handlers must set them before they bind this listener.
 */
package com.meltavex.camera.android.profile;

import android.net.Uri;

import com.meltavex.camera.android.publisher.photo.PhotoManager$CropListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Methods;

class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$4 implements PhotoManager$CropListener {
    private ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter;

    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$4(ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCropped(Uri uri) {
        OpLog.create("Dj").setAction("Ba").commit();
        ServiceProvider.uploadProfilePhoto(Methods.toByteArray(uri.getPath()), this.adapter.photoInfoListener, this.adapter.util.selectedPhotoId, this.adapter.util.actionType);
    }
}
