package com.meltavex.camera.android.photo.stamportaggather;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.ArrayList;

/**
 * A section's capture button: opens the camera with the section's stamp chosen when there is one.
 */
class PhotoStampLibraryFragment$14 implements View.OnClickListener {
    private PhotoStampLibraryFragment fragment;
    private Stamp stamp;
    private int stampType;
    private boolean isAddAll;
    private String title;

    PhotoStampLibraryFragment$14(PhotoStampLibraryFragment fragment, Stamp stamp, int stampType, boolean isAddAll, String title) {
        this.fragment = fragment;
        this.stamp = stamp;
        this.stampType = stampType;
        this.isAddAll = isAddAll;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // As the tag gathers' capture button: a type 3 section whose add_tag was 1 hands its name on.
        this.fragment.getHostActivity().removeFromExtra("tag_gather_fragment_tag_name");
        Bundle data = new Bundle();
        if (this.stamp != null) {
            ArrayList<Stamp> stamps = new ArrayList<Stamp>();
            stamps.add(this.stamp);
            data.putParcelableArrayList("stamp_list", stamps);
        }
        if (this.stampType == 3 && this.isAddAll) {
            this.fragment.getHostActivity().putFromExtra("tag_gather_fragment_tag_name", this.title);
        }
        this.fragment.getHostActivity().startPhotoCapture(PhotoManager.clearVideoOption(31, 16), data, 0);
    }
}
