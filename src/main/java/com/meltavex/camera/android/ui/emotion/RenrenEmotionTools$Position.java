/*
 * Holds a private start and end offset pair, without accessors.
 */
package com.meltavex.camera.android.ui.emotion;

public class RenrenEmotionTools$Position {
    private int end;
    private int start;
}
