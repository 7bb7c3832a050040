/*
 * Runnable that sets the publisher icon in the activity's base layout to the skin-theme drawable.
 * It does so only when a custom theme is active and the caller passed true for showPublisherIcon;
 * otherwise it does nothing.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

 class NewDesktopActivity$33 implements Runnable {
    private boolean showPublisherIcon;
    private NewDesktopActivity activity;

    NewDesktopActivity$33(NewDesktopActivity activity, boolean showPublisherIcon) {
        this.activity = activity;
        this.showPublisherIcon = showPublisherIcon;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (ThemeManager.getInstance().isCustomTheme() && this.showPublisherIcon) {
            this.activity.baseLayout.setPublisherIcon(R.drawable.hun_skin_icn_theme);
        }
    }
}
