/*
 * Selection callback: createNew is true for the create row, which passes a null title and zero
 * ids.
 */
package com.meltavex.camera.android.publisher;

public interface SelectAlbumPopupWindow$OnAlbumSelectListener {
    void onAlbumSelected(boolean createNew, String title, long albumId, int sourceControl, int albumType);
}
