/*
 * Holds four private static int constants with the values one to four.
 */
package com.meltavex.camera.android.publisher.photo;

public class PhotoManager$EXTEND_EXTRA {
    private static int EXTRA_ONE = 1;
    private static int EXTRA_TWO = 2;
    private static int EXTRA_THREE = 3;
    private static int EXTRA_FOUR = 4;
}
