package com.meltavex.camera.android.profile;

import android.app.Activity;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.service.ServiceProvider;

import org.robolectric.Robolectric;

/** Test support: the welcome screen's login against a local server, kept for the test class's later tests. */
final class ProfileScreens {

    private ProfileScreens() {
    }

    /**
     * Logs in through the welcome screen with AppSession's server account; gives the screen it was on. The session
     * stays for the test class's later tests (the app keeps it in static fields, the server keeps it too).
     */
    static Activity logIn() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        if (ServiceProvider.sessionKey.isEmpty()) {
            AppSession.logIn(welcome, AppSession.api.account, AppSession.api.password);
        }
        return welcome;
    }

    /** The shown text views' texts, in screen order. */
    static String texts(Activity activity) {
        return FeedStart.texts(activity.getWindow().getDecorView());
    }
}
