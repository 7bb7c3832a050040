package com.meltavex.camera.android.live;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.live.service.LiveRecorderService;
import com.meltavex.camera.android.loginfree.WelcomeActivity;

import localserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** For the live area's tests: logs in through the welcome screen as Start does, and drives what the user drives. */
public final class LiveTestSupport {

    private LiveTestSupport() {
    }

    /** Logs in with the server's account; answers the welcome screen. */
    public static Activity login(ApiServer server) throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((TextView) welcome.findViewById(2131625943)).setText(server.account);
        ((TextView) welcome.findViewById(2131625947)).setText(server.password);
        welcome.findViewById(2131628226).performClick();
        for (int i = 0; i < 100 && Shadows.shadowOf(welcome).getNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // the host binds the recorder's service as Android would: its onBind answer
        Service recorder = Robolectric.setupService(LiveRecorderService.class);
        Shadows.shadowOf(welcome.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(welcome.getApplication(), LiveRecorderService.class), recorder.onBind(new Intent()));
        return welcome;
    }

    /** The clock, two seconds on from the last tap of any test: the screens ignore taps that follow within a second. */
    private static long lastTap;

    static void later() {
        lastTap = Math.max(lastTap, SystemClock.elapsedRealtime()) + 2000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(lastTap - SystemClock.elapsedRealtime()));
    }

    /** Opens a live or recorded room as the lists do. */
    public static Activity openRoom(Activity from, long roomId, long anchorId) throws InterruptedException {
        later();
        LiveVideoActivity.startLiveRoom(from, roomId, anchorId);
        Activity room = follow(from);
        pass(2);
        return room;
    }

    /** Opens the activity the given one started last. */
    public static Activity follow(Activity from) throws InterruptedException {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(nextClass(next), next).setup().get();
        settle();
        return activity;
    }

    private static Class<? extends Activity> nextClass(Intent next) {
        try {
            return Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the server's answers come back and the main thread handle them. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(100);
        }
        idle();
    }

    /** Lets time pass (the room's heartbeat and pollers run on it). */
    public static void pass(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            idleFor(1000);
            settle();
        }
    }

    /**
     * The clock one idle lets frames take. Robolectric runs a frame as soon as one is asked for and moves the
     * clock 15 ms on, so a view that asks for the next frame from each frame (View.postOnAnimation re-posted, as
     * the comment list's smooth scroll does while it waits for a row to come in) keeps
     * ShadowLooper.idleMainLooper() busy for ever; here an idle ends after FRAMES_MS of such frames and the next
     * idle goes on with them.
     */
    private static final long FRAMES_MS = 100;
    private static final int MESSAGES = 10000;

    /** Runs the main looper's messages that are due, as ShadowLooper.idleMainLooper(), until frames took FRAMES_MS. */
    static void idle() {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long until = SystemClock.uptimeMillis() + FRAMES_MS;
        for (int i = 0; i < MESSAGES && !main.isIdle() && SystemClock.uptimeMillis() < until; i++) {
            main.runOneTask();
        }
    }

    /** Moves the clock the given time on, running each message at its time, as ShadowLooper.idleMainLooper(ms). */
    private static void idleFor(long ms) {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        idle();
        for (int i = 0; i < MESSAGES && SystemClock.uptimeMillis() < end; i++) {
            long next = main.getNextScheduledTaskTime().toMillis();
            long to = next == 0 || next > end ? end : Math.max(next, SystemClock.uptimeMillis());
            ShadowSystemClock.advanceBy(Duration.ofMillis(to - SystemClock.uptimeMillis()));
            idle();
        }
    }

    /** Taps a view by its id's name, a while after the last tap (the screens ignore double taps). */
    public static void tap(Activity activity, String idName) throws InterruptedException {
        later();
        view(activity, idName).performClick();
        settle();
    }

    /** Draws the screen's frames (a drawn frame ends a fragment's entering slide, which starts its loading) until a view of that id is there. */
    public static View drawnUntil(Activity activity, String idName) throws InterruptedException {
        for (int i = 0; i < 10 && view(activity, idName) == null; i++) {
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
            settle();
        }
        return view(activity, idName);
    }

    public static View view(Activity activity, String idName) {
        return activity.getWindow().getDecorView()
                .findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** The text views with the given id's name under a view. */
    public static List<TextView> texts(View root, String idName) {
        List<TextView> found = new ArrayList<TextView>();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        if (root.getId() == id && root instanceof TextView) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), idName));
            }
        }
        return found;
    }

    /** The room's comment list: "name: text" for each line, in order. */
    public static List<String> comments(Activity room) {
        List<String> lines = new ArrayList<String>();
        ListAdapter adapter = ((ListView) view(room, "list_view_comment")).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof LiveCommentData) {
                lines.add(((LiveCommentData) item).userName + ": " + ((LiveCommentData) item).commentText);
            }
        }
        return lines;
    }

    /** Another user's call to the server, as that user's app would send it; answers the server's JSON. */
    public static String callAs(ApiServer server, String name, String method, String... keyValues) throws IOException {
        String login = post(server, "client.login", "user=" + name + "@example.com&password=" + name + "-pass");
        StringBuilder form = new StringBuilder("session_key=" + login.replaceAll(".*\"session_key\":\"([^\"]+)\".*", "$1"));
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return post(server, method, form.toString());
    }

    private static String post(ApiServer server, String method, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/api/" + method.replace('.', '/')).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A");
        return in.hasNext() ? in.next() : "";
    }
}
