package com.meltavex.camera.android.profile;

import android.app.Activity;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.robolectric.Robolectric;

/** Test support: the welcome screen's login against a local server, kept for the test class's later tests. */
final class ProfileScreens {

    private ProfileScreens() {
    }

    /** Starts the server and points the app at it (before the application is created). */
    static void start(ApiServer server) throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    /**
     * Logs in through the welcome screen with the server's account; gives the screen it was on. The session stays
     * for the test class's later tests (the app keeps it in static fields, the server keeps it too).
     */
    static Activity logIn(ApiServer server) throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        if (ServiceProvider.sessionKey.isEmpty()) {
            AppSession.logIn(welcome, server.account, server.password);
        }
        return welcome;
    }

    /** The shown text views' texts, in screen order. */
    static String texts(Activity activity) {
        return FeedStart.texts(activity.getWindow().getDecorView());
    }
}
