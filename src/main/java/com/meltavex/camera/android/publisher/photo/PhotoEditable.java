/*
 * Contract for a photo view that holds a path, bitmap and photo info, applies or clears edits,
 * reports changes and can be enabled or disabled.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Bitmap;

import com.meltavex.camera.android.photo.model.PhotoInfoModel;

public interface PhotoEditable {

    public void applyEdits();

    public void clearEdits();

    public void applyBitmap(Bitmap bitmap, boolean initial);

    public PhotoInfoModel getPhotoInfo();

    public void setPath(String path);

    public String getPath();

    public boolean isChanged();

    public void setPreviewBitmap(Bitmap previewBitmap);

    public Bitmap getBitmap();

    public void setEnabled(boolean enabled);

}
