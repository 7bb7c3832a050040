/*
 * Switches the given WebSettings' plugin state to ON.
 */
package com.meltavex.camera.android.utils;

import android.webkit.WebSettings;

public class RenRenWebPluginSetting {
    public static void enablePlugins(WebSettings setting) {
        setting.setPluginState(WebSettings.PluginState.ON);
    }
}
