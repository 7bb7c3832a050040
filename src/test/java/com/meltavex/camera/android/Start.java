package com.meltavex.camera.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Variables;

import localserver.ApiServer;
import localserver.TalkServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of the program's start: the local API and talk servers start, Robolectric creates the application
 * from the manifest and opens the launcher activity, then this prints what the screen shows. With -Dstart.activity
 * naming another activity, the welcome screen logs in first with the server's account, then that activity opens.
 * Run: mvn -B -q test -Dtest=Start [-Dstart.activity=com.meltavex.camera.android.desktop.NewDesktopActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static final String WELCOME = "com.meltavex.camera.android.loginfree.WelcomeActivity";

    static final ApiServer api = new ApiServer();

    /** Before the application is created, so that its settings point at the servers. */
    @BeforeClass
    public static void startServers() throws Exception {
        ServiceProvider.setApiUrl(api.start());
        new TalkServer(api).start();
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", WELCOME);
        Activity activity = Robolectric.buildActivity(Class.forName(WELCOME).asSubclass(Activity.class)).setup().get();
        if (!name.equals(WELCOME)) {
            ((TextView) activity.findViewById(2131625943)).setText(api.account);
            ((TextView) activity.findViewById(2131625947)).setText(api.password);
            activity.findViewById(2131628226).performClick();
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== logged in as " + api.account + " (" + Variables.user_id + "), opens " + next);
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next != null ? next.setClass(activity, type) : null).setup().get();
        }
        ShadowLooper.idleMainLooper();
        System.out.println();
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        System.out.println("== asked of the server: " + api.methods());
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
