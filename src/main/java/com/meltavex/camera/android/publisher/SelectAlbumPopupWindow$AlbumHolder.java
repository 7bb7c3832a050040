/*
 * Holds a row's title and size TextViews so that getView can reuse a recycled row without looking
 * them up again.
 */
package com.meltavex.camera.android.publisher;

import android.widget.TextView;

class SelectAlbumPopupWindow$AlbumHolder {
    TextView sizeView;
    TextView titleView;

    private SelectAlbumPopupWindow$AlbumHolder() {
    }

    SelectAlbumPopupWindow$AlbumHolder(byte b) {
        this();
    }
}
