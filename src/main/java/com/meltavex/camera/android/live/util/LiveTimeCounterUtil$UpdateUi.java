/*
 * Listener that receives the remaining tick count on each countdown step.
 */
package com.meltavex.camera.android.live.util;

public interface LiveTimeCounterUtil$UpdateUi
{
    void onTick(final long remaining);
}
