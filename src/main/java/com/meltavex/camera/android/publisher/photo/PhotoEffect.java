/*
 * Holds four private static integer settings named for intensity, tone, vignette and grain.
 */
package com.meltavex.camera.android.publisher.photo;

public class PhotoEffect {

    private static int defaultIntensity = 16;
    private static int toneLevel = 7;
    private static int vignetteStrength = 20;
    private static int grainAmount = 25;

}
