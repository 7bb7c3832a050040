/*
 * Version-aware helpers: postRunnable runs a task on the next animation frame from API 16 on, and
 * getSecondByte extracts bits 8 to 15 of an int.
 */
package com.meltavex.camera.android.photo;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class Compat
{
    private static final int minAnimationSdk = 16;

    public static void postRunnable(View view, Runnable runnable)
    {
        if (Build.VERSION.SDK_INT >= minAnimationSdk)
            postOnAnimationCompat(view, runnable);
        else {
            // Below API 16, a 16 ms delay stands in for one frame at about 60 Hz.
            view.postDelayed(runnable, 16L);
        }
    }

    @TargetApi(16)
    private static void postOnAnimationCompat(View view, Runnable runnable)
    {
        view.postOnAnimation(runnable);
    }

    public static int getSecondByte(int value)
    {
        return Build.VERSION.SDK_INT >= 11 ? getSecondByteApi11(value) : getSecondByteLegacy(value);
    }

    @TargetApi(5)
    private static int getSecondByteLegacy(int value)
    {
        // Example: 0x1234 masks to 0x1200, and the shift right by 8 gives 0x12.
        return (0xFF00 & value) >> 8;
    }

    @TargetApi(11)
    private static int getSecondByteApi11(int value)
    {
        return (0xFF00 & value) >> 8;
    }
}
