/*
 * Crop listener stored as the layout's cropListener. When cropping finishes, it reads the cropped
 * file at the Uri's path into bytes and uploads it as the new head image, and
 * ProfileHeaderLayout$14$1 receives the reply.
 */
package com.meltavex.camera.android.profile;

import android.net.Uri;

import com.meltavex.camera.android.publisher.photo.PhotoManager$CropListener;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetResponse;

class ProfileHeaderLayout$14 implements PhotoManager$CropListener {
    final ProfileHeaderLayout layout;

    ProfileHeaderLayout$14(ProfileHeaderLayout profileHeaderLayout) {
        this.layout = profileHeaderLayout;
    }

    @Override
    public final void onCropped(Uri uri) {
        INetResponse response = new ProfileHeaderLayout$14$1(this);
        ServiceProvider.uploadHeadImage(Methods.toByteArray(uri.getPath()), 0, "10551", "", response, 0);
    }
}
