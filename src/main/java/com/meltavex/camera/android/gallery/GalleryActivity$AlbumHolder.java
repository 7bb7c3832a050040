/*
 * Holds one album row's name, count and divider views, so recycled rows skip repeated findViewById
 * lookups.
 */
package com.meltavex.camera.android.gallery;

import android.view.View;
import android.widget.TextView;

class GalleryActivity$AlbumHolder {
    TextView titleView;
    TextView countView;
    View dividerView;

    private GalleryActivity$AlbumHolder() {
    }

    GalleryActivity$AlbumHolder(byte b) {
        this();
    }
}
