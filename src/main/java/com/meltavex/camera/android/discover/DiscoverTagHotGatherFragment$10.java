/*
 * Click handler for a stamp row's capture button. It puts the row's Stamp, if there is one, into a
 * Bundle and opens photo capture through the host activity, passing the tag name along as an extra
 * when the row qualifies.
 */
package com.meltavex.camera.android.discover;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.publisher.photo.PhotoManager;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.ArrayList;

class DiscoverTagHotGatherFragment$10 implements View.OnClickListener {
    private DiscoverTagHotGatherFragment fragment;
    private Stamp stamp;
    private int tagType;
    private boolean showTag;
    private String tagName;

    DiscoverTagHotGatherFragment$10(DiscoverTagHotGatherFragment fragment, Stamp stamp, int tagType, boolean showTag, String tagName) {
        this.fragment = fragment;
        this.stamp = stamp;
        this.tagType = tagType;
        this.showTag = showTag;
        this.tagName = tagName;
    }

    @Override
    public void onClick(View view) {
        // Any tag name left by an earlier click is cleared first, so a row that fails the tag
        // condition never inherits a stale name.
        fragment.getHostActivity().removeFromExtra("tag_gather_fragment_tag_name");
        Bundle data = new Bundle();
        if (stamp != null) {
            ArrayList stamps = new ArrayList<>();
            stamps.add(stamp);
            data.putParcelableArrayList("stamp_list", stamps);
        }
        // The request code is whatever PhotoManager.clearVideoOption returns for 31 and 16, and it
        // goes unchanged to startPhotoCapture.
        int requestCode = PhotoManager.clearVideoOption(31, 16);
        // 转到tag写真集的拍照
        if (tagType == 3
                && showTag) {
            // Only a type-3 stamp whose hasTag flag was set carries its name into the capture
            // flow.
            fragment.getHostActivity().putFromExtra("tag_gather_fragment_tag_name", tagName);
        }
        fragment.getHostActivity().startPhotoCapture(
                requestCode,
                data,
                0);
    }
}
