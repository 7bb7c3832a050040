/*
 * Runnable posted to the UI thread after a successful profile response; it asks the theme manager
 * to refresh the current theme.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.ui.base.resources.ThemeManager;

class NewDesktopActivity$29$1 implements Runnable {
    private NewDesktopActivity$29 owner;

    NewDesktopActivity$29$1(NewDesktopActivity$29 owner) {
    }

    @Override // java.lang.Runnable
    public void run() {
        ThemeManager.getInstance().refreshTheme();
    }
}
