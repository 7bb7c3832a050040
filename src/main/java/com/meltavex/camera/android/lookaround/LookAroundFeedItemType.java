/*
 * Private static constants that name the feedType codes, which the adapter compares as literal
 * numbers.
 */
package com.meltavex.camera.android.lookaround;

public class LookAroundFeedItemType {
    private static int typeBlog = 1;
    private static int typePhoto = 2;
    private static int typePhotos = 8;


    private static int typeNotice = 5;
    private static int typeVideo = 10;
    private static int typeText = 6;

}
