/*
 * Click listener that opens the photo owner's home page. When picsData.userHeadUrl is empty, it
 * first asks ServiceProvider.getPhotoList for one photo of the album, and the
 * RenrenPhotoActivity$28$1 callback fills the url and opens the home page. Otherwise it opens the
 * page at once.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;

class RenrenPhotoActivity$28 implements View.OnClickListener {
    final RenrenPhotoActivity act;

    RenrenPhotoActivity$28(RenrenPhotoActivity renrenPhotoActivity) {
        this.act = renrenPhotoActivity;
    }

    @Override
    public void onClick(View view) {
        // the head url has to be fetched first if it is not known yet
        if (this.act.picsData.userHeadUrl.equals("")) {
            ServiceProvider.getPhotoList(0, this.act.picsData.albumId, this.act.picsData.userId, 1, 1, 0, this.act.picsData.albumPassword, new RenrenPhotoActivity$28$1(this), false, true);
        } else {
        	RenrenPhotoActivity.openUserHome(this.act);
        }
    }
}
