/*
 * Runnable that the album-info response posts when the server returns error code 20001. It shows a
 * dialog whose button and dismiss listener both end the screen.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class PhotosNew$10$3 implements Runnable {
    final PhotosNew$10 owner;

    PhotosNew$10$3(PhotosNew$10 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(this.owner.host).setTitle(
                NewsfeedUtils.getString(2131428660)).setPositiveButton("确定",
                new PhotosNew$10$3$1(this)).create();
        // Touches outside the dialog don't cancel it, so it closes only through paths that finish
        // the host.
        dialog.setTouchOutsideCancelable(false);
        dialog.setOnDismissListener(new PhotosNew$10$3$2(this));
        dialog.show();
    }
}
