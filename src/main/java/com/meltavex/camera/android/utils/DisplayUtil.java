/*
 * Converts density-independent and scaled sizes to pixels using the application context's display
 * metrics, and reports the screen size, aspect ratio, width or height from a caller's context.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meltavex.camera.android.base.RenrenApplication;

public class DisplayUtil {
    /**
     * Multiplies by density and adds 0.5 so the int cast rounds to nearest for positive input;
     * density 2.75 and 10 dp give 27.5 + 0.5 = 28 px.
     */
    public static int dipToPx(float f) {
        return (int) ((RenrenApplication.getContext().getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    public static int spToPx(float f) {
        return (int) ((RenrenApplication.getContext().getResources().getDisplayMetrics().scaledDensity * f) + 0.5d);
    }

    public static float getScreenAspectRatio(Context context) {
        Point screenSize = getScreenSize(context);
        // Height over width, so a 1080 x 1920 portrait screen gives about 1.78.
        return (1.0f * ((float) screenSize.y)) / ((float) screenSize.x);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static int getScreenWidthOrHeight(Context context, boolean z) {
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        return z ? defaultDisplay.getWidth() : defaultDisplay.getHeight();
    }

    public static int dpToPx(float f) {
        return dipToPx(f);
    }

    public static int dip2px(float f) {
        return dipToPx(f);
    }
}
