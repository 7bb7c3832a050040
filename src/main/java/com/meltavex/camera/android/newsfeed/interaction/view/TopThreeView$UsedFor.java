/*
 * Holds two private static style codes: defaultStyle 1 and noneStyle 0.
 */
package com.meltavex.camera.android.newsfeed.interaction.view;

public class TopThreeView$UsedFor {
    private static int defaultStyle = 1;
    private static int noneStyle = 0;
}
