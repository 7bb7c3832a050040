package com.meltavex.camera.android.lbsgroup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import localserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The places tests' way through the app: the local server, the welcome screen's login, screens opened as the app
 * opens them (TerminalIAcitvity), and waiting while the server answers and the screens draw (a drawn frame is what
 * ends a fragment's entering slide and starts its loading).
 */
public final class PlacesRun {
    public static ApiServer server;

    private PlacesRun() {
    }

    public static void startServer() throws Exception {
        server = new ApiServer();
        ServiceProvider.setApiUrl(server.start());
    }

    /** Logs in through the welcome screen's form; returns that screen, to open others from. */
    public static Activity login(String account, String password) throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((TextView) welcome.findViewById(2131625943)).setText(account);
        ((TextView) welcome.findViewById(2131625947)).setText(password);
        welcome.findViewById(2131628226).performClick();
        for (int i = 0; i < 100 && Shadows.shadowOf(welcome).getNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return welcome;
    }

    /** Shows a fragment through TerminalIAcitvity, as the app's own calls do, and returns its screen. */
    public static Activity open(Activity from, Class<?> fragment, Bundle args) throws Exception {
        TerminalIAcitvity.launch(from, fragment, args);
        return next(from);
    }

    /** The screen that the given one started last (it, if none). */
    public static Activity next(Activity from) throws Exception {
        final Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return from;
        }
        final Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // the screen comes up as the app's do; the tasks it posts then run as settle runs them (an idle here
        // would never end while a list's header slides, its time standing still)
        final Activity[] next = {Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().postResume().get()};
        next[0].getWindow().getAttributes().type = 1;
        ReflectionHelpers.setField(Activity.class, next[0], "mDecor", next[0].getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, next[0], "makeVisible");
        settle(next[0]);
        return next[0];
    }

    /**
     * Lets the server answer and the screen handle and draw the answers. Time passes as frames do: the main
     * thread's due tasks run one by one (the lists' slides post themselves again until their time is up), then
     * the clock moves on.
     */
    public static void settle(Activity activity) throws InterruptedException {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        for (int i = 0; i < 15; i++) {
            for (int task = 0; task < 500 && !main.isIdle(); task++) {
                main.runOneTask();
            }
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Thread.sleep(60);
        }
    }

    /** Waits (a few seconds at most) until a shown text view reads the text; returns it or null. */
    public static TextView waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            TextView view = withText(activity.getWindow().getDecorView(), text);
            if (view != null) {
                return view;
            }
            settle(activity);
        }
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The shown text view that reads the text, else the first whose text holds it, or null. */
    public static TextView withText(View view, String text) {
        TextView exact = find(view, text, true);
        return exact != null ? exact : find(view, text, false);
    }

    private static TextView find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view of that id name, or null. */
    public static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** Taps the view and lets the screen answer. */
    public static void tap(Activity activity, View view) throws InterruptedException {
        view.performClick();
        settle(activity);
    }
}
