package com.meltavex.camera.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.service.ServiceProvider;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import localserver.ApiServer;
import localserver.TalkServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * For tests of jobs from the start: the local API and talk servers, the account's login on the welcome screen,
 * the screens that taps open, what lists show, and another user of the servers. Each test class runs in a JVM of its own.
 */
public final class AppSession {
    public static final ApiServer api = new ApiServer();
    public static final TalkServer talk = new TalkServer(api);

    public static void startServers() throws Exception {
        ServiceProvider.setApiUrl(api.start());
        talk.start();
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
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((EditText) welcome.findViewById(2131625943)).setText(api.account);
        ((EditText) welcome.findViewById(2131625947)).setText(api.password);
        welcome.findViewById(2131628226).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(welcome).getNextStartedActivity();
        }
        Activity desktop = Robolectric.buildActivity(NewDesktopActivity.class, next).setup().get();
        settle();
        return desktop;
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

    /** Draws the screen frame by frame for half a second, as the device does: screens slide in while drawn. */
    public static void frames(Activity activity) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800,
                android.graphics.Bitmap.Config.ARGB_8888));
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

    static String post(String url, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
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
        JSONObject login = new JSONObject(post(api.url() + "/api/client/login", "user=" + account + "&password=" + password,
                "application/x-www-form-urlencoded"));
        String talkUrl = "http://127.0.0.1:" + System.getProperty("talk.http.port");
        String opened = post(talkUrl + "/talk", "<body from='" + login.getLong("uid") + "@chat.example'/>", "text/xml");
        String sid = opened.replaceAll(".*sid='([^']*)'.*", "$1");
        String challenge = opened.replaceAll(".*<auth>([^<]*)</auth>.*", "$1");
        post(talkUrl + "/talk", "<body sid='" + sid + "'><response>" + ApiServer.md5(challenge + login.getString("secret_key"))
                + "</response></body>", "text/xml");
        post(talkUrl + "/send", "<body sid='" + sid + "'><message to='" + to + "@talk.m.example' type='chat'>"
                + "<richbody type='" + type + "' localid='1'>" + node + "</richbody></message></body>", "text/xml");
    }
}
