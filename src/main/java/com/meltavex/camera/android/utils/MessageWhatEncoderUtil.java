/*
 * Holds four private int constants; the shift 0x1 << 1 evaluates to 2.
 */
package com.meltavex.camera.android.utils;

public class MessageWhatEncoderUtil {

    private static int MSG_WHAT_1 = 0x1;
    private static int MSG_WHAT_2 = 0x1 << 1;
    private static int MSG_WHAT_3 = 3;
    private static int MSG_WHAT_NEG1 = -1;
}
