/*
 * Broadcast receiver that reads the scheme-specific part of the intent's data URI. It reloads the
 * theme list when that part names one of two theme prefixes. It switches back to the app's own
 * theme when that part equals the theme name saved in preferences.
 */
package com.meltavex.camera.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

 class NewDesktopActivity$30 extends BroadcastReceiver {
    private NewDesktopActivity activity;

    NewDesktopActivity$30(NewDesktopActivity activity) {
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
        // Matching is by substring, so any value that contains either prefix triggers a reload.
        if (schemeSpecificPart.contains("com.meltavex.concept.android.theme") || schemeSpecificPart.contains("com.meltavex.concept.android.vip.theme")) {
            ThemeManager.getInstance().reloadThemeList(context);
        }
        // Mode 0 is MODE_PRIVATE, and an unset ThemeName reads as "default". Both checks run
        // independently, so one broadcast can both reload and switch.
        if (schemeSpecificPart.equals(RenrenApplication.getContext().getSharedPreferences("CorrectThemeSetting", 0).getString("ThemeName", "default"))) {
            ThemeManager.getInstance().switchTheme("com.meltavex.camera.android");
        }
    }
}
