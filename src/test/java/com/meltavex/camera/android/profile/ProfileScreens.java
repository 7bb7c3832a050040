package com.meltavex.camera.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import localserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Test support: the welcome screen's login against a local server, screens opened as the app opens them. */
final class ProfileScreens {
    static final String WELCOME = "com.meltavex.camera.android.loginfree.WelcomeActivity";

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
        Activity welcome = Robolectric.buildActivity(Class.forName(WELCOME).asSubclass(Activity.class)).setup().get();
        if (!ServiceProvider.sessionKey.isEmpty()) {
            return welcome;
        }
        ((TextView) welcome.findViewById(2131625943)).setText(server.account);
        ((TextView) welcome.findViewById(2131625947)).setText(server.password);
        welcome.findViewById(2131628226).performClick();
        for (int i = 0; i < 100 && Shadows.shadowOf(welcome).getNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return welcome;
    }

    /** Shows the fragment in TerminalIAcitvity, as the app's own calls do, and lets it load. */
    static Activity open(Activity from, Class<?> fragment, Bundle args) throws Exception {
        TerminalIAcitvity.launch(from, fragment, args);
        return follow(from);
    }

    /** Opens the activity the last one started (the same one if none). */
    static Activity follow(Activity from) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return from;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        settle(activity);
        return activity;
    }

    /**
     * Lets the server's answers come back. The screen is drawn each round, as the device does: the fragment stack
     * ends its entering animation while drawing, and a fragment loads when that animation is over.
     */
    static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            View decor = activity.getWindow().getDecorView();
            if (decor.getWidth() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Settles the screen until the condition holds (five seconds at most). */
    static void until(Activity activity, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 10 && !condition.call(); i++) {
            settle(activity);
        }
    }

    /** The shown text views' texts, in screen order. */
    static String texts(Activity activity) {
        return com.meltavex.camera.android.newsfeed.FeedStart.texts(activity.getWindow().getDecorView());
    }

    /** The shown view whose text is the given one. */
    static View withText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The shown view under root (a dialog's, say) whose text is the given one. */
    static View withText(View root, String text) {
        return find(root, text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
