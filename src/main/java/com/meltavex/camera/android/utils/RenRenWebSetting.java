/*
 * Turns on the application cache for the given WebSettings object.
 */
package com.meltavex.camera.android.utils;

import android.webkit.WebSettings;

public class RenRenWebSetting {
    public static void enableAppCache(WebSettings setting) {
        setting.setAppCacheEnabled(true);
    }
}
