package com.meltavex.camera.android;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.os.Environment;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.lbs.LocationService;
import com.meltavex.camera.android.live.service.LiveRecorderService;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import localdevice.MediaStoreProvider;
import localdevice.ShadowDeviceCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part of the program's start: the local API and talk servers start, Robolectric creates the application
 * from the manifest and opens the launcher activity, then this prints what the screen shows. With -Dstart.activity
 * naming another activity, the welcome screen logs in first with the server's account, then that activity opens;
 * -Dstart.fragment=<class> (after login) shows that fragment through TerminalIAcitvity, as the app's own calls do;
 * -Dstart.click=<id name>,... taps those views in turn (in the dialog on top, if one shows): of views sharing an id
 * the first that answers taps, or with <id name>/<n> the nth shown; a name that is no id taps the shown text that reads
 * it; a view that answers no tap passes it to its list row. It follows the screen each tap opens, and when a screen
 * finishes, the one under it gets its result and shows again. An entry <id name>=<text> types the text into that
 * field; an entry +<ms> lets that much time pass before the next tap (the device keeps running: camera, microphone,
 * the servers' answers). The device has its camera and microphone (localdevice.ShadowDeviceCamera);
 * -Dstart.media=<file>,... copies those files into its DCIM/Camera before the app starts, for the gallery to find.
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
        Activity activity = Robolectric.buildActivity(Class.forName(WELCOME).asSubclass(Activity.class)).setup().get();
        if (!name.equals(WELCOME) || fragment != null) {
            Intent next = logIn(activity, api.account, api.password);
            System.out.println("== logged in as " + api.account + " (" + Variables.user_id + "), opens " + next);
            if (!name.equals(WELCOME)) {
                Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next != null ? next.setClass(activity, type) : null).setup().get();
            }
        }
        if (fragment != null) {
            activity = open(activity, Class.forName(fragment), null);
        }
        settle(activity);
        show(activity);
        String clicks = System.getProperty("start.click", "");
        for (String click : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            if (click.startsWith("+")) {
                for (long end = System.currentTimeMillis() + Long.parseLong(click.substring(1)); System.currentTimeMillis() < end; ) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                }
                System.out.println("== waited " + click.substring(1) + " ms");
                activity = lead(activity);
                show(activity);
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : activity.getWindow().getDecorView();
            String[] entry = click.split("=", 2);
            String[] idName = entry[0].trim().split("/", 2);
            View view = root.findViewById(activity.getResources().getIdentifier(idName[0], "id", activity.getPackageName()));
            if (entry.length == 2) {
                System.out.println("== type " + click + (view == null ? ": not on the screen" : ""));
                if (view != null) {
                    ((TextView) view).setText(entry[1]);
                }
                continue;
            }
            int[] nth = {idName.length == 2 ? Integer.parseInt(idName[1]) : 0};
            View answering = answering(root, view == null ? 0 : view.getId(), nth);
            view = answering != null ? answering : view != null ? view : withText(root, click.trim());
            System.out.println("== tap " + click + (view == null ? ": not on the screen" : ""));
            if (view != null) {
                press(view);
                settle(activity);
                activity = lead(activity);
                dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView(), "");
                }
                show(activity);
            }
        }
        System.out.println("== asked of the server: " + api.methods());
    }

    /** The device binds the app's own services as Android would (Robolectric hands a bound service no binder). */
    static void bind(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        Service service = Robolectric.buildService(type).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                new ComponentName(app, type), service.onBind(new Intent(app, type)));
    }

    /**
     * The screen a tap or wait leads to: the one the screen started, or, when the screen finished, the one under it,
     * which gets its result (as Android hands it back) and shows again.
     */
    Activity lead(Activity activity) throws Exception {
        Intent started = Shadows.shadowOf(activity).peekNextStartedActivity();
        Activity next = next(activity);
        if (next != activity) {
            below.push(activity);
            requests.push(started);
        } else if (activity.isFinishing() && !below.isEmpty()) {
            Activity under = below.pop();
            try {
                Shadows.shadowOf(under).receiveResult(requests.pop(), Shadows.shadowOf(activity).getResultCode(),
                        Shadows.shadowOf(activity).getResultIntent());
            } catch (RuntimeException e) {
                // started without asking for a result
            }
            settle(under);
            return lead(under);
        }
        return next;
    }

    /**
     * The first shown view of that id that answers a tap (a list's rows repeat ids; a header row may not answer), or
     * with nth[0] > 0 the nth shown view of that id.
     */
    static View answering(View view, int id, int[] nth) {
        if (id == 0 || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id && (nth[0] == 0 ? view.hasOnClickListeners() : --nth[0] == 0)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = answering(((ViewGroup) view).getChildAt(i), id, nth);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void show(Activity activity) {
        System.out.println();
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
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
