/*
 * Tab codes HOT 0, ALL 1 and NEWEST 2; currentTab uses 0 for hot and 1 for all.
 */
package com.meltavex.camera.android.photo.stamportaggather;

class PhotoStampOrTagGatherFragment$FilterMode {
    private static int ALL = 1;
    private static int HOT = 0;
    private static int NEWEST = 2;
    private PhotoStampOrTagGatherFragment fragment;

    private PhotoStampOrTagGatherFragment$FilterMode(PhotoStampOrTagGatherFragment fragment) {
    }
}
