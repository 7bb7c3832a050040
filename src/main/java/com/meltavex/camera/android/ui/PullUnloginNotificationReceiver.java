/*
 * Handles taps on unlogin news notifications. It reads the targetId and html5Url extras, then uses
 * the application context to open a screen chosen by targetId: WelcomeScreen with different flags
 * or launch modes, an in-app web page, or a URL through DesktopActivityManager.
 */
package com.meltavex.camera.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

public class PullUnloginNotificationReceiver extends BroadcastReceiver {

    /**
     * Taken once from the application context when the class loads. Activities started from this
     * non-activity context need FLAG_ACTIVITY_NEW_TASK, which every WelcomeScreen intent below
     * sets.
     */
    private static final Context mContext;
    static {
        mContext = RenrenApplication.getContext();
    }

    private static String launchModeKey = "action_launch_mode";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, which opens WelcomeScreen the same way as the default case.
        int targetId = intent.getIntExtra("targetId", 0);
        String html5Url = intent.getStringExtra("html5Url");
        switch (targetId) {
        case 0:
            final Intent event_intent = new Intent(mContext, WelcomeScreen.class);
            event_intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(event_intent);
            break;

        // Notifications built by PullUnloginNewsReceiver never carry 4 or 5, so this case and case
        // 5 are not reached through those notifications.
        case 4:
            final Bundle bundle = new Bundle();
            bundle.putBoolean("is_com_from_timescape", true);
            bundle.putBoolean("needDecode", false);
            bundle.putString("url", html5Url);
            bundle.putBoolean("is_from_unlogin_push", true);
            TerminalIAcitvity.launch(mContext, BaseWebViewFragment.class,
                   bundle);
            break;

        case 3:
            final Intent web_intent = new Intent(mContext, WelcomeScreen.class);
            // Unlike case 0, CLEAR_TASK also empties the existing task before WelcomeScreen
            // starts.
            web_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    |  Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(web_intent);
            break;

        case 5:
            final Intent official_intent = new Intent(mContext, WelcomeScreen.class);
            official_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    |  Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only the action_launch_mode value, 3 here and 4 in case 6, differs between these two
            // cases.
            official_intent
            .putExtra(launchModeKey, 3);
            mContext.startActivity(official_intent);
            break;

        case 6:
            final Intent ad_intent = new Intent(mContext, WelcomeScreen.class);
        ad_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                |  Intent.FLAG_ACTIVITY_NEW_TASK);
            ad_intent.putExtra(launchModeKey, 4);
            mContext.startActivity(ad_intent);
            break;

        case 7:
            // Notifications from PullUnloginNewsReceiver carry at least an empty string here.
            DesktopActivityManager.getInstance().openUrl(mContext, html5Url);
            break;

        default:
            final Intent default_intent = new Intent(mContext, WelcomeScreen.class);
            default_intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(default_intent);
            break;
        }
    }
}
