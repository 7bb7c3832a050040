/*
 * The two sources an encode can come from, stored by setEncodeFromType.
 */
package com.meltavex.camera.android.shortvideo.utils;

public enum VideoEncodeFromType {
    VIDEORECORD,
    VIDEOCUTTER;

    private VideoEncodeFromType() {
    }
}
