/*
 * Groups the three Stamps shown side by side in one library row. StampLibraryAdapter reads edited,
 * tinyUrl, mainUrl, id and name from each Stamp.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

public class PhotoStampLibraryFragment$StampLibraryContentListItem {
    Stamp leftStamp;
    Stamp centerStamp;
    Stamp rightStamp;
    private PhotoStampLibraryFragment fragment;

    public PhotoStampLibraryFragment$StampLibraryContentListItem(PhotoStampLibraryFragment fragment) {
    }
}
