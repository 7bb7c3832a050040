/*
 * Private int codes for album types, from unset (0) through fourth (4).
 */
package com.meltavex.camera.android.photo;

public class AlbumType
{

    private static int TYPE_UNSET = 0;
    private static int TYPE_FIRST = 1;
    private static int TYPE_SECOND = 2;
    private static int TYPE_THIRD = 3;
    private static int TYPE_FOURTH = 4;

}
