/*
 * Copies a completed album load into the gallery activity. The album items go into a freshly built
 * list, and the album ids are appended to the activity's existing id list.
 */
package com.meltavex.camera.android.gallery;

import java.util.ArrayList;

class AlbumLoadListener implements LoadAlbumListener {
    private GalleryActivity activity;

    AlbumLoadListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumsLoaded(ArrayList<AlbumItem> albumItems, ArrayList<String> albumIdList) {
        // A null or empty result leaves the activity's albums as they were, so an earlier load
        // stays in place.
        if (albumItems != null && albumItems.size() > 0) {
            activity.albumItems = new ArrayList<AlbumItem>();
            activity.albumItems.addAll(albumItems);
            activity.albumIdList.addAll(albumIdList);
        }

    }
}
