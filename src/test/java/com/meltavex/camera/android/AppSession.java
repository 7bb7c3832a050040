package com.meltavex.camera.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import localserver.ApiServer;
import localserver.TalkServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * For tests of jobs from the start: the local API and talk servers, the account's login on the welcome screen,
 * the screens that taps open, what lists show, another user of the servers, the device's network going off and on.
 * Each test class runs in a JVM of its own; one that extends this class has the servers started before its
 * application is created.
 */
public class AppSession {
    public static final ApiServer api = new ApiServer();
    public static final TalkServer talk = new TalkServer(api);

    @BeforeClass
    public static void startServers() throws Exception {
        ServiceProvider.setApiUrl(api.start());
        talk.start();
    }

    /**
     * The device's network comes up as at boot: Android hands CONNECTIVITY_ACTION to the receivers the manifest
     * declares of an app that targets API 23 or lower (ConnectivityService sends it to manifest receivers up to M; this
     * app targets 22), with the network that connected.
     */
    public static void connect() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        System.out.println("== network connected");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, connectivity.getActiveNetworkInfo())
                .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, connectivity.getActiveNetworkInfo().getType()));
        ShadowLooper.idleMainLooper();
    }

    /** The networks the device had when its network went off, the active one first, to come back with it. */
    static NetworkInfo[] networks;

    /**
     * The device's network goes off, or comes back, as a phone's does: off, the local servers can't be reached (their
     * connections cut, new ones refused), ConnectivityManager reports no active network and its networks
     * disconnected, and the manifest's receivers get CONNECTIVITY_ACTION with the lost network and
     * EXTRA_NO_CONNECTIVITY; on, the servers answer again on their ports and the network connects as at the start.
     */
    public static void network(boolean on) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager device = Shadows.shadowOf(connectivity);
        if (on && networks != null) {
            api.start();
            talk.start();
            device.setActiveNetworkInfo(networks[0]);
            for (NetworkInfo info : networks) {
                device.setNetworkInfo(info.getType(), info);
            }
            networks = null;
            connect();
        } else if (!on && networks == null && connectivity.getActiveNetworkInfo() != null) {
            api.stop();
            talk.stop();
            List<NetworkInfo> all = new ArrayList<>(Arrays.asList(connectivity.getAllNetworkInfo()));
            all.remove(connectivity.getActiveNetworkInfo());
            all.add(0, connectivity.getActiveNetworkInfo());
            networks = all.toArray(new NetworkInfo[0]);
            device.setActiveNetworkInfo(null);
            for (NetworkInfo info : networks) {
                device.setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        info.getType(), info.getSubtype(), info.isAvailable(), NetworkInfo.State.DISCONNECTED));
            }
            System.out.println("== network lost");
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, connectivity.getNetworkInfo(networks[0].getType()))
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, networks[0].getType())
                    .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the servers' answers come back and the main thread handle them, its clock running with them. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs the server's account in on the welcome screen and opens the desktop it leads to. */
    public static Activity logIn() throws Exception {
        return logIn(api.account, api.password);
    }

    /** The same with that account. */
    public static Activity logIn(String account, String password) throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = logIn(welcome, account, password);
        Activity desktop = Robolectric.buildActivity(NewDesktopActivity.class, next.setClass(welcome, NewDesktopActivity.class))
                .setup().get();
        settle();
        return desktop;
    }

    /** Logs the account in on the welcome screen, as the user does; answers the screen it starts (null if none in ten seconds). */
    public static Intent logIn(Activity welcome, String account, String password) throws InterruptedException {
        ((EditText) welcome.findViewById(2131625943)).setText(account);
        ((EditText) welcome.findViewById(2131625947)).setText(password);
        welcome.findViewById(2131628226).performClick();
        return started(welcome);
    }

    /** What the screen starts, waited for (ten seconds at most; null if nothing). */
    public static Intent started(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Logs the account in on the welcome screen; answers that screen, to open others from. */
    public static Activity welcome(String account, String password) throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        logIn(welcome, account, password);
        return welcome;
    }

    /** Opens the screen that the last tap started. */
    public static ActivityController<? extends Activity> follow(Activity from) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next).setup();
        frames(screen.get());
        settle();
        return screen;
    }

    /** Shows a fragment through TerminalIAcitvity, as the app's own calls do, and returns its screen. */
    public static Activity open(Activity from, Class<?> fragment, Bundle args) throws Exception {
        TerminalIAcitvity.launch(from, fragment, args);
        return next(from);
    }

    /**
     * The screen that the given one started last (it, if none), brought up as the app's are, over the given one as
     * Android's activity manager puts it there: that one pauses first, and once the new one shows it stops (see hide);
     * the tasks the new one posts then run as settle runs them (an idle here would never end while a list's header
     * slides, its time standing still).
     */
    public static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return from;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        pause(from);
        Activity next = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().postResume().get();
        next.getWindow().getAttributes().type = 1;
        ReflectionHelpers.setField(Activity.class, next, "mDecor", next.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, next, "makeVisible");
        hide(from);
        settle(next);
        return next;
    }

    /** Where the screen stands in its lifecycle, as the instrumentation that drives it saw (one it never drove: not created). */
    static Stage stage(Activity activity) {
        try {
            return ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity);
        } catch (IllegalArgumentException e) {
            return Stage.PRE_ON_CREATE;
        }
    }

    /** A screen left (another comes over it, or it finished) pauses first, as Android pauses the one on top. */
    public static void pause(Activity activity) {
        if (stage(activity) == Stage.RESUMED) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        }
    }

    /**
     * A screen once the one over it shows: its state saved (before onStop, as Android does for an app that targets an
     * API below 28; this one targets 22) and stopped; one that finished is stopped and destroyed, its window removed.
     */
    public static void hide(Activity activity) {
        pause(activity);
        if (stage(activity) == Stage.PAUSED) {
            if (!activity.isFinishing()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, new Bundle());
            }
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performStop",
                    ReflectionHelpers.ClassParameter.from(boolean.class, true), ReflectionHelpers.ClassParameter.from(String.class, "hide"));
        }
        if (activity.isFinishing() && stage(activity) != Stage.DESTROYED && stage(activity) != Stage.PRE_ON_CREATE) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            if (ReflectionHelpers.<Boolean>getField(activity, "mWindowAdded")) {
                activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
                ReflectionHelpers.setField(Activity.class, activity, "mWindowAdded", false);
            }
        }
    }

    /** A stopped screen shown again (the one over it finished, its result handed back): restarted, started and resumed. */
    public static void resume(Activity activity) {
        if (stage(activity) == Stage.STOPPED) {
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performRestart",
                    ReflectionHelpers.ClassParameter.from(boolean.class, true));
        }
        if (stage(activity) == Stage.STARTED || stage(activity) == Stage.PAUSED) {
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                    ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "resume"));
        }
    }

    /**
     * Lets the servers answer and the screen handle and draw the answers (a drawn frame is what ends a fragment's
     * entering slide and starts its loading). Time passes as frames do: the main thread's due tasks run one by one
     * (the lists' slides post themselves again until their time is up), then the clock moves on.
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

    /** Taps the view and lets the screen answer. */
    public static void tap(Activity activity, View view) throws InterruptedException {
        view.performClick();
        settle(activity);
    }

    /** The shown view of that id name, or null. */
    public static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** Lets the main thread handle what comes, its clock running, until the condition holds (ten seconds at most). */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Settles the screen until the condition holds (ten rounds at most). */
    public static void until(Activity activity, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 10 && !condition.call(); i++) {
            settle(activity);
        }
    }

    /** Waits (a few seconds at most) until a shown text view reads the text; returns it or null. */
    public static TextView waitForText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 5 && withText(activity, text) == null; i++) {
            settle(activity);
        }
        return withText(activity, text);
    }

    public static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The shown text view under a view (a screen's, a dialog's) that reads the text, else the first whose text holds it, or null. */
    public static TextView withText(View view, String text) {
        TextView exact = withText(view, text, true);
        return exact != null ? exact : withText(view, text, false);
    }

    private static TextView withText(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return (TextView) view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text, exact);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the screen frame by frame for half a second, as the device does: screens slide in while drawn. */
    public static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** The texts that a list's rows show ("|" after each), as its adapter builds them. */
    public static String rows(ListView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), texts);
        }
        return texts.toString();
    }

    public static void texts(View view, StringBuilder into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The first view of that type under a view. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap: a view that answers taps takes it, else the list row it lies in (the list's item click). */
    public static void press(View view) {
        for (View row = view; !view.hasOnClickListeners() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /**
     * A finger's tap: a down and an up at the view's on-screen centre, through its window (the screen's, a dialog's or
     * a popup's), so that what lies under the finger answers as on a device (touch and click listeners, enabled state,
     * list rows). The screen answers as settle lets it.
     */
    public static void touch(View view) {
        touch(view, Float.NaN, Float.NaN);
    }

    /** The same at a point inside the view, x and y in dp from its top-left (NaN: its centre). */
    public static void touch(View view, float x, float y) {
        finger(view, x, y, ViewConfiguration.getTapTimeout() / 2);
    }

    /** A long press: the finger stays down past the long-press timeout, then lifts. */
    public static void touchLong(View view) {
        touchLong(view, Float.NaN, Float.NaN);
    }

    /** The same at a point inside the view. */
    public static void touchLong(View view, float x, float y) {
        finger(view, x, y, ViewConfiguration.getLongPressTimeout() + 200);
    }

    private static void finger(View view, float dx, float dy, long hold) {
        down(view, dx, dy);
        pass(hold);
        up();
    }

    /** The finger that is down: its window, where it went down and when. */
    private static View fingerRoot;
    private static float fingerX, fingerY;
    private static long fingerDown;

    /** A finger put down on the view (at a point in dp, NaN: its centre) that stays down until up(). */
    public static void down(View view, float dx, float dy) {
        fingerRoot = laidOut(view);
        float density = view.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        fingerX = at[0] + (Float.isNaN(dx) ? view.getWidth() / 2f : dx * density);
        fingerY = at[1] + (Float.isNaN(dy) ? view.getHeight() / 2f : dy * density);
        fingerDown = SystemClock.uptimeMillis();
        dispatch(fingerRoot, MotionEvent.obtain(fingerDown, fingerDown, MotionEvent.ACTION_DOWN, fingerX, fingerY, 0));
    }

    /** The finger that down() put down lifts where it went down (none down: nothing). */
    public static void up() {
        if (fingerRoot != null) {
            View root = fingerRoot;
            fingerRoot = null;
            dispatch(root, MotionEvent.obtain(fingerDown, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, fingerX, fingerY, 0));
        }
    }

    /**
     * A pull-down: the finger lands near the view's top (a list's), at the first point down its middle that no other
     * view laid over it takes (a bar over the list's top), and drags down three quarters of its height, over half a
     * second of the real clock too (a list's header slides by the real clock).
     */
    public static void pull(View view) throws InterruptedException {
        View root = laidOut(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        int from = Math.max(0, shown.top - at[1]) + Math.min(20, view.getHeight() / 10);
        int x = at[0] + view.getWidth() / 2;
        for (int y = from; y < view.getHeight() / 2; y += 4) {
            if (taker(root, x, at[1] + y, view) == view) {
                from = y;
                break;
            }
        }
        drag(view, from, view.getHeight() * 3 / 4f);
    }

    /**
     * What a finger at that point of the window lands on, as touches are handed down (the last-drawn child first):
     * the given view if the finger reaches it, else the topmost shown view there that takes a finger, or null.
     */
    static View taker(View view, int x, int y, View target) {
        android.graphics.Rect shown = new android.graphics.Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return null;
        }
        if (view == target) {
            return view;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View taker = taker(((ViewGroup) view).getChildAt(i), x, y, target);
            if (taker != null) {
                return taker;
            }
        }
        return answers(view) ? view : null;
    }

    /** A view that takes a finger: clickable, long-clickable, or with a click or touch listener. */
    static boolean answers(View view) {
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        return view.isClickable() || view.isLongClickable() || view.hasOnClickListeners()
                || listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
    }

    /** One finger stroke on the view: down at from (px below its top, at its middle), moved by (px, down if positive) over half a second, up. */
    private static void drag(View view, float from, float by) throws InterruptedException {
        View root = laidOut(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float top = at[1] + from;
        long down = SystemClock.uptimeMillis();
        dispatch(root, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, top, 0));
        for (int step = 1; step <= 30; step++) {
            pass(16);
            Thread.sleep(16);
            dispatch(root, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    top + by * step / 30, 0));
        }
        pass(16);
        dispatch(root, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, top + by, 0));
    }

    /**
     * A list dragged up to its end as a finger drags it: strokes from near its bottom up three quarters of its height,
     * each over half a second (of the real clock too), until its last row shows whole or it moves no further.
     */
    public static void scrollToEnd(AbsListView list) throws InterruptedException {
        for (int stroke = 0; stroke < 100 && !atEnd(list); stroke++) {
            int first = list.getFirstVisiblePosition();
            int top = list.getChildCount() > 0 ? list.getChildAt(0).getTop() : 0;
            drag(list, list.getHeight() - Math.min(20, list.getHeight() / 10), -list.getHeight() * 3 / 4f);
            pass(1000); // a fling runs out
            if (list.getFirstVisiblePosition() == first && list.getChildCount() > 0 && list.getChildAt(0).getTop() == top) {
                return;
            }
        }
    }

    /** The list's last row (a footer too) shows down to its bottom. */
    private static boolean atEnd(AbsListView list) {
        int count = list.getChildCount();
        return count == 0 || list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    /** The back key, pressed and released on the window on top (the screen's, a dialog's or a popup's). */
    public static void back(View root) {
        long down = SystemClock.uptimeMillis();
        dispatch(root, new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        pass(50);
        dispatch(root, new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** The window's root over the view, laid out at its size (the screen's, if it never was), and the view brought on screen. */
    private static View laidOut(View view) {
        View root = view.getRootView();
        if (root.getWidth() == 0 || root.isLayoutRequested()) {
            android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
            int width = root.getWidth() > 0 ? root.getWidth() : screen.widthPixels;
            int height = root.getHeight() > 0 ? root.getHeight() : screen.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(shown) || shown.height() < view.getHeight() / 2) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        return root;
    }

    /** Hands an input event to the window of that root: to the screen or dialog it belongs to, as the device does. */
    private static void dispatch(View root, android.view.InputEvent event) {
        Object window = root.getClass().getName().equals("com.android.internal.policy.DecorView")
                ? ReflectionHelpers.getField(root, "mWindow") : null;
        Window.Callback callback = window == null ? null : ((Window) window).getCallback();
        if (event instanceof MotionEvent) {
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a touch puts the device in touch mode, as on a phone
            if (root.getViewRootImpl() != null) { // and the window it lands in, as its input stage does (a list then keeps no selected row)
                ReflectionHelpers.callInstanceMethod(root.getViewRootImpl(), "ensureTouchMode",
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
            if (callback != null) {
                callback.dispatchTouchEvent((MotionEvent) event);
            } else {
                root.dispatchTouchEvent((MotionEvent) event);
            }
            ((MotionEvent) event).recycle();
        } else if (callback != null) {
            callback.dispatchKeyEvent((KeyEvent) event);
        } else {
            root.dispatchKeyEvent((KeyEvent) event);
        }
    }

    /** Lets that much time pass on the main thread, its due tasks running frame by frame. */
    public static void pass(long millis) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        for (long passed = 0; passed <= millis; passed += 16) {
            for (int task = 0; task < 500 && !main.isIdle(); task++) {
                main.runOneTask();
            }
            if (passed < millis) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(16, millis - passed)));
            }
        }
    }

    /** The view, or the nearest view above it, that takes taps (a row's text: the row). */
    public static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first list on the screen whose adapter (or the one it wraps) is of that class. */
    public static ListView list(View view, Class<?> adapter) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            Object shown = ((ListView) view).getAdapter();
            if (shown instanceof android.widget.WrapperListAdapter) {
                shown = ((android.widget.WrapperListAdapter) shown).getWrappedAdapter();
            }
            if (adapter.isInstance(shown)) {
                return (ListView) view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String post(String url, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return in.hasNext() ? in.next() : "";
    }

    /** Another user of the servers asks the API server a method (with its session, as its own app would). */
    public static JSONObject askAs(String account, String password, String method, String form) throws Exception {
        JSONObject login = new JSONObject(post(api.url() + "/api/client/login", "user=" + account + "&password=" + password,
                "application/x-www-form-urlencoded"));
        return new JSONObject(post(api.url() + "/api/" + method.replace('.', '/'), "session_key="
                + login.getString("session_key") + "&" + form, "application/x-www-form-urlencoded"));
    }

    /** Another user of the servers: logs in to the API server, opens a talk session and sends a text as the app does. */
    public static void sendAs(String account, String password, long to, String text) throws Exception {
        sendNodeAs(account, password, to, "dialog", "<font>" + text + "</font>");
    }

    /** The same with another node in the message's rich body of that type (a picture in a dialog, a video). */
    public static void sendNodeAs(String account, String password, long to, String type, String node) throws Exception {
        sendNodeAs(account, password, to, type, node, "1");
    }

    /** The same under its own local id (the app keeps one message of an id). */
    public static void sendNodeAs(String account, String password, long to, String type, String node, String localId) throws Exception {
        JSONObject login = new JSONObject(post(api.url() + "/api/client/login", "user=" + account + "&password=" + password,
                "application/x-www-form-urlencoded"));
        String talkUrl = "http://127.0.0.1:" + System.getProperty("talk.http.port");
        String opened = post(talkUrl + "/talk", "<body from='" + login.getLong("uid") + "@chat.example'/>", "text/xml");
        String sid = opened.replaceAll(".*sid='([^']*)'.*", "$1");
        String challenge = opened.replaceAll(".*<auth>([^<]*)</auth>.*", "$1");
        post(talkUrl + "/talk", "<body sid='" + sid + "'><response>" + ApiServer.md5(challenge + login.getString("secret_key"))
                + "</response></body>", "text/xml");
        post(talkUrl + "/send", "<body sid='" + sid + "'><message to='" + to + "@talk.m.example' type='chat'>"
                + "<richbody type='" + type + "' localid='" + localId + "'>" + node + "</richbody></message></body>", "text/xml");
    }
}
