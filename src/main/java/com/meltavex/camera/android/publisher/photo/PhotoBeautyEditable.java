/*
 * Extends PhotoEditable with getters for the photo view, BeautyFaceTouchView, touch layout, image
 * view and text view.
 */
package com.meltavex.camera.android.publisher.photo;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.photo.RenrenPhotoBaseView;

public interface PhotoBeautyEditable extends PhotoEditable {
    RenrenPhotoBaseView getPhotoView();
    BeautyFaceTouchView getTouchView();
    PhotoBeautyTouchLayout getTouchLayout();
    ImageView getImageView();
    TextView getTextView();
}
