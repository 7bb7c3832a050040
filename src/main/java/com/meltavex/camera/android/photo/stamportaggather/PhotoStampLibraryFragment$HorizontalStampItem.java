package com.meltavex.camera.android.photo.stamportaggather;

/**
 * One image in a horizontal stamp strip. Its imageUrl is passed through thumbnailUrl before
 * loading.
 */
class PhotoStampLibraryFragment$HorizontalStampItem {
    int index;
    long startTime;
    long endTime;
    String imageUrl;
    int width;
    int height;
    long size;
    private PhotoStampLibraryFragment fragment;
    String mName;
    int mType;

    private PhotoStampLibraryFragment$HorizontalStampItem(PhotoStampLibraryFragment fragment) {
    }

    PhotoStampLibraryFragment$HorizontalStampItem(PhotoStampLibraryFragment fragment, byte b) {
        this(fragment);
    }
}
