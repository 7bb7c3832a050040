/*
 * Integer constants for the header states LiveAutoScrollLayout moves between: idle, hidden and
 * shown.
 */
package com.meltavex.camera.android.live.view;

interface LiveAutoScrollLayout$TitleBarState {
    static final int IDLE = 0;
    static final int HIDDEN = 1;
    static final int SHOWN = 2;
}
