/*
 * Click handler for a photo cell that does nothing while PhotosNew.isRequesting is set. Otherwise
 * picsDataHolder.lastPosition decides between opening the photo viewer for this photo and
 * returning the holder to the calling activity.
 */
package com.meltavex.camera.android.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class PhotosNew$27 implements View.OnClickListener {
    private PhotosNew photosNew;
    private long photoId;

    PhotosNew$27(PhotosNew photosNew, long photoId) {
        this.photosNew = photosNew;
        this.photoId = photoId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.photosNew.isRequesting) {
            return;
        }
        if (this.photosNew.picsDataHolder.lastPosition == -1) {
            // startTime takes the clicked photoId in both branches.
            this.photosNew.picsDataHolder.startTime = this.photoId;
            // The clicked view's bitmap is stored on the application object before
            // RenrenPhotoActivity.openPhotoHolder is called.
            Bitmap imageViewBitmap = Methods.getImageViewBitmap(view);
            ((RenrenApplication) this.photosNew.getApplication()).setBitmap(imageViewBitmap);
            RenrenPhotoActivity.openPhotoHolder(this.photosNew, this.photosNew.picsDataHolder, 1, view);
        } else if (this.photosNew.picsDataHolder.lastPosition == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            this.photosNew.picsDataHolder.lastPosition = -1;
            this.photosNew.picsDataHolder.startTime = this.photoId;
            bundle.putParcelable("pics_data_holder", this.photosNew.picsDataHolder);
            bundle.putBoolean("load_source", true);
            intent.putExtras(bundle);
            this.photosNew.setResult(-1, intent);
            this.photosNew.finish();
        }
    }
}
