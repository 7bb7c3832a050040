/*
 * Mutable data holder with no behaviour of its own, describing one horizontal stamp group and its
 * list of HorizontalStampItem images. StampHorizontalAdapter reads count from the entry at its
 * highlight index to fill the badge.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.List;

class PhotoStampLibraryFragment$HorizontalStampModel {
    String description;
    boolean checked;
    List<PhotoStampLibraryFragment$HorizontalStampItem> items;
    int count;
    int sortOrder;
    String iconUrl;
    String subtitle;
    Stamp stamp;
    private PhotoStampLibraryFragment fragment;
    String name;
    int type;

    private PhotoStampLibraryFragment$HorizontalStampModel(PhotoStampLibraryFragment fragment) {
    }

    PhotoStampLibraryFragment$HorizontalStampModel(PhotoStampLibraryFragment fragment, byte b) {
        this(fragment);
    }
}
