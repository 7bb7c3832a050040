package com.meltavex.camera.android.newsfeed;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

import localserver.ApiServer;

import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** For the feed area's tests: logs in through the welcome screen as Start does, and opens what the user opens. */
public final class FeedStart {

    private FeedStart() {
    }

    /** Logs in with the server's account and opens the desktop, whose first tab is the news feed. */
    public static Activity desktop(ApiServer server) throws Exception {
        return AppSession.logIn(server.account, server.password);
    }

    /** Logs in with that account and opens the desktop. */
    public static Activity desktop(String account, String password) throws Exception {
        return AppSession.logIn(account, password);
    }

    /**
     * Another user's call to the server, as that user's own app would send it: logs in with the account and password,
     * then sends the method with the session; answers the server's JSON.
     */
    public static String callAs(ApiServer server, String account, String password, String method, String... keyValues)
            throws Exception {
        String login = post(server, "client.login", "user=" + account + "&password=" + password);
        String session = login.replaceAll(".*\"session_key\":\"([^\"]+)\".*", "$1");
        StringBuilder form = new StringBuilder("session_key=" + session);
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return post(server, method, form.toString());
    }

    private static String post(ApiServer server, String method, String form) throws Exception {
        return AppSession.post(server.url() + "/api/" + method.replace('.', '/'), form, "application/x-www-form-urlencoded");
    }

    /** Opens the activity the given one started last. */
    public static Activity follow(Activity from) throws Exception {
        return AppSession.follow(from).get();
    }

    /** Lets the server's answers come back and the main thread handle them. */
    public static void settle() throws InterruptedException {
        AppSession.settle();
    }

    /** The words the visible text views under a view show, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                sb.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
                // each row the list would show, laid out or not yet
                ListView list = (ListView) view;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    sb.append(texts(list.getAdapter().getView(i, null, list)));
                }
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }

    /** The first view of that type under a view. */
    public static <T extends View> T find(View view, Class<T> type) {
        return AppSession.find(view, type);
    }

    /** Clicks the visible text view under a view that shows these words. */
    public static void click(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }

    /** Taps the "more" arrow at the top right of the first feed entry's head and picks that entry of the menu. */
    public static void pickFromMore(ListView feed, String item) {
        View head = feed.findViewById(R.id.newsfeed_photo_content_head);
        int x = head.getWidth() - Methods.densityToPx(20);
        int y = Methods.densityToPx(25);
        long now = SystemClock.uptimeMillis();
        head.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        head.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < menu.getCount(); i++) {
            if (item.equals(String.valueOf(menu.getItemAtPosition(i)))) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the menu");
    }

    /** The feed entries a list shows. */
    public static List<NewsfeedEvent> events(ListView list) {
        List<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof NewsfeedEvent) {
                events.add((NewsfeedEvent) adapter.getItem(i));
            }
        }
        return events;
    }
}
