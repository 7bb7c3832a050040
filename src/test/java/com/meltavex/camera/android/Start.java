package com.meltavex.camera.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Parcel;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.TextView;

import com.meltavex.camera.android.lbs.LocationService;
import com.meltavex.camera.android.live.service.LiveRecorderService;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import localdevice.MediaStoreProvider;
import localdevice.ShadowDeviceCamera;
import localserver.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of the program's start: the local API and talk servers start, Robolectric creates the application
 * from the manifest and opens the launcher activity, then this prints what the screen shows. With -Dstart.activity
 * naming another activity, the welcome screen logs in first with the server's account (-Dserver.account, any stored
 * user), then that activity opens; -Dstart.fragment=<class> (after login) shows that fragment through
 * TerminalIAcitvity, as the app's own calls do; -Dstart.qualifiers=<Robolectric qualifiers> sets the screen.
 * -Dstart.click=<entry>,... acts on the window on top (a dialog or popup over the screen, else the screen) in turn,
 * as a finger does: a down and up at the view's centre. A view is named by <id name> (of views sharing an id the first
 * shown that takes a finger), <id name>/<n> (the nth shown of that id), <Class>#<n> (the nth shown view of that class,
 * as printed), its text, or its content description. <view>@<x>,<y> taps at that point of it (in dp from its top-left),
 * ~<view> presses long, pull:<view> (or pull: for the first list) drags down from near its top, where no bar laid
 * over the list takes the finger, end:<view> (or end:) drags
 * the list up until its last row shows, net:off and net:on take the device's network away (the servers unreachable)
 * and bring it back, back presses the back key, <view>=<text> types the text into the shown field (@sms: the
 * last code the server sent to a typed number), and +<ms> lets that much time pass (the device keeps running: camera,
 * microphone, the alarms the app set, the servers' answers). It follows the screen each entry opens (the one under it
 * pauses and stops), and when a screen finishes, the one under it gets its result, restarts and resumes and shows
 * again, with its window's focus, and the finished one is destroyed; services the app starts run;
 * the device's network comes up as the run begins. The device has its camera
 * and microphone (localdevice.ShadowDeviceCamera); -Dstart.media=<file>,... copies those files into its DCIM/Camera
 * before the app starts, for the gallery to find.
 * Run: mvn -B -q test -Dtest=Start [-Dstart.activity=com.meltavex.camera.android.desktop.NewDesktopActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppSession {

    static final String WELCOME = "com.meltavex.camera.android.loginfree.WelcomeActivity";
    /** The screens under the one shown, and what each started the next with. */
    final Deque<Activity> below = new ArrayDeque<>();
    final Deque<Intent> requests = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", WELCOME);
        String fragment = System.getProperty("start.fragment");
        if (System.getProperty("start.qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers"));
        }
        bind(LocationService.class);
        bind(LiveRecorderService.class);
        // the device's storage and media store, where the gallery finds what lies on it
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowDeviceCamera.install(RuntimeEnvironment.getApplication());
        String media = System.getProperty("start.media", "");
        for (String file : media.isEmpty() ? new String[0] : media.split(",")) {
            File copy = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + new File(file).getName());
            copy.getParentFile().mkdirs();
            Files.copy(Paths.get(file.trim()), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        connect();
        Activity activity = Robolectric.buildActivity(Class.forName(WELCOME).asSubclass(Activity.class)).setup().get();
        if (!name.equals(WELCOME) || fragment != null) {
            Intent next = logIn(activity, api.account, api.password);
            System.out.println("== logged in as " + api.account + " (" + Variables.user_id + "), opens " + next);
            if (!name.equals(WELCOME)) { // it opens over the welcome screen, which stops (or, finished, is destroyed)
                Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
                Activity welcome = activity;
                pause(welcome);
                activity = Robolectric.buildActivity(type, next != null ? next.setClass(activity, type) : null).setup().get();
                hide(welcome);
            }
        }
        if (fragment != null) {
            Activity under = activity;
            activity = open(activity, Class.forName(fragment), null);
            if (activity != under && !under.isFinishing()) {
                below.push(under);
                requests.push(activity.getIntent());
            }
        }
        settle(activity);
        activity = shown(activity);
        String clicks = System.getProperty("start.click", "");
        for (String click : clicks.isEmpty() ? new String[0] : clicks.split("(?<!@\\d{1,5}(\\.\\d{1,3})?),")) {
            click = click.trim();
            if (click.startsWith("+")) {
                for (long end = System.currentTimeMillis() + Long.parseLong(click.substring(1)); System.currentTimeMillis() < end; ) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                    fireAlarms();
                }
                System.out.println("== waited " + click.substring(1) + " ms");
                activity = shown(activity);
                continue;
            }
            if (click.equals("net:off") || click.equals("net:on")) {
                network(click.equals("net:on"));
                settle(activity);
                activity = shown(activity);
                continue;
            }
            if (click.equals("up:")) {
                System.out.println("== lift the finger");
                up();
                settle(activity);
                activity = shown(activity);
                continue;
            }
            View root = top(activity);
            if (click.equals("back")) {
                System.out.println("== back");
                back(root);
                settle(activity);
                activity = shown(activity);
                continue;
            }
            String[] entry = click.split("=", 2);
            String named = entry[0].replaceFirst("^(~|pull:|end:|down:)", "");
            float x = Float.NaN, y = Float.NaN; // <view>@<x>,<y>: a point inside the view, in dp from its top-left
            if (entry.length == 1 && named.matches(".+@[\\d.]+,[\\d.]+")) {
                String[] point = named.substring(named.lastIndexOf('@') + 1).split(",");
                x = Float.parseFloat(point[0]);
                y = Float.parseFloat(point[1]);
                named = named.substring(0, named.lastIndexOf('@'));
            }
            View view = named.isEmpty() ? find(root, AbsListView.class) : view(root, named, entry.length == 2);
            if (entry.length == 2) {
                String text = entry[1].equals("@sms") ? smsCode() : entry[1];
                System.out.println("== type " + entry[0] + "=" + text + (view == null ? ": not on the screen" : ""));
                if (view != null) {
                    ((TextView) view).setText(text);
                    typed.push(text);
                }
                continue;
            }
            System.out.println("== " + (click.startsWith("~") ? "long press " : click.startsWith("down:") ? "finger down on " : click.startsWith("pull:") ? "pull down "
                    : click.startsWith("end:") ? "scroll to the end of " : "tap ") + named
                    + (Float.isNaN(x) || view == null ? "" : " at " + x + "," + y + " dp (of " + dp(view.getWidth()) + "x"
                    + dp(view.getHeight()) + ")") + (view == null ? ": not on the screen" : ""));
            if (view != null) {
                if (click.startsWith("~")) {
                    touchLong(view, x, y);
                } else if (click.startsWith("down:")) {
                    down(view, x, y);
                } else if (click.startsWith("pull:")) {
                    pull(view);
                } else if (click.startsWith("end:")) {
                    scrollToEnd(view instanceof AbsListView ? (AbsListView) view : find(view, AbsListView.class));
                } else {
                    touch(view, x, y);
                }
                settle(activity);
                activity = shown(activity);
            }
        }
        System.out.println("== asked of the server: " + api.methods());
    }

    /** Texts typed into fields, the last first (a phone number that a code was sent to). */
    final Deque<String> typed = new ArrayDeque<>();
    /** The app's services that run, by class, and those the device binds (they stay while the app runs). */
    final Map<Class<?>, Service> services = new HashMap<>();
    final Set<Class<?>> bound = new HashSet<>();
    int startId;
    /** The screen whose window has focus. */
    Activity focused;
    /** The toasts shown so far. */
    int toasts;

    /**
     * After a tap or a wait: the services started run, the screen it leads to shows with its window's focus, and its
     * views and those of the window on top of it (a dialog, a popup) print.
     */
    Activity shown(Activity activity) throws Exception {
        runServices();
        activity = lead(activity);
        if (activity != focused) {
            focus(focused, false);
            focus(activity, true);
            focused = activity;
            settle(activity);
            runServices();
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.shownToastCount() > toasts) {
            System.out.println("== toast \"" + toast + "\"");
        }
        toasts = ShadowToast.shownToastCount();
        View top = top(activity);
        if (top != activity.getWindow().getDecorView()) {
            System.out.println("== dialog");
            print(top, "", new HashMap<String, Integer>());
        }
        show(activity);
        return activity;
    }

    /** The window focus that Android hands a screen when it comes on top (and takes when another covers it). */
    static void focus(Activity activity, boolean hasFocus) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        if (root != null) {
            root.windowFocusChanged(hasFocus);
        } else {
            activity.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Services the app started run as Android runs them: created once (onCreate), each start handed to onStartCommand;
     * one that stops itself or is stopped is destroyed.
     */
    void runServices() throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            Class<? extends Service> type = serviceClass(intent);
            Service service = services.get(type);
            if (type == null) {
                continue;
            } else if (service == null) {
                service = Robolectric.buildService(type, intent).create().get();
                services.put(type, service);
            }
            System.out.println("== service " + type.getName() + " started");
            service.onStartCommand(intent, 0, ++startId);
        }
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            stop(serviceClass(intent));
        }
        for (Class<?> type : new ArrayList<>(services.keySet())) {
            if (Shadows.shadowOf(services.get(type)).isStoppedBySelf()) {
                stop(type);
            }
        }
    }

    void stop(Class<?> type) {
        Service service = services.get(type);
        if (service != null && !bound.contains(type)) {
            services.remove(type);
            service.onDestroy();
            System.out.println("== service " + type.getName() + " stopped");
        }
    }

    static Class<? extends Service> serviceClass(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            android.content.pm.ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (found == null) {
                return null; // no service of the app answers it: Android starts none
            }
            component = new ComponentName(found.serviceInfo.packageName, found.serviceInfo.name);
        } else if (!component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null; // another program's service, which this device doesn't hold
        }
        return Class.forName(component.getClassName()).asSubclass(Service.class);
    }

    static int dp(int px) {
        return Math.round(px / RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    }

    /**
     * The alarms that the app set (all through the application's context, which its services share) and that have
     * fallen due go off as Android fires them: RTC ones by the wall clock, the others by the time since boot.
     */
    static void fireAlarms() {
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            if (alarm.getTriggerAtMs() <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                System.out.println("== alarm " + (alarm.operation != null ? Shadows.shadowOf(alarm.operation).getSavedIntent()
                        : alarm.getTag()) + " goes off");
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** The last code the server sent by SMS: to the last typed number it sent one to, else to the user's phone. */
    String smsCode() {
        AccountApi account = api.area(AccountApi.class);
        for (String text : typed) {
            if (account.sentCode(text) != null) {
                return account.sentCode(text);
            }
        }
        return account.sentCode(api.user(Variables.user_id).optString("mobile"));
    }

    /** The root of the top window of the screen: a dialog's or popup's that shows over it, else the screen's. */
    static View top(Activity activity) {
        View top = activity.getWindow().getDecorView();
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View window : new ArrayList<>(windows)) {
            if (window.getVisibility() == View.VISIBLE && window.isAttachedToWindow() && activityOf(window.getContext()) == activity) {
                top = window;
            }
        }
        return top;
    }

    static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The view a name gives: <id name> the first shown view of that id that answers a finger (or, typing, the first
     * shown field), <id name>/<n> the nth shown view of that id, <Class>#<n> the nth shown view of that class, else the
     * shown text that reads the name, else the view of that content description. Views on screen come first, then
     * the rest of the window (a tap scrolls to them).
     */
    static View view(View root, String name, boolean typing) {
        String[] idName = name.split("/", 2);
        List<View> views = new ArrayList<>();
        if (name.matches("\\w+#\\d+")) {
            String[] nth = name.split("#");
            shown(root, view -> view.getClass().getSimpleName().equals(nth[0]), views);
            int n = Integer.parseInt(nth[1]);
            return n >= 1 && n <= views.size() ? views.get(n - 1) : null;
        }
        int id = root.getResources().getIdentifier(idName[0], "id", root.getContext().getPackageName());
        if (id != 0) {
            shown(root, view -> view.getId() == id, views);
            if (idName.length == 2) {
                int n = Integer.parseInt(idName[1]);
                return n >= 1 && n <= views.size() ? views.get(n - 1) : null;
            }
            views.sort((a, b) -> Boolean.compare(!onScreen(a), !onScreen(b)));
            for (View view : views) {
                if (typing ? view instanceof TextView : answers(view)) {
                    return view;
                }
            }
            if (!views.isEmpty()) {
                return views.get(0);
            }
        }
        View text = withText(root, name);
        if (text != null) {
            return text;
        }
        shown(root, view -> view.getContentDescription() != null && name.contentEquals(view.getContentDescription()), views);
        return views.isEmpty() ? null : views.get(0);
    }

    /** The shown views under a view (visible, as their parents are) that the test holds, in the order they show. */
    static void shown(View view, Predicate<View> test, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (test.test(view)) {
            into.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), test, into);
        }
    }

    static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new Rect());
    }

    /** The device binds the app's own services as Android would (Robolectric hands a bound service no binder). */
    void bind(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Service service = Robolectric.buildService(type).create().get();
        services.put(type, service);
        bound.add(type);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                new ComponentName(app, type), service.onBind(new Intent(app, type)));
    }

    /**
     * The screen a tap or wait leads to: the one the screen started (over it, which pauses and stops, or, finished, is
     * destroyed), or, when the screen finished, the one under it, as Android's activity manager brings it back: the
     * finished one pauses, the one under it gets its result (as Android hands it back), is restarted, started and
     * resumed, and shows again; then the finished one stops and is destroyed. A screen under it that finished too is
     * destroyed, not shown.
     */
    Activity lead(Activity activity) throws Exception {
        Intent started = Shadows.shadowOf(activity).peekNextStartedActivity();
        Activity next = next(activity);
        if (next != activity && !activity.isFinishing()) {
            below.push(activity);
            requests.push(started);
        } else if (next == activity && activity.isFinishing()) {
            boolean asked = true; // the screen it returns to is the one that started it
            for (; !below.isEmpty() && below.peek().isFinishing(); asked = false) {
                hide(below.pop());
                requests.pop();
            }
            if (below.isEmpty()) {
                return activity;
            }
            pause(activity);
            Activity under = below.pop();
            Intent request = requests.pop();
            Intent result = Shadows.shadowOf(activity).getResultIntent();
            if (result != null) { // it crosses to the screen under it as a parcel, as Android hands it over
                Parcel parcel = Parcel.obtain();
                result.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                result = Intent.CREATOR.createFromParcel(parcel);
                parcel.recycle();
            }
            try {
                if (asked) {
                    Shadows.shadowOf(under).receiveResult(request, Shadows.shadowOf(activity).getResultCode(), result);
                }
            } catch (RuntimeException e) {
                // started without asking for a result, or the result failed there
                System.out.println("== no result handed back: " + e);
            }
            resume(under);
            hide(activity);
            settle(under);
            return lead(under);
        }
        return next;
    }

    static void show(Activity activity) {
        System.out.println();
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "", new HashMap<String, Integer>());
    }

    /**
     * Prints the shown views that have an id, a text or a content description (in brackets), and as <Class>#<n> (the
     * nth shown view of its class) those with none of them that take a finger; a disabled view says so.
     */
    static void print(View view, String indent, Map<String, Integer> classes) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String type = view.getClass().getSimpleName();
        classes.put(type, classes.getOrDefault(type, 0) + 1);
        String id = view.getId() > 0 ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String description = view.getContentDescription() != null ? " [" + view.getContentDescription() + "]" : "";
        String disabled = view.isEnabled() ? "" : " (disabled)";
        if (!id.isEmpty() || !text.isEmpty() || !description.isEmpty()) {
            System.out.println(indent + type + id + text + description + disabled);
        } else if (answers(view)) {
            System.out.println(indent + type + "#" + classes.get(type) + disabled);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", classes);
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
