/*
 * A single enum instance that shows log messages in a floating LogMonitorView, but only in debug
 * mode and while enabled. The enabled state starts from SettingManager. Calls from other threads
 * are posted to the application handler, so logView is created, written and hidden on the main
 * thread. The view is created lazily on the first print.
 */
package com.meltavex.camera.android.ui.view;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

public enum LogMonitor {
    INSTANCE;

    LogMonitorView logView;
    private boolean enabled = false;

    LogMonitor() {
        enabled = SettingManager.getInstance().isShowLogMonitor();
    }

    public final void log(final String msg) {
        if (AppConfig.isDebugMode()) {
            if (!enabled) {
                return;
            }
            // Off the main thread, print is posted so that the view is only touched on the main
            // thread.
            if (Methods.isOnMainThread()) {
                print(msg);
            } else {
                RenrenApplication.getApplicationHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        print(msg);
                    }
                });
            }
        }
    }

    final void print(final String msg) {
        if (logView == null) {
            init();
        }
        logView.log(msg);
    }

    private void init() {
        logView = new LogMonitorView(false);
        int recommendWidth = Variables.screenWidthForPortrait - Methods.densityToPx(10) * 2;
        // For a 1080 px screen width where densityToPx(10) gives 30, the width is 1020 and the
        // height is 1020*10/16 = 637 after integer division.
        int recommendHeight = recommendWidth * 10 / 16;
        logView.setWidth(recommendWidth);
        logView.setHeight(recommendHeight);
        logView.show();
    }

    public final void setEnabled(final boolean enabled) {
        // dismiss runs while the old flag still holds, because dismiss returns early when enabled
        // is false; this way disabling hides a view that is currently showing.
        if (!enabled && AppConfig.isDebugMode()) {
            dismiss();
        }
        this.enabled = enabled;
    }

    private void dismiss() {
        if (!AppConfig.isDebugMode()) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (Methods.isOnMainThread()) {
            if (logView != null) {
                logView.hide();
                // Clearing logView makes the next print, after re-enabling, build and show a new
                // view.
                logView = null;
            }
        } else {
            RenrenApplication.getApplicationHandler().post(new Runnable() {

                @Override
                public void run() {
                    if (logView != null) {
                        logView.hide();
                        logView = null;
                    }
                }
            });
        }
    }
}
