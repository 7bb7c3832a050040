/*
 * Set by the adapter's getView in view mode on each bind, so a tap uses the entry bound to that
 * cell, and the adapter is kept only for its context.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.photo.RenrenPhotoActivity;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.base.BaseActivity;

/**
 * View mode click: opens the photo viewer for this cell's owner, album and photo id.
 */
class ProfilePhotoWallUtil$ProfilePhotoWallAdapter$3 implements View.OnClickListener {
    private ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter;
    private ProfilePhotoWallData data;

    ProfilePhotoWallUtil$ProfilePhotoWallAdapter$3(ProfilePhotoWallUtil$ProfilePhotoWallAdapter adapter, ProfilePhotoWallData profilePhotoWallData) {
        this.adapter = adapter;
        this.data = profilePhotoWallData;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Dj").setAction("Da").commit();
        // The cast requires util.mContext to be a BaseActivity; any other context throws
        // ClassCastException here.
        RenrenPhotoActivity.openPhotoViewer((BaseActivity) this.adapter.util.mContext, this.data.userId, "", this.data.albumId, " ", this.data.photoId, -1, null);
    }
}
