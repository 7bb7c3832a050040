/*
 * Static helpers used across the app. All members are static, and shared state sits in a few
 * static fields plus the Variables, ServiceProvider and SettingManager globals that the methods
 * read and write. The busiest path is response checking: noError looks for error_code, reports a
 * failure through ServiceProvider.reportApiError, turns the code into a toast posted on the
 * application handler, and for codes 102 and 10003 may finish the activity stack once, guarded by
 * reLoginPending. Around it sit network-type tests, folder lookups that fall back from external to
 * internal storage, size-capped log and crash files, action-log counters in the action_logs
 * preferences guarded by actionLogLock, number and size formatting, bitmap decoding that catches
 * OutOfMemoryError, and loading the stored account into Variables. Many public methods near the
 * end only forward to another method under a different name.
 */
package com.meltavex.camera.android.utils;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$State;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.cache.file.factory.AudioCacheFactory;
import com.meltavex.camera.android.dao.AccountDAO;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.model.EmonticonsModel;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer;
import com.meltavex.camera.android.music.ugc.model.AudioModel;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.eventhandler.DBRequest;
import com.meltavex.camera.android.newsfeed.AdBarManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;
import com.meltavex.library.webp.RenrenWebpJNI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Methods {
    /**
     * Holds the SystemClock.elapsedRealtime() value of the last isFastRepeatCall call that
     * returned false. It starts at 0, so the first call after boot-time plus one second passes.
     */
    private static long lastRapidCallTime;
    /**
     * Log tag for the Log.e calls in saveCrashReport, the only place it is read.
     */
    private static final String TAG = "renren";
	
    /**
     * Built-in model list that isLowMemoryDevice uses only when the model list from
     * SettingManager.getUserStringSetting2 is empty. Matching ignores case and accepts a prefix in
     * either direction, so a Build.MODEL of "GT-I9100G" matches "GT-I9100", and so does a model of
     * just "GT".
     */
    private static final String[] lowEndDeviceModels = new String[]{
        "MI-ONE Plus",
        "GT-I9100",
        "HTC Incredible S",
        "N7000", "GT-N7000",
        "HTC Desire S",
        "HUAWEI A199",
        "i579"
    };
    
    /**告警log总开关*/
    public static boolean logEnabled = Config.IS_DEBUG_MODE;

    /**
     * Monitor for the read-modify-write steps on the action_logs preferences in the counters, the
     * JSON builder and the clear. It is a string literal, so it is the interned instance, and any
     * other code that locks the literal "lock" shares this monitor.
     */
    private static String actionLogLock = "lock";
    
	/**
	 * Matches a whole trimmed string of the form [left--right], where neither side is empty or
	 * contains a square bracket. "[smile--1]" matches, but "[a][b--c]" does not because a bracket
	 * sits inside.
	 */
	private static Pattern emoticonPattern = Pattern.compile("^\\[[^\\[\\]]+--[^\\[\\]]+\\]$");
    /**
     * Matches text that begins with 回复, then a name with no colon, then an ASCII or full-width
     * colon, then at least one non-colon character. The ^ anchor makes find() test only the start,
     * and findColonIndex uses the match to decide whether to look for a colon at all.
     */
    private static Pattern replyPattern = Pattern.compile("^回复[^:：]+[:：][^:：]+");
    
    private static char key;
    
    /**
     * Starts true. noError's 102/10003 branch reads it and sets it to false before unwinding the
     * activity stack. The field is public, so code outside this class can set it again.
     */
    public static final AtomicBoolean reLoginPending = new AtomicBoolean(true);

    /**
     * On API 14 and later this returns false without reading the file. Only older releases ask the
     * native RenrenWebpJNI check.
     */
    public static boolean isWebpFile(File file) {
        if (isSdkAtLeast(14)) {
            return false;
        }
        return RenrenWebpJNI.isWebpFile(file);
    }
    
    /**
     * Copies the current user's identity and session values from Variables and ServiceProvider
     * into intent extras. The extra keys do not follow the field names: "password" carries
     * Variables.sessionId, "web_ticket" carries deviceModel and "uniq_key" carries deviceBrand.
     * The last two match the JSON keys that loadAccountInfo reads those same fields from.
     */
    public static void putUserExtras(Intent intent) {
    	intent.putExtra("user_id", Variables.user_id);
        intent.putExtra("account", Variables.userEmail); 
        intent.putExtra("password", Variables.sessionId); 
        intent.putExtra("ticket", Variables.accessToken);
        intent.putExtra("web_ticket", Variables.deviceModel);
        intent.putExtra("uniq_key", Variables.deviceBrand); 
        intent.putExtra("user_name", Variables.user_name);
        intent.putExtra("session_key", ServiceProvider.sessionKey);
        intent.putExtra("secret_key", ServiceProvider.signSecret);
    }

    /**
     * Asks the package manager with MATCH_DEFAULT_ONLY, so only activities that accept
     * CATEGORY_DEFAULT count. openUrlInBrowser uses it to toast instead of calling startActivity
     * when nothing can handle the URL, which would otherwise throw ActivityNotFoundException.
     */
    public static boolean hasActivityFor(Intent intent) {
    	List<ResolveInfo> acts = RenrenApplication.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    	return acts != null && acts.size() > 0; 
    }
	
    /**
     * Appends one entry to log.txt in the log folder, and only while logEnabled is on. Every
     * failure is printed and swallowed, so logging never propagates an exception to the caller.
     */
    public static void writeLog(final String log) {
        if (logEnabled) {
            try {
                // If getLogDirPath finds no usable folder it returns null, new File(null) throws
                // NullPointerException, and the outer catch drops the entry.
                String logcat = getLogDirPath("renren_log");
                File file = new File(logcat);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File dst = new File(file, "log.txt");
                if (!dst.exists()) {
                    try {
                        dst.createNewFile();
                    } catch (IOException tr) {
                        tr.printStackTrace();
                    }
                } else if (dst.length() > 100000L) {
                    try {
                        dst.delete();
                        dst.createNewFile();
                    } catch (IOException tr) {
                        tr.printStackTrace();
                    }
                }

                // Each entry is prefixed rather than suffixed with CRLF, so entries land on
                // separate lines and a fresh file starts with an empty line.
                String writLog = "\r\n" + log;
                FileOutputStream fos = new FileOutputStream(dst, true);
                try {
                    // getBytes() uses the platform default charset. The stream is opened in append
                    // mode and closed in finally even when the write fails.
                    fos.write(writLog.getBytes());
                } finally {
                    fos.close();
                }
            } catch (Exception tr) {
                tr.printStackTrace();
            }
        }
    }
    
    /**
     * Same steps as writeLog, but writes to publish_log.txt and resets the file only after it
     * passes 2097152 bytes (2 MB).
     */
    public static void writePublishLog(final String log) {
        if (logEnabled) {
            try {
                String logcat = getLogDirPath("renren_log");
                File file = new File(logcat);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File dst = new File(file, "publish_log.txt");
                if (!dst.exists()) {
                    try {
                        dst.createNewFile();
                    } catch (IOException tr) {
                        tr.printStackTrace();
                    }
                } else if (dst.length() > 1024 * 1024 * 2) {
                    try {
                        dst.delete();
                        dst.createNewFile();
                    } catch (IOException tr) {
                        tr.printStackTrace();
                    }
                }

                String writLog = "\r\n" + log;
                FileOutputStream fos = new FileOutputStream(dst, true);
                try {
                    fos.write(writLog.getBytes());
                } finally {
                    fos.close();
                }
            } catch (Exception tr) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * Returns the crash subfolder of the log folder in external cache, creating it. It returns
     * null when external cache is unavailable or the folder cannot be made, and saveCrashReport
     * then falls back to getCrashDir.
     */
    public static File getCrashLogDir() {
        Context mContext = RenrenApplication.getContext(); 
        File root = mContext.getExternalCacheDir();
        if (root != null) {
            File runLogDir = new File(root, "renren_log");
            File crashDir = new File(runLogDir, "crash");
            if (!crashDir.exists() && !crashDir.mkdirs()) {
                return null;
            }
            return crashDir;
        }
        return null;
    }

    /**
     * Adds one to the named counter in the action_logs preferences, storing 1 when the key is
     * absent. The contains/get/put sequence runs under actionLogLock, so two increments made
     * through this class cannot overwrite each other. commit() writes to disk before returning.
     */
    public static void incrementActionLogKey(String pref) {
        synchronized (actionLogLock) {
            SharedPreferences pre = RenrenApplication.getContext().getSharedPreferences("action_logs", Context.MODE_PRIVATE);
            if (pre.contains(pref)) {
                int stored = pre.getInt(pref, 0);
                stored++;
                pre.edit().putInt(pref, stored).commit();
            } else {
                pre.edit().putInt(pref, 1).commit();
            }
        }
    }
    
    /**
     * Same counting rule as incrementActionLogKey, but reads the preferences through the context
     * passed in instead of the application context.
     */
    private static void incrementActionCount(String pref, Context context) {
    	synchronized (actionLogLock) {
            SharedPreferences pre = context.getSharedPreferences("action_logs", Context.MODE_PRIVATE);
            if (pre.contains(pref)) {
                int stored = pre.getInt(pref, 0);
                stored++;
                pre.edit().putInt(pref, stored).commit();
            } else {
                pre.edit().putInt(pref, 1).commit();
            }
        }
    }
    
    /**
     * Adds addCount to the counter, or stores addCount when the key is absent. Zero and negative
     * amounts are accepted, and an int sum beyond Integer.MAX_VALUE wraps to a negative number.
     * Only the read-modify-write sits inside the lock.
     */
    public static void addActionLogCount(String pref, int addCount) {
    	SharedPreferences pre = RenrenApplication.getContext().getSharedPreferences("action_logs", Context.MODE_PRIVATE);
    	synchronized (actionLogLock) {
            if (pre.contains(pref)) {
                int stored = pre.getInt(pref, 0);
                stored += addCount;
                pre.edit().putInt(pref, stored).commit();
            } else {
                pre.edit().putInt(pref, addCount).commit();
            }
        }
	}

    /**
     * Every slot holds the same value reference, so mutating the object through one entry shows up
     * in all of them. A size of 0 gives an empty list, and a negative size makes the ArrayList
     * constructor throw IllegalArgumentException.
     */
    public static final <T> List<T> createFilledList(int size, T value) {
        List<T> list = new ArrayList<T>(size);
        for (int i = 0; i < size; i++) {
            list.add(value);
        }

        return list;
    }

    /**
     * Individual calls on the wrapper lock it, but iterating over the returned list still needs
     * the caller to synchronize on the list itself.
     */
    public static final <T> List<T> createSynchronizedList(int capatiy) {
        List<T> list = new ArrayList<T>(capatiy);
        return Collections.synchronizedList(list);
    }

    /**
     * Boxes the array and copies it into a new ArrayList inside a synchronized wrapper. The copy
     * detaches the list from the array and allows add and remove, which the fixed-size
     * Arrays.asList view would reject. A null array gives null, not an empty list.
     */
    public static final List<Integer> toIntegerList(int[] array) {
        if (array == null) {
            return null;
        }
        return Collections.synchronizedList(new ArrayList<Integer>(Arrays.asList(toIntegerObjects(array))));
    }

    /**
     * Same conversion as toIntegerList for long values. A null array gives null.
     */
    public static final List<Long> toLongList(long[] array) {
        if (array == null) {
            return null;
        }
        return Collections.synchronizedList(new ArrayList<Long>(Arrays.asList(toLongObjects(array))));
    }

    /**
     * Forwards to toLongList, so the result is a synchronized, growable copy, or null for a null
     * array.
     */
    public static final List<Long> toSynchronizedList(long[] array) {
        return toLongList(array);
    }

    /**
     * Copies the array into a growable synchronized list. The strings themselves are shared with
     * the array, and only the list structure is new.
     */
    public static final List<String> asSynchronizedList(String[] array) {
        if (array == null) {
            return null;
        }

        List<String> list = new ArrayList<String>(Arrays.asList(array));
        return Collections.synchronizedList(list);
    }

    /**
     * Generic form of the same copy. Element objects are shared with the array, so changing an
     * element object shows through both.
     */
    public static final <T> List<T> toSynchronizedList(T[] array) {
        if (array == null) {
            return null;
        }
        return Collections.synchronizedList(new ArrayList<T>(Arrays.asList(array)));
    }

    /**
     * Boolean counterpart of toIntegerList. A null array gives null.
     */
    private static List<Boolean> toBooleanList(boolean[] array) {
        if (array == null) {
            return null;
        }

        return Collections.synchronizedList(new ArrayList<Boolean>(Arrays.asList(toBooleanObjects(array))));
    }

    /**
     * <p>
     * Converts an array of primitive ints to objects.
     * </p>
     * 
     * <p>
     * This method returns <code>null</code> for a <code>null</code> input array.
     * </p>
     * 
     * @param array a <code>int</code> array
     * @return a <code>Integer</code> array, <code>null</code> if null array input
     */
    private static Integer[] toIntegerObjects(int[] array) {
        // Integer.valueOf may hand back cached instances for small values, so compare the boxed
        // results with equals rather than ==.
        if (array == null) {
            return null;
        }
        final Integer[] result = new Integer[array.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.valueOf(array[i]);
        }
        return result;
    }

    /**
     * <p>
     * Converts an array of primitive longs to objects.
     * </p>
     * 
     * <p>
     * This method returns <code>null</code> for a <code>null</code> input array.
     * </p>
     * 
     * @param array a <code>long</code> array
     * @return a <code>Long</code> array, <code>null</code> if null array input
     */
    private static Long[] toLongObjects(long[] array) {
        if (array == null) {
            return null;
        }
        // Long.valueOf may also reuse cached instances for small values, so identity comparisons
        // on the results are unreliable.
        final Long[] result = new Long[array.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Long.valueOf(array[i]);
        }
        return result;
    }

    /**
     * <p>
     * Converts an array of primitive booleans to objects.
     * </p>
     * 
     * <p>
     * This method returns <code>null</code> for a <code>null</code> input array.
     * </p>
     * 
     * @param array a <code>boolean</code> array
     * @return a <code>Boolean</code> array, <code>null</code> if null array input
     */
    private static Boolean[] toBooleanObjects(boolean[] array) {
        if (array == null) {
            return null;
        }
        final Boolean[] result = new Boolean[array.length];
        for (int i = 0; i < result.length; i++) {
            // Uses the two shared Boolean constants instead of allocating a new object per
            // element.
            result[i] = array[i] ? Boolean.TRUE : Boolean.FALSE;
        }
        return result;
    }

    /**
     * @param first
     * @param second
     * @return items that occur exactly once across both lists
     */
    private static List<String> getUniqueItems(List<String> first, List<String> second) {
        // The code, not the Javadoc, sets the rule. Entries of the larger list are each set to 1,
        // so repeats inside it collapse, while entries of the smaller list add 1 per occurrence.
        // For first=[a,a,b] and second=[b,c], first is the larger list, giving the map a=1, b=2,
        // c=1 and the result a and c in HashMap order. Null lists throw on size().
        Map<String, Integer> itemMap = new HashMap<String, Integer>(first.size() + second.size());
        List<String> uniqueItems = new ArrayList<String>();
        List<String> bigList = first;
        List<String> smallList = second;
        if (second.size() > bigList.size()) {
            bigList = second;
            smallList = first;
        }
        for (String item : bigList) {
            itemMap.put(item, Integer.valueOf(1));
        }
        for (String item : smallList) {
            Integer value = itemMap.get(item);
            if (value != null) {
                itemMap.put(item, Integer.valueOf(1 + value.intValue()));
            } else {
                itemMap.put(item, Integer.valueOf(1));
            }
        }

        Set<Map.Entry<String, Integer>> entrySet = itemMap.entrySet();
        for (Map.Entry<String, Integer> entry : entrySet) {
            Integer count = entry.getValue();
            if (count.intValue() == 1) {
                uniqueItems.add(entry.getKey());
            }
        }
        return uniqueItems;
    }

    /**
     * A null view is ignored. false means GONE, not INVISIBLE, so the view also gives up its
     * layout space. The state check skips setVisibility when the view is already in the wanted
     * state.
     */
    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            if (visible) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 检测JsonValue是否是合法的（非错误）response
     */
    public static Pair<Boolean, JsonObject> noError(JsonValue response) {
        // A null or non-object value gives (false, null) with no toast at all. For an object,
        // codes -97 and -99 add the network-error toast before the full check. The pair's second
        // element is the same object, so callers can read the payload even when first is false.
        if (response != null && response instanceof JsonObject) {
            JsonObject responseObject = (JsonObject) response;
            if (isSessionError(responseObject)) {
                showToastByNetworkError();
            }
            // Passing a null request means noError has no method or URL to send, so no error
            // report goes out from this path.
            return new Pair<Boolean, JsonObject>(noError(null, responseObject), responseObject);
        }
        return new Pair<Boolean, JsonObject>(false, null);
    }

    /**
     * 检测jsonobject是否是合法的(非错误)
     */
    public static boolean noError(INetRequest request, JsonObject response) {
        // Allows toasts, which noError still narrows by app state.
        return noError(request, response, true);
    }

    /**
     * Returns true only when the object has no error_code key. A null response shows the
     * network-exception toast and returns false. Otherwise it sends an error report when the
     * request carries a method name or URL, runs the per-code toast or action, and returns false.
     */
    public static boolean noError(INetRequest request, JsonObject response, boolean canToast) {
        if (response == null) {
            showToast(RenrenApplication.getContext().getResources().getString(R.string.renren_network_exception), false, canToast);
            return false;
        }

        // From here on, a toast goes through only when the caller passed true and
        // RenrenApplication.isAppActive() returns false; either one false suppresses every
        // showToast below that takes canToast. The null-response toast above runs before this
        // narrowing, and postNetworkToast does not take the flag.
        canToast = !RenrenApplication.isAppActive() && canToast;
        if (!response.containsKey("error_code")) {
            // A clean response clears the network-error mark, and only code 10004 sets it again.
            setSettingFlag(false);
            return true;
        }
        if (response.containsKey("error_code")) {
            int code = (int) response.getNum("error_code");
            String msg = response.getString("error_msg");
            StringBuilder logMsg = new StringBuilder();
            logMsg.append("error_code=" + code).append("&").append("error_msg=" + msg);

            // The report time is in whole seconds since the epoch.
            long time = System.currentTimeMillis() / 1000;
            // A null request leaves both the method name and the URL null, so neither report
            // branch below runs.
            String methodName = request == null ? null : request.getMethod();
            String tempUrl = request == null ? null : request.getUrl();
            if (!TextUtils.isEmpty(methodName)) {
                // The dotted method name becomes a path under the API base: a method "a.b.c" is
                // reported as apiUrl + "/a/b/c".
                String url = ServiceProvider.apiUrl + "/" + methodName.replace(".", "/");
                // The callback is empty, so the report's own response is ignored, and a failed
                // report changes nothing here.
                ServiceProvider.reportApiError(time, logMsg.toString(), url, request.toString(),
                        new INetResponse() {
                    @Override
                    public void response(INetRequest req, JsonValue obj) {

                    }
                });
            } else if (!TextUtils.isEmpty(tempUrl)) {
                // Without a method name, the request's own URL is reported as it is.
                String url = tempUrl;
                ServiceProvider.reportApiError(time, logMsg.toString(), url, request.toString(),
                        new INetResponse() {
                    @Override
                    public void response(INetRequest req, JsonValue obj) {

                    }
                });
            }
        }

        // The key is known to exist here. getNum's long result is cast to int, so a code outside
        // int range would wrap.
        final int errorCode = (int) response.getNum("error_code");
        final String errorMsg = response.getString("error_msg");
        // Codes fall into four groups. Most map to a fixed string resource. Code 10 and the
        // default show the server's error_msg, and -99/-97 do so only in debug builds. Codes 10004
        // and 10005 post error_msg through postNetworkToast. The silent codes -9000, -90, 2100,
        // 2103, 20001, 30005 and 10006 show nothing but still return false.
        switch (errorCode) {
        case 1:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_unkown), false, canToast);
            break;

        case 3:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_needlogin), false, canToast);
            break;

        case 4:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_http_poll), false, canToast);
            break;
        case 5:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_repeat_login), false, canToast);
            break;
        case 6:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_httpmethod), false, canToast);
            break;
        case 10:
            showToast(errorMsg, false, canToast);
            break;
        case 100:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_allowed_method), false, canToast);
            break;
        case 101:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_required_param), false, canToast);
            break;
        // These are the two codes isSessionError treats as session errors. Their server message
        // appears only when DebugManager.isDebugBuild() is true.
        case -99:
        case -97:
            if (DebugManager.isDebugBuild()) {
                showToast(errorMsg, false, canToast);
            }
            break;
        // The silent codes end here with no toast. The error report above has already been sent,
        // and the method still returns false.
        case -9000:
            break;
        case -90:
            break;
        case 2100:
        case 2103:
        case 20001:
        case 30005:
            break;
        case 102:
        // Both codes toast first: 10003 uses the duplicate-login string and 102 the
        // session-invalid string. What follows runs only when SettingManager.isUserFlag2Set()
        // returns true.
        case 10003: {
            showToast(errorCode == 10003
                    ? RenrenApplication.getContext().getResources().getString(R.string.error_loginduplicate)
                            : RenrenApplication.getContext().getResources().getString(R.string.error_session_invalid),
                            false, canToast);

            // The stack is unwound only for a logged-in user, and at most once per process.
            // reLoginPending is cleared here and nothing in this class sets it back.
            if (SettingManager.getInstance().isUserFlag2Set()) {
                if (reLoginPending.get()) {
                    reLoginPending.set(false);
                    // size is read once, so popping does not shorten the loop bound. All but the
                    // bottom activity are popped and finished: with 4 entries the loop runs 3
                    // times and keeps the first one pushed. An empty or one-entry stack skips the
                    // loop.
                    int size = Variables.activityStack.size();
                    for (int i = 0; i < size - 1; i++) {
                        Activity act = Variables.activityStack.pop();
                        act.finish();
                    }
                    if (!Variables.activityStack.empty()) {
                        Activity act = Variables.activityStack.lastElement();
                        if (act != null) {
                            act.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                }
                            });
                        }
                    }
                }
            }
        } break;
        case 103:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_password_error), false, canToast);
            break;
        case 104:
            // The only case that passes true as isShort. Its toast is short unless the text is
            // over 20 characters, while every other case here asks for a long toast.
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_logininfo_invalid), true, canToast);
            break;
        case 105:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_captcha_invalid), false, canToast);

            break;
        case 200:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_sign_invalid), false, canToast);
            break;

        case 10000:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_id_invalid), false, canToast);
            break;
        case 10001:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_length_overlimit), false, canToast);
            break;
        case 10002:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_content_invalid), false, canToast);
            break;
        case 10005:
            // 10005 and 10004 go through postNetworkToast, which ignores canToast, so these
            // messages show even while the app is active. A null error_msg shows nothing.
            postNetworkToast(errorMsg);
            break;
        case 10004:
        	postNetworkToast(errorMsg);
        	// 10004 is the only code that sets the network-error mark. The next error-free response clears it.
        	setSettingFlag(true);
            break;
        case 10006:           
            break;

        case 10114:
        // Codes are grouped in pairs such as 10114 and 10144, which share one message each.
        case 10144:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_voucher_have_be_used), false, canToast);
            break;
        case 10112:
        case 10142:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_lead_to_sendtoself), false, canToast);
            break;
        case 10113:
        case 10143:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_voucher_sent_up), false, canToast);
            break;
        case 10111:
        case 10141:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_voucher_hasbeen_sent), false, canToast);
            break;
        case 10110:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_already_attend), false, canToast);
            break;
        case 10116:
        case 10146:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_voucher_has_expired), false, canToast);
            break;
        case 10115:
        case 10145:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_hbox_emptied), false, canToast);
            break;
        case 10122:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_hbox_seed_limit), false, canToast);
            break;
        case 10123:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_recive_selfseed), false, canToast);
            break;
        case 10124:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_recive_seeded), false, canToast);
            break;
        case 10125:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_exceed_maxnum), false, canToast);
            break;
        case 10126:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_beyond_the_balance), false, canToast);
            break;
        case 10132:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_already_attend_inthat_hbox), false, canToast);
            break;
        case 10133:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_had_created_hbox), false, canToast);
            break;
        case 10134:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_sent_hboxuper_limit), false, canToast);
            break;
        case 10135:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_attend_heboxuper_limit), false, canToast);
            break;
        case 10136:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_canot_sent_tohimself), false, canToast);
            break;
        case 10201:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_already_attached), false, canToast);
            break;
        case 10202:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_already_opened), false, canToast);
            break;
        case 10204:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_attached_up), false, canToast);
            break;
        case 10205:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_seam), false, canToast);
            break;
        case 10206:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_sku), false, canToast);
            break;
        case 10207:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_transaction), false, canToast);
            break;
        case 10403:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_already_unbalced), false, canToast);
            break;
        case 20002:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_already_exist), false, canToast);
            break;
        case 20003:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_not_exist), false, canToast);
            break;
        case 20004:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_operating_frequently), false, canToast);
            break;
        case 20006:
        case 20300:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_can_not_send_request_for_self), false, canToast);
            break;
        case 20007:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_can_not_receive_request_for_sent), false, canToast);
            break;
        case 20008:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_count_limit_up), false, canToast);
            break;
        case 20100:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_blacklist), false, canToast);
            break;
        case 20101:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_not_friends), false, canToast);
            break;
        case 20102:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_already_sent_invitation), false, canToast);
            break;
        case 20103:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_permission_limit), false, canToast);
            break;
        case 20105:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_no_permission_for_the_wallpost), false, canToast);
            break;
        case 20106:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_already_approved), false, canToast);
            break;
        case 20107:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_already_rejected), false, canToast);
            break;
        case 20109:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_invitation_expired), false, canToast);
            break;
        case 20110:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_privacy_limit), false, canToast);
            break;
        case 20200:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_can_not_visit_others_blog), false, canToast);
            break;
        case 20201:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_album_or_photo_id_invalid), false, canToast);
            break;
        case 20202:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_can_not_add_privacy), false, canToast);
            break;
        case 20203:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_useLongSetting32_has_not_enabled), false, canToast);
            break;
        case 20301:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_nospearing_enter_twelve), false, canToast);
            break;
        case 20400:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_event_friend), false, canToast);
            break;
        case 20401:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_album_not_exist), false, canToast);
            break;
        case 20500:
        	showToast(RenrenApplication.getContext().getResources().getString(R.string.error_need_bindmobile), false, canToast);
            break;
        case 20501:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_webtoken_invalid), false, canToast);
            break;
        case 20502:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_toutu_frequently), false, canToast);
            break;
        case 20503:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_toutu_time_correct), false, canToast);
            break;

        case 20504:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_toutu_dailylimit), false, canToast);
            break;
        case 20601:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_feed_limit), false, canToast);
            break;
        case 20701:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_immediately_contact), false, canToast);
            break;
        case 20901:
        	showToast(RenrenApplication.getContext().getResources().getString(R.string.error_sendmail_info_limit), false, canToast);
            break;
        case 21101:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_uidtext_motification), false, canToast);
            break;
        case 21102:
            showToast(RenrenApplication.getContext().getResources().getString(R.string.error_contain_uid), false, canToast);
            break;
        // Any unlisted code shows error_msg as the server sent it.
        default:
            showToast(errorMsg, false, canToast);
        }
        // Every path that reaches the switch returns false, including the silent codes.
        return false;
    }

    /** 上报接口返回的错误信息 */
    private static void reportErrorToServer(INetRequest request, JsonObject response) {
        // Sends the same report that noError builds inline, but request must be non-null here. A
        // method name wins over the URL, a request with neither sends nothing, and a response
        // without error_code is ignored.
        if (response.containsKey("error_code")) {
            int code = (int) response.getNum("error_code");
            String msg = response.getString("error_msg");
            StringBuilder logMsg = new StringBuilder().append("error_code=" + code).append("&")
                    .append("error_msg=" + msg);
            long time = System.currentTimeMillis() / 1000L;
            String methodName = request.getMethod();
            String url = request.getUrl();
            if (!TextUtils.isEmpty(methodName)) {
                url = ServiceProvider.apiUrl + "/" + methodName.replace(".", "/");
            } else if (TextUtils.isEmpty(url)) {
                return;
            }
            ServiceProvider.reportApiError(time, logMsg.toString(), url, request.toString(), new INetResponse() {
                @Override
                public void response(INetRequest req, JsonValue obj) {

                }
            });
        }
    }

    /**
     * Codes -97 and -99 count as session errors. A null object returns true, so a missing response
     * is treated the same as a session error.
     */
    public static boolean isSessionError(JsonObject json) {
        boolean result = true;
        if (json != null) {
            long errorCode = json.getNum("error_code");
            return errorCode == -97 || errorCode == -99;
        }
        return result;
    }

    /**
     * The code is cast to int before the comparison. A null object throws NullPointerException
     * here, unlike isErrorOne.
     */
    private static boolean isError20401(JsonObject json) {
        return (int) json.getNum("error_code") == 20401;
    }

    /**
     * A null object returns false instead of throwing.
     */
    private static boolean isErrorOne(JsonObject json) {
        if (json == null) {
            return false;
        }

        long code = json.getNum("error_code");
        return code == 1;
    }

    /**
     * Only mobile connections are classified, so Wi-Fi or null returns false. The GPRS, EDGE,
     * CDMA, 1xRTT and iDEN subtypes count as 2G.
     */
    public static boolean is2G(NetworkInfo info) {
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subtype = info.getSubtype();
            return subtype == TelephonyManager.NETWORK_TYPE_GPRS || subtype == TelephonyManager.NETWORK_TYPE_EDGE
                    || subtype == TelephonyManager.NETWORK_TYPE_CDMA || subtype == TelephonyManager.NETWORK_TYPE_1xRTT
                    || subtype == TelephonyManager.NETWORK_TYPE_IDEN;
        }
        return false;
    }

    /**
     * EVDO revisions 0, A and B, UMTS, HSDPA, HSUPA, HSPA, HSPA+ and eHRPD count as 3G. Non-mobile
     * or null input gives false.
     */
    public static boolean is3G(NetworkInfo info) {
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            return (subType == TelephonyManager.NETWORK_TYPE_EVDO_0) || (subType == TelephonyManager.NETWORK_TYPE_UMTS)
                    || (subType == TelephonyManager.NETWORK_TYPE_EVDO_A) || (subType == TelephonyManager.NETWORK_TYPE_HSDPA)
                    || (subType == TelephonyManager.NETWORK_TYPE_HSUPA) || (subType == TelephonyManager.NETWORK_TYPE_HSPA)
                    || (subType == TelephonyManager.NETWORK_TYPE_EVDO_B) || (subType == TelephonyManager.NETWORK_TYPE_HSPAP)
                    || (subType == TelephonyManager.NETWORK_TYPE_EHRPD);
        }
        return false;
    }

    /**
     * LTE is the only subtype counted as 4G.
     */
    public static boolean is4G(NetworkInfo info) {
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            return (subType == TelephonyManager.NETWORK_TYPE_LTE);
        }
        return false;
    }

    /**
     * Tests only the connection type, not whether it is connected.
     */
    public static boolean isWifi(NetworkInfo info) {
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Classifies only the active network. With no connection, getActiveNetworkInfo returns null,
     * which isWifi reports as false.
     */
    public static boolean isWifiActive(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return Methods.isWifi(info);
    }

    /**
     * Same lookup as isWifiActive, passed to is2G, so no active network gives false.
     */
    public static boolean is2GConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return Methods.is2G(info);
    }

    /**
     * Same lookup passed to is3G.
     */
    public static boolean is3GConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return Methods.is3G(info);
    }

    /**
     * Same lookup passed to is4G.
     */
    public static boolean is4GConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return Methods.is4G(info);
    }

    /**
     * @return 1：WIFI  2：其他或无网络
     */
    public static int getNetworkType(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // No active network also returns 2, so callers cannot tell being offline from a cellular
        // connection.
        if (info == null) {
            return 2;
        }

        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Builds a suffix of four fields: ",availability,wifi,direction:size". Availability is 0 when
     * a network is available and 1 otherwise, wifi is 1 on Wi-Fi and 2 otherwise, and direction is
     * 0 when send is true and 1 otherwise. Online over Wi-Fi with send=true and size=512 gives
     * ",0,1,0:512".
     */
    public static String buildNetworkParam(Context mContext, int tag, boolean send, int size) {
        return "," + (isNetworkAvailable() ? "0" : "1") + "," + (isWifiActive(mContext) ? "1" : "2") + "," + (send ? "0" : "1") + ":" + size;
    }

    /**
     * Short form with only the availability and Wi-Fi fields: online over Wi-Fi gives ",0,1".
     */
    public static String buildNetworkParamSimple(Context mContext, int tag) {
        return "," + (isNetworkAvailable() ? "0" : "1") + "," + (isWifiActive(mContext) ? "1" : "2");
    }

    /**
     * Returns the same object as RenrenApplication.getContext(), typed as Application.
     */
    public static Application getApplication() {
        return RenrenApplication.getContext();
    }

    public static final String getPathFromUri(android.app.Activity activity, android.net.Uri uri) {
        String path;
        if (uri.toString().startsWith("file://")) {
            path = uri.getPath();
        } else {
            String[] projection = {
                "_data"
            };
            android.database.Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
            activity.startManagingCursor(cursor);
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }

    /**
     * True when there is an active network and it reports isAvailable(). The connection state
     * itself is not checked here, unlike isConnectedAnyNetwork.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RenrenApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isAvailable();
    }

    /**
     * Any player state other than FINISHED leads to SoundPlayer.getInstance().stop().
     */
    public static void stopSoundIfPlaying() {
        SoundPlayer$State state = AudioModel.getPlayerState();
        if (SoundPlayer$State.FINISHED != state) {
            stopSound();
        }
    }

    private static void stopSound() {
        SoundPlayer.getInstance().stop();
    }

    /**
     * Resets the shared static counter in AdBarManager.
     */
    public static void resetAdCount() {
        AdBarManager.count = 0;
    }

    /**
     * toggleSoftInput shows the keyboard when hidden and hides it when shown. HIDE_NOT_ALWAYS
     * keeps a keyboard that was forced open from being hidden.
     */
    public static void toggleSoftKeyboard() {
        if (RenrenApplication.getContext() != null) {
            InputMethodManager m = (InputMethodManager) RenrenApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same call as toggleSoftKeyboard.
     */
    public static void toggleSoftKeyboardAgain() {
        if (RenrenApplication.getContext() != null) {
            InputMethodManager m = (InputMethodManager) RenrenApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Identity test against the thread stored by the application class.
     */
    public static boolean isOnMainThread() {
        return RenrenApplication.getMainThread() == Thread.currentThread();
    }

    /**
     * A null stream is ignored and close errors are swallowed, so it can sit in finally blocks.
     */
    public static void closeStream(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the network-error mark that noError sets on code 10004 and clears on any response
     * without error_code. It writes through SettingManager.setUserFlag2.
     */
    private static void setSettingFlag(boolean isNetworkError) {
        SettingManager.getInstance().setUserFlag2(isNetworkError);
    }

    /**
     * Reads the mark through SettingManager.isNetworkErrorMarked.
     */
    public static boolean isSettingFlagSet() {
        return SettingManager.getInstance().isNetworkErrorMarked();
    }

    /**
     * Returns true when the stored mark time does not fall on today's calendar date, and then
     * stores the current time. The first call on a new day returns true, and later calls that day
     * return false.
     */
    public static boolean isNextDayAndMark() {
        boolean result = isToday(SettingManager.getInstance().getLastDayMarkTime());
        result = !result;
        new StringBuilder("isNextDay: ").append(result);
        if (result) {
            SettingManager.getInstance().setLastDayMarkTime(System.currentTimeMillis());
        }
        return result;
    }

    /**
     * Only applies to a logged-in user. A stored time of -1 means never refreshed and is due;
     * otherwise refresh is due after 86400000 ms (24 hours).
     */
    private static boolean isRefreshDue() {
        // The test is strictly greater: a stored time of 1000 is due at 1000 + 86400001 but not at
        // exactly 1000 + 86400000.
        if (SettingManager.getInstance().isUserFlag2Set()) {
            long time = SettingManager.getInstance().getUserLongSetting2();
            return time == -1 || (System.currentTimeMillis() - time) > 24 * 3600 * 1000;
        }
        return false;
    }

    /**
     * Deletes every entry of the internal cache folder except a directory named addon; a plain
     * file named addon is deleted. deleteFile only empties directories, so subfolders stay behind
     * as empty shells.
     */
    public static void clearCacheExceptAddon() {
        Context context = RenrenApplication.getContext();
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file == null || !file.isDirectory() || !file.getName().equals("addon")) {
                    deleteFile(file);
                }
            }
        }
    }

    /**
     * Five days is 432000000 ms; the 1000l suffix makes the product long. Any stored time more
     * than five days in the past counts as expired.
     */
    public static boolean isCacheExpired() {
        long time = SettingManager.getInstance().getLastCacheClearTime();
        return (System.currentTimeMillis() - time) > 5 * 24 * 3600 * 1000l;
    }

    /**
     * Below API 11 it returns true without checking anything. Otherwise it needs an available
     * active network and then any network in getAllNetworkInfo in state CONNECTED, which need not
     * be the active one.
     */
    public static boolean isConnectedAnyNetwork() {
        if (!isSdkAtLeast(11)) {
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) RenrenApplication.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            for (NetworkInfo ni : netInfo) {
                if (ni == null) {
                    continue;
                }
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 复制文件 */
    public static boolean copyFile(String srcFile, String destFile, boolean deleteOrign) {
        // An existing destination is deleted first, before the source checks. If the source turns
        // out to be missing or unreadable, the method returns false with no destination file left.
        File dest = new File(destFile);
        if (dest.exists()) {
            dest.delete();
        }
        try {
            File imgTemp = new File(srcFile);
            if (!imgTemp.exists()) {
                new StringBuilder("saveImageCacheTo failed, fromFile don't exist, fromFilePath:").append(srcFile);
                return false;
            }
            if (!imgTemp.canRead()) {
                new StringBuilder("saveImageCacheTo failed, fromFile don't read, fromFilePath:").append(srcFile);
                return false;
            }
            // Copies in 1 KB chunks. Any IOException is printed and gives false.
            FileInputStream fis = new FileInputStream(srcFile);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(destFile);
                int len = 0;
                byte[] buffer = new byte[1024];
                while ((len = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                // Closing here inside the try lets a failing close raise an exception and make the
                // method return false. closeStream in finally then repeats the close quietly.
                fos.close();
            } finally {
                closeInputStream(fis);
                closeStream(fos);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the app's video folder under the public Movies directory, creating it if missing. It
     * returns null when shared storage is not mounted or the folder is not both readable and
     * writable.
     */
    public static String getMoviesDir() {
        String moviesDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            if (dcimDir != null) {
                File appDir = new File(dcimDir, "Renren/video");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                if (appDir.canRead() && appDir.canWrite()) {
                    moviesDir = appDir.getAbsolutePath();
                }
            }
        }
        return moviesDir;
    }
    
    /**
     * Same pattern as getMoviesDir for a game folder under the root of shared storage.
     */
    public static String getGameDir(){
    	String gameDir = null;
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		File sdRootDir = Environment.getExternalStorageDirectory();
    		if(sdRootDir != null){
    			File renParDir = new File(sdRootDir,"renren/renrengame");
				if (!renParDir.exists()) {
					renParDir.mkdirs();
				}
				if (renParDir.canRead() && renParDir.canWrite()) {
					gameDir = renParDir.getAbsolutePath();
				}
    		}
    	}
    	return gameDir;
    }

    /**
     * Falls back to a video folder in the app's internal files directory when shared storage gives
     * no usable folder. It returns null when that folder cannot be created.
     */
    private static String getVideoDir() {
        String dir = getMoviesDir();
        if (TextUtils.isEmpty(dir)) {
            Context context = RenrenApplication.getContext();
            File videosDir = context.getFilesDir();
            if (videosDir != null) {
                File appDir = new File(videosDir, "video");
                if (!appDir.exists() && !appDir.mkdirs()) {
                    dir = null;
                } else {
                    dir = appDir.getAbsolutePath();
                }
            } else {
                dir = null;
            }
        }
        return dir;
    }

    /**
     * Uses the public Downloads folder, creating it if needed. It returns null unless storage is
     * mounted and the folder is readable and writable.
     */
    private static String getDownloadDir() {
        String downloadDir = null;
        File dcimDir = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dcimDir != null) {
            if (!dcimDir.exists()) {
                dcimDir.mkdirs();
            }
            if (dcimDir.canRead() && dcimDir.canWrite()) {
                downloadDir = dcimDir.getAbsolutePath();
            }
        }

        return downloadDir;
    }

    /**
     * In debug mode the forced type decides: 0 falls back to the Saiyaren and user-id tests, 1
     * forces true, and any other value gives false. Outside debug mode it is true when
     * isSaiyaren() holds, the user id is above the fixed threshold, or AppConfig.getFromId()
     * equals the fixed value.
     */
    private static boolean shouldShowFeature() {
        long userId = Variables.user_id;
        boolean shoudShow = false;
        if (DebugManager.isDebugMode()) {
            if (SettingManager.getInstance().getForceSaiyarenType() == 0) {
                if (SettingManager.getInstance().isSaiyaren() || userId > 880522750) {
                    shoudShow = true;
                }
            } else if (SettingManager.getInstance().getForceSaiyarenType() == 1) {
                shoudShow = true;
            }
        } else {
            int appFlag = AppConfig.getFromId();
            if (SettingManager.getInstance().isSaiyaren() || userId > 880522750 || 3107001 == appFlag) {
                shoudShow = true;
            }
        }
        
        return shoudShow;
    }

    /**
     * Plain substring test, so a URL containing one of the strings anywhere, even in its query,
     * counts. A null url throws NullPointerException.
     */
    private static boolean isOwnSiteUrl(String url) {
        String[] includes = new String[] {
                "social.example",
                "http://shortlink.example", "http://transfer.social.example"
        };
        for (String str : includes) {
            if (url.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the framework's status_bar_height dimension by name. getIdentifier returns 0 when
     * no such resource exists, and getDimensionPixelSize(0) then throws
     * Resources.NotFoundException.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        Resources res = RenrenApplication.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        result = res.getDimensionPixelSize(id);
        return result;
    }

    /**
     * Same lookup for navigation_bar_height, with the same exception when the framework has no
     * such dimension.
     */
    public static int getNavigationBarHeight() {
        int height = 0;
        Resources res = RenrenApplication.getContext().getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        height = res.getDimensionPixelSize(id);
        return height;
    }

    public static Resources getResources3() {
        return RenrenApplication.getContext().getResources();
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 1 gives an index 0..6 into
     * the array, which starts on Sunday; the clamp only guards a negative index.
     */
    public static String getWeekdayName(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        day = day >= 0 ? day : 0;
        return weeks[day];
    }

    /** view是否touch在上面 */
    public static boolean isTouchInside(View view, MotionEvent event) {
        // Compares raw screen coordinates with the view's on-screen rectangle. Rect.contains
        // includes the left and top edges but excludes the right and bottom ones.
        Rect location = new Rect();
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        location.left = xy[0];
        location.top = xy[1];
        location.right = xy[0] + view.getWidth();
        location.bottom = xy[1] + view.getHeight();
        return location.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /** 获取系统SharedPreferences */
    public static ArrayList<String> getStringListPref(Context context, String tag) {
        // Reads a JSON array string from the default preferences. A missing key gives an empty
        // list. Malformed JSON makes the JSONArray constructor throw before any element is added,
        // so it also gives an empty list. Non-string elements come back in their string form
        // through optString.
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sh.getString(tag, null);
        ArrayList<String> data = new ArrayList<String>();
        if (value != null) {
            try {
                JSONArray json = new JSONArray(value);
                for (int i = 0; i < json.length(); i++) {
                    String s = json.optString(i);
                    data.add(s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return data;
    }
    
    /**
     * Replaces the stored value with friendGroups encoded as a JSON array. An empty list stores
     * null, which the preferences editor treats as removing the key, so getStringListPref then
     * returns an empty list.
     */
    public static void saveStringList(Context context, String tag, ArrayList<String> friendGroups, boolean append) {
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = sh.edit();
        String data = sh.getString(tag, null);
        if (data != null) {
            e.remove(tag);
        }

        JSONArray json = new JSONArray();
        for (int i = 0; i < friendGroups.size(); i++) {
            json.put(friendGroups.get(i));
        }

        if (!friendGroups.isEmpty()) {
            e.putString(tag, json.toString());
        } else {
            e.putString(tag, null);
        }
        e.commit();
    }
    
    /** 打开内部webview */
    public static void openInnerWebView(String url, Context context, Bundle args) {
        // A null or empty url does nothing. Any exception while showing the fragment is printed
        // and turned into a page-invalid toast.
        try {
            if (url != null && !url.equals("")) {
                InnerWebViewFragment.show(context, url, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(RenrenApplication.getContext().getResources().getString(R.string.page_invalid), false, true);
        }
    }

    /**
     * Opens the inner web view with no extra arguments.
     */
    public static void openWebPage(String url, Context context) {
         openInnerWebView(url, context, null);
    }

    /**
     * Same call as openWebPage.
     */
    public static void openWebPageCopy(String url, Context context) {
         openInnerWebView(url, context, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the browser. When no
     * activity can handle the URL, a toast is shown instead of calling startActivity. An empty url
     * or null context does nothing.
     */
    public static void openUrlInBrowser(String url, Context currentContext) {
        if(!TextUtils.isEmpty(url) && null!=currentContext){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            
            if( hasActivityFor(intent) ){
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	currentContext.startActivity(intent);
            }else{
            	showToast(R.string.publisher_profile_href, false);
            }
        }else{
            new StringBuilder("invalid parameter, url:").append(url);
        }
    }

    /**
     * A null stream is ignored and close errors are swallowed.
     */
    public static void closeInputStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads to the end of the stream in 100 KB chunks and closes it in finally, so the stream
     * passed in is closed whatever happens. Any exception or OutOfMemoryError returns null, even
     * after a partial read.
     */
    public static byte[] readStreamBytes(InputStream is) {
        byte[] bytes = null;
        if (is != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                byte[] read = new byte[100 * 1024];
                int size = -1;
                while (-1 != (size = is.read(read))) {
                    baos.write(read, 0, size);
                }
                bytes = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                closeInputStream(is);
                closeStream(baos);
            }
        }
        return bytes;
    }

    /**
     * A missing or unopenable file gives null. readStreamBytes closes the stream it is given.
     */
    public static byte[] toByteArray(String filePath) {
        byte[] bytes = null;
        try {
            bytes = readStreamBytes(new FileInputStream(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Tries a folder under external cache first, then under internal cache. Each candidate is
     * created and must be readable and writable. It returns null when neither works.
     */
    public static String getLogDirPath(String pref) {
        Context context = RenrenApplication.getContext();
        File root = context.getExternalCacheDir();
        if (root != null) {
            File dir = new File(root, pref);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.canRead() && dir.canWrite()) {
                return dir.getAbsolutePath();
            }
        }

        context = RenrenApplication.getContext();
        root = context.getCacheDir();
        if (root != null) {
            File dir = new File(root, pref);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.canRead() && dir.canWrite()) {
                return dir.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Context.getDir creates and returns a private folder named "app_" plus pref inside the app's
     * data directory; MODE_APPEND is passed as the mode.
     */
    public static String getDirPath(String pref) {
        Context context = RenrenApplication.getContext();
        File dir = context.getDir(pref, Context.MODE_APPEND);
        return dir.getAbsolutePath();
    }

    /**
     * A null or empty params array uses plain getString, so a format string is returned without
     * substitution.
     */
    private static String getStringFormat(int strId, Object... params) {
        if (params != null && params.length > 0) {
            return RenrenApplication.getContext().getResources().getString(strId, params);
        } else {
            return RenrenApplication.getContext().getResources().getString(strId);
        }
    }

    public static void log(String msg) {
        if (logEnabled) {
            try {
                Throwable tr = new Throwable();
                tr = tr.fillInStackTrace();
                StackTraceElement[] elements = tr.getStackTrace();
                // Index 1 is the caller of log, because index 0 is log itself.
                StackTraceElement ele = elements[1];

                if (ele != null) {
                    String classname = "", tip = "";
                    classname = "" + ele.getClassName();
                    classname = classname.substring(classname.lastIndexOf(".") + 1);
                    tip = ele.getMethodName() + "->" + ele.getLineNumber() + ": ";
                    tip += msg;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only msg reaches writeLog, so the log file entry carries neither the class name nor
     * methodname.
     */
    public static void logTrace(Object classOrName, String methodname, String msg) {
        if (logEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("=====:");
            String classname = "";
            if (classOrName instanceof String) {
                classname = (String) classOrName;
                builder.append(classname);
            } else if (classOrName != null) {
                classname = classOrName.getClass().getName();
                builder.append(classname);
            }
            builder.append("----->");
            builder.append(msg);

            try {
                writeLog(msg);
            } catch (Throwable t) {

            }
        }
    }

    /**
     * Prints the full trace to System.err and also passes it to writeLog, which writes only while
     * logEnabled is on.
     */
    public static void printStackToLog(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        System.err.println(writer);
        writeLog(writer.toString());
    }

    /**
     * Passes the activity's simple class name plus " onCreate" to log.
     */
    public static void onActivityCreate(Activity activity) {
        log(activity.getClass().getSimpleName() + " onCreate");
    }

    /**
     * Passes the activity's simple class name plus " onStop" to log.
     */
    public static void onActivityStop(Activity activity) {
        log(activity.getClass().getSimpleName() + " onStop");
    }

    public static void logInfo(Object classOrName, String msg) {
        if (logEnabled && classOrName != null) {
            String classname = "";
            if (classOrName instanceof String) {
                classname = (String) classOrName;
                classname += ":" + msg;
            } else {
                classname = classOrName.getClass().getSimpleName();
                classname += ":" + msg;
            }
        }
    }

    /**
     * Tries subdir under the external files folder, then under internal files, and finally
     * getLogDirPath(subdir), which tries external and then internal cache. It can still return
     * null when every location fails.
     */
    public static String getFilesSubdir(String subdir) {
        Context context = RenrenApplication.getContext();
        File root = context.getExternalFilesDir(null);
        if (root != null) {
            File dir = new File(root, subdir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.canRead() && dir.canWrite()) {
                return dir.getAbsolutePath();
            }
        }
        context = RenrenApplication.getContext();
        root = context.getFilesDir();
        if (root != null) {
            File dir = new File(root, subdir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.canRead() && dir.canWrite()) {
                return dir.getAbsolutePath();
            }
        }
        return getLogDirPath(subdir);

    }

    /**
     * Same order as getFilesSubdir, but the first choice sits under the external Pictures files
     * folder.
     */
    public static String getPicturesSubdir(String subdir) {
        Context context = RenrenApplication.getContext();
        File root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (root != null) {
            File dir = new File(root, subdir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.canRead() && dir.canWrite()) {
                return dir.getAbsolutePath();
            }
        }
        context = RenrenApplication.getContext();
        root = context.getFilesDir();
        if (root != null) {
            File dir = new File(root, subdir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.canRead() && dir.canWrite()) {
                return dir.getAbsolutePath();
            }
        }
        return getLogDirPath(subdir);

    }

    /**
     * Returns the app's folder under the public Pictures directory, creating it when missing. It
     * returns null when the folder is not readable and writable.
     */
    public static String getAppPicturesDir(String albumName) {
        String dstDirPath = null;
        String appPath = "Renren";
        if (!TextUtils.isEmpty(null)) {
            appPath = new StringBuilder().append("Renren").append("/").append((String) null).toString();
        }
        File dstDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dstDir != null) {
            dstDir = new File(dstDir, appPath);
            if (!dstDir.exists()) {
                dstDir.mkdirs();
            }
            if (dstDir.canRead() && dstDir.canWrite()) {
                dstDirPath = dstDir.getAbsolutePath();
            }
        }
        return dstDirPath;
    }

    /**
     * On mounted shared storage it uses the app's folder under the storage root plus type.
     * Otherwise it uses a private Context.getDir folder. It returns null if the chosen folder
     * still does not exist.
     */
    public static String getExternalAppDir(String type) {
        File dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Renren" + File.separator + type);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            Context context = RenrenApplication.getContext();
            dir = context.getDir(type, Context.MODE_PRIVATE);
        }
        return dir.exists() ? dir.getAbsolutePath() : null;
    }

    /**
     * Returns -1 when the package manager cannot find this package.
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            return versionCode;
        }
        return versionCode;
    }

    /** 数据有效检测类型 */
    public enum DataCheckType {

        /** 年份有效 */
        Type_Year,

        /** 月份有效 */
        Type_Month,

        /** 日有效 */
        Type_Day;
    }

    /**
     * Years below 1900 become 1900, with no upper bound. Months outside 1..12 and days outside
     * 1..31 become 1 rather than the nearest bound, so 13 and 0 both become 1. The day check
     * ignores month length, so 31 passes for any month.
     */
    public static int clampByType(int date, DataCheckType type) {
        switch (type) {
        case Type_Year:
            if (date < 1900) {
                date = 1900;
            }
            break;
        case Type_Month:
            if (date <= 0 || date > 12) {
                date = 1;
            }
            break;
        case Type_Day:
            if (date <= 0 || date > 31) {
                date = 1;
            }
            break;
        default:
            break;
        }
        return date;
    }

    /**
     * Returns the input unchanged, and decode below does the same.
     */
    public static String encode(String msg) {
        return msg;
    }

    private static String decode(String msg) {
        return msg;
    }

    /**
     * Treats the input as a size meant for density 2.0 and rescales it: result = density × value /
     * 2, truncated. Density 3.0 with 40 gives 60, and density 1.5 with 41 gives 30 (30.75
     * truncated). At exactly 2.0 the input is returned unchanged. Variables.density is used when
     * set, else the display metrics.
     */
    public static int scaleDimension(int dpi) {
        float density = 0.0F;
        if (Variables.density != 0.0F) {
            density = Variables.density;
        } else {
            DisplayMetrics display_Metrics = RenrenApplication.getContext().getResources().getDisplayMetrics();
            density = display_Metrics.density;
        }

        if (density != 2.0F) {
            dpi = (int) ((density * dpi) / 2);
        }

        return dpi;
    }

    /**
     * Returns 0 on null, non-numeric or out-of-range input after printing the exception.
     */
    private static long parseLongSafe(String longSt) {
        long result = 0;
        try {
            result = Long.parseLong(longSt);
        } catch (Exception e) {
            e.printStackTrace();
            logInfo(null, "===string 2 long error=" + longSt);
        }
        return result;
    }

    /**
     * Takes the first run of digits and divides it by 1024. A line "MemTotal: 2048000 kB" gives
     * 2000. The pattern \d* also matches empty strings, so empty groups are skipped. Null or empty
     * input returns -1, and a line with no digits gives -1/1024 = 0.
     */
    private static int parseMemKb(String meminfo) {
        int result = -1;

        if (meminfo != null && !meminfo.equals("")) {
            Pattern p = Pattern.compile("\\d*");

            Matcher m = p.matcher(meminfo);
            while (m.find()) {
                String s = m.group();
                if (!"".equals(s)) {
                    result = Integer.parseInt(s);
                    break;
                }
            }
            result /= 1024;
        }
        return result;
    }

    /**
     * Reads only the first line of /proc/meminfo, which is the MemTotal line. An IOException gives
     * null.
     */
    private static String readMemInfoLine() {
        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return load;
    }

    private static boolean isLowMemoryDevice() {
        boolean isLowMemory = false;
        // 1.检测内存是否<512M，读取失败时也按低内存处理
        int memory = parseMemKb(readMemInfoLine());
        if (memory < 512) {
            return true;
        }
        // 2.检测型号是否在低端机型型号集合中
        String defaultphone = Build.MODEL;
        // A non-empty comma-separated list from SettingManager replaces the built-in list
        // entirely, with the same case-insensitive two-way prefix test.
        String cloudlowphone = SettingManager.getInstance().getUserStringSetting2();
        String modelarr[] = null;
        if (TextUtils.isEmpty(cloudlowphone)) {
            isLowMemory = false;
            for (int i = 0; i < lowEndDeviceModels.length; i++) {
                String arrayModel = lowEndDeviceModels[i].toUpperCase();
                String targetModel = defaultphone.toUpperCase();
                if (arrayModel.startsWith(targetModel) || targetModel.startsWith(arrayModel)) {
                    isLowMemory = true;
                    break;
                }
            }
        } else {
            isLowMemory = false;
            modelarr = cloudlowphone.split(",");
            if (modelarr != null && modelarr.length > 0) {
                for (int i = 0; i < modelarr.length; i++) {
                    // 包含则说明在列表里面
                    String arrayModel = modelarr[i].toUpperCase();
                    String targetModel = defaultphone.toUpperCase();
                    if (arrayModel.startsWith(targetModel) || targetModel.startsWith(arrayModel)) {
                        isLowMemory = true;
                        break;
                    }
                }
            }
        }
        
        return isLowMemory;
    }

    /**
     * Groups numeric weather codes into seven icons. Unknown codes, including negative or large
     * values, fall back to the cloudy icon. getWeatherText uses the same grouping, so the two
     * switches must be edited together to stay in step.
     */
    public static int getWeatherIconRes(int weatherId) {
        switch (weatherId) {
        case 31:
        case 32:
        case 36:
            return R.drawable.rr_icon_weather_sunny;
        case 33:
        case 34:
            return R.drawable.rr_icon_weather_soon_sunny;
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 44:
            return R.drawable.rr_icon_weather_cloudy;
        case 0:
        case 1:
        case 2:
        case 23:
        case 24:
            return R.drawable.rr_icon_weather_wind;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 17:
        case 18:
        case 35:
        case 37:
        case 38:
        case 39:
        case 40:
        case 42:
        case 45:
        case 47:
            return R.drawable.rr_icon_weather_rain;
        case 13:
        case 14:
        case 15:
        case 16:
        case 41:
        case 43:
        case 46:
            return R.drawable.rr_icon_weather_snow;
        case 19:
        case 20:
        case 21:
        case 22:
            return R.drawable.rr_icon_weather_fog;
        default:
            return R.drawable.rr_icon_weather_cloudy;
        }
    }
    
    /**
     * Text labels for the same code groups as getWeatherIconRes, with the same cloudy fallback.
     */
    public static String getWeatherText(int weatherId) {
        switch (weatherId) {
        case 31:
        case 32:
        case 36:
            return "晴";
        case 33:
        case 34:
            return "多云转晴";
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 44:
            return "多云";
        case 0:
        case 1:
        case 2:
        case 23:
        case 24:
            return "大风";
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 17:
        case 18:
        case 35:
        case 37:
        case 38:
        case 39:
        case 40:
        case 42:
        case 45:
        case 47:
            return "雨";
        case 13:
        case 14:
        case 15:
        case 16:
        case 41:
        case 43:
        case 46:
            return "雪";
        case 19:
        case 20:
        case 21:
        case 22:
            return "雾";
        default:
            return "多云";
        }
    }

    /**
     * Both ends are exclusive: a start equal to now gives false.
     */
    public static boolean isNowBetween(GregorianCalendar start, GregorianCalendar end) {
        GregorianCalendar now = new GregorianCalendar();
        return start.before(now) && end.after(now);
    }

    /**
     * Compares each running process with the app's fixed process name. A match counts only at
     * IMPORTANCE_FOREGROUND, and a null process list gives false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals("com.meltavex.camera.android")) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;// 处于前台
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps the part after the last dot of the top activity's class name, so "a.b.MainActivity"
     * gives "MainActivity".
     */
    public static String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        String currentActivityName = null;
        if (runningTasks != null) {
            String classStr = runningTasks.get(0).topActivity.getClassName();
            String[] split = classStr.split("\\.");
            currentActivityName = split[split.length - 1];
        }
        return currentActivityName;
    }

    /**
     * Maps the subscriber ID prefix to a type 1, 2 or 3. A null ID and any unlisted prefix give 1.
     */
    public static int getCarrierType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberID = manager.getSubscriberId() == null ? "" : manager.getSubscriberId();
        int carrierType;
        if (subscriberID.startsWith("46000") || subscriberID.startsWith("46602")) {
            carrierType = 1;
        } else if (subscriberID.startsWith("46001")) {
            carrierType = 2;
        } else if (subscriberID.startsWith("46003")) {
            carrierType = 3;
        } else {
            carrierType = 1;
        }
        return carrierType;
    }

    /**
     * True only in CALL_STATE_IDLE, with no call ringing or active.
     */
    public static boolean isPhoneIdle(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int callState = manager.getCallState();
        return callState == TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * PNG is lossless, so the quality value 80 has no effect on the output.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        return baos.toByteArray();
    }

    /**
     * The whole sequence must be whitespace. An empty sequence gives false, because + needs at
     * least one character.
     */
    public static boolean isBlankText(CharSequence csq) {
        boolean isMatch = Pattern.matches("[\\n\\r\\s]+", csq);
        return isMatch;
    }

    /**
     * Counts only the range U+4E00..U+9FA5, so Chinese punctuation and characters outside that
     * block give false. A null string throws.
     */
    public static boolean containsChinese(String content) {
        boolean result = false;
        for (int i = 0; i < content.length(); i++) {
            String value = String.valueOf(content.charAt(i));
            boolean isChinese = value.matches("[\u4e00-\u9fa5]");
            if (isChinese) {
                // 含有中文字符
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * ASCII letters and digits with at least one letter: "abc1" and "abc" give true, "123" false,
     * "ab-1" false, and "" false, because both patterns match the empty string.
     */
    public static boolean isAlphaNumMixed(String sequence) {
        boolean result = false;
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z]*$");
        Matcher matcher = pattern.matcher(sequence);
        Pattern p = Pattern.compile("^[0-9]*$");
        Matcher isAllNum = p.matcher(sequence);
        new StringBuilder("isNumOrChara is ").append(matcher.matches()).append(" isAllNum.matches is ").append(
                !isAllNum.matches());
        result = matcher.matches() && !isAllNum.matches();
        return result;
    }

    /**
     * Never returns null: on any failure it returns the bytes read so far, possibly none.
     */
    public static byte[] readFileBytes(String file) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            FileInputStream inputStream = new FileInputStream(new File(file));

            try {
                byte[] buf = new byte[1024];
                int read;
                while ((read = inputStream.read(buf)) != -1) {
                    byteStream.write(buf, 0, read);
                }
            } finally {
                inputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                byteStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byteStream.toByteArray();
    }

    /**
     * Returns the index just past the last colon of a reply-style text, or 0. The ASCII ':' is
     * preferred, and the full-width '：' is tried only when no ASCII colon sits above index 0.
     * "回复A：hi" gives 4. When the last colon ends the text, as in "回复A:b:", the index equals the
     * length and the result stays 0.
     */
    public static int findColonIndex(String sequence) {
        int result = 0;
        if (TextUtils.isEmpty(sequence)) {
            return result;
        }
        if (replyPattern.matcher(sequence).find()) {
            int index = sequence.lastIndexOf(':');
            if (index <= 0) {
                index = sequence.lastIndexOf('：');
            }
            index++;
            if (index < sequence.length()) {
                result = index;
            }
        }
        return result;
    }

    /**
     * 是否是图片标签文本
     */
    public static boolean isImageTagText(String sequence) {
        // Trimmed before matching, so surrounding spaces do not stop a match.
        if (TextUtils.isEmpty(sequence)) {
            return false;
        }
        sequence = sequence.trim();
        return emoticonPattern.matcher(sequence).find();
    }

    /**
     * 判断是否是数字
     */
    public static boolean isAllDigits(String input) {
        // Only ASCII 0-9 counts. The empty check is needed because [0-9]* would match an empty
        // string.
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(input);
        return m.matches();
    }

    /**
     * 判断两个时间是否为同一天
     * @param time1 时间1
     * @param time2 时间2
     * @return true 代表同一天，false 代表不是同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // Compares year, month and day from formatDateParts in the default time zone, so two times
        // one minute apart across midnight give false.
        int[] date1 = formatDateParts(time1);
        int[] date2 = formatDateParts(time2);
        logInfo("renren", "lastDate : " + date2[0] + "-" + date2[1] + "-" + date2[2] + "    currentDate : " + date1[0] + "-"
                + date1[1] + "-" + date1[2]);
        if (date1[0] == date2[0] && date1[1] == date2[1] && date1[2] == date2[2]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares year, month and day-of-month in the default time zone. Any time on the current
     * calendar day counts.
     */
    public static boolean isToday(long time) {
        Calendar now = new GregorianCalendar();
        Calendar src = new GregorianCalendar();
        src.setTimeInMillis(time);
        new StringBuilder("nowTime = ").append(now.toString()).append(" srcTime = ").append(src.toString());
        return src.get(Calendar.YEAR) == now.get(Calendar.YEAR) && src.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && src.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 将时间转成年月日，并返回数组
     * @return int[] result[0] 表示年 result[1] 表示月 result[2] 表示日
     */
    public static int[] formatDateParts(long time) {
        int[] result = {
                0, 0, 0
        };
        // The time is formatted as "yyyy:MM:dd" and split on ':' back into three ints, in the
        // default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd");
        String formatedDate = dateFormat.format(time);
        if (TextUtils.isEmpty(formatedDate)) {
            return result;
        }
        String[] formateSubs = formatedDate.split(":");
        if (null == formateSubs || formateSubs.length <= 2) {
            return result;
        } else {
            result[0] = Integer.parseInt(formateSubs[0]);
            result[1] = Integer.parseInt(formateSubs[1]);
            result[2] = Integer.parseInt(formateSubs[2]);
        }
        return result;
    }

	public static String formatShortDateTime(long nowTimeLine) {
		// Month-day and 24-hour time in the default time zone, without the year.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		String formatedDate = dateFormat.format(nowTimeLine);
		return formatedDate;
	}


	/**
	 * 判断今天是否在 dstDate 与 subjectDate 之间，格式：yyyyMMdd
	 */
	public static boolean isDateInRange(String dstDate, String subjectDate) {
		// Inclusive at both ends: today equal to either bound passes. If a bound fails to parse,
		// isDateNotAfter returns true for that side, so a malformed bound does not exclude today.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String today = "";
		try {
			today = sdf.format(new Date());
			new StringBuilder("today is ").append(today);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDateNotAfter(dstDate, today) && isDateNotAfter(today, subjectDate);
	}

	/**
	 * 判断时间一是否不在时间二之后
	 * 
	 * @param dstDate
	 *            时间一，格式：yyyyMMdd
	 * @param subjectDate
	 *            时间二，格式：yyyyMMdd
	 * @return false 时间一在时间二之后，否则 true
	 */
	private static boolean isDateNotAfter(String dstDate, String subjectDate) {
		// Equal dates return true. SimpleDateFormat parses leniently by default, so an
		// out-of-range value like month 13 rolls into the next year instead of failing.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			Date subject = format.parse(dstDate);
			Date srcDate = format.parse(subjectDate);
			long time1 = subject.getTime();
			long time2 = srcDate.getTime();
			if (time1 > time2) {
				new StringBuilder().append(subject).append(" > ").append(srcDate);
				return false;
			} else if (time1 < time2) {
				new StringBuilder().append(subject).append(" < ").append(srcDate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

    /**
     * Null and already-recycled bitmaps are skipped.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled())
            bitmap.recycle();
    }

    /**释放 bitmap 对象*/
    private static void recycleBitmaps(List<Bitmap> bitmap) {
        // Recycles each live entry but leaves the list unchanged, so it still holds the recycled
        // bitmaps.
        if (bitmap != null && bitmap.size() > 0) {
            for (int i = 0; i < bitmap.size(); i++) {
                Bitmap b = bitmap.get(i);
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
        }
    }
    
    /**
     * 获取指定路径文件的大小，支持文件夹
     * 
     * @param filePath
     *            文件路径（绝对路径）
     */
    public static long getFileSize(String filePath) {
        // The path is trimmed first. A directory gives the recursive sum of its file lengths, and
        // an empty or missing path gives 0.
        if (TextUtils.isEmpty(filePath)) {
        	return 0;
        }
        File file = new File(filePath.trim());
        if (file == null || !file.exists()) {
        	return 0;
        }
        if (file.isDirectory()) {
        	return getDirSize(file);
        } else if (file.isFile()) {
        	return file.length();
        }
        return 0;
    }

    /**
     * Recurses into subdirectories. An OutOfMemoryError stops the walk and returns the sum so far.
     */
    private static long getDirSize(File dir) {
        long dirSize = 0;
        if (null != dir) {
            try {
                File[] files = dir.listFiles();
                if (null != files) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            dirSize += getDirSize(files[i]);
                        } else {
                            dirSize += files[i].length();
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return dirSize;
    }

    /**
     * 判断当前安卓系统版本是否不低于 sdkInt
     */
    public static boolean isSdkAtLeast(final int sdkInt) {
        // True when the running release's SDK_INT is at least sdkInt.
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= sdkInt) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * Below 1000 the number is printed as is. From 1000 to 9999 it uses k with one truncated
	 * decimal: 1250 gives 12, remainder 2, "1.2k", and 3000 gives "3k". From 10000 to 99999 it
	 * uses w the same way: 15600 gives "1.5w". From 100000 to 990000 it uses whole w: 345678 gives
	 * "34w". Negatives and larger counts give "99w+".
	 */
	public static String formatCountKw(final int count) {
		String cntStr = "";
		if (count >= 0 && count < 1000) {
			cntStr = "" + count;
		} else if (count >= 1000 && count < 10000) {
			int value = count / 100;
			int remainder = value % 10;
			value = value / 10;
			if (remainder == 0) {
				cntStr = value + "k";
			} else {
				cntStr = value + "." + remainder + "k";
			}
		} else if (count >= 10000 && count < 100000) {
			int value = count / 1000;
			int remainder = value % 10;
			value = value / 10;
			if (remainder == 0) {
				cntStr = value + "w";
			} else {
				cntStr = value + "." + remainder + "w";
			}
		} else if (count >= 100000 && count <= 990000) {
			int value = count / 10000;
			cntStr = "" + value + "w";
		} else {
			cntStr = "99w+";
		}
		return cntStr;
	}

	/**
	 * Like formatCountKw but with no k range: below 10000 the number is printed in full. 23456
	 * gives "2.3w", 345678 gives "34w", and negatives or counts over 990000 give "99w+".
	 */
	public static String formatCountWShort(final int count) {
		String cntStr;
		if (count >= 0 && count < 10000) {
			cntStr = String.valueOf(count);
		} else if (count >= 10000 && count < 100000) {
			int value = count / 1000;
			int remainder = value % 10;
			value = value / 10;
			cntStr = remainder == 0 ? value + "w" : value + "." + remainder + "w";
		} else if (count >= 100000 && count <= 990000) {
			cntStr = String.valueOf(count / 10000) + "w";
		} else {
			cntStr = "99w+";
		}
		return cntStr;
	}

	/**
	 * Below 100000, negatives included, the count is printed as is. Above that it shows
	 * count/10000 truncated to one decimal: 123456 gives "12.3w". From 100000000 on it shows
	 * "10000w+".
	 */
	public static String formatCountW(final int count) {
		String cntStr = "";
		DecimalFormat df = new DecimalFormat("#.#");
		df.setRoundingMode(RoundingMode.DOWN);
		if (count < 100000) {
			cntStr = "" + count;
		} else {
			double value = count / 10000.00d;
			if (value > 1) {
				if (value < 10000) {
					cntStr = df.format(value) + "w";
				} else {
					cntStr = "10000w+";
				}
			}
		}
		return cntStr;
	}
    
	/**
	 * Below 10000 the count is printed as is. Up to 999999 it uses one truncated decimal and drops
	 * a trailing ".0": 10000 gives "1w" and 15678 gives "1.5w". From 1000000 it rounds to whole
	 * units: 1234567 gives "123w". Counts of 10000000 and above give "999w+".
	 */
	public static String formatCountWanRounded(final int count) {
		String cntStr = "";
		DecimalFormat df = new DecimalFormat("#.#");
		df.setRoundingMode(RoundingMode.DOWN);
		if (count < 10000) {
			cntStr = "" + count;
		} else {
			double value = count / 10000.00d;
			if (value >= 1) {
				if (value < 100) {
					cntStr = df.format(value);
					if (cntStr.endsWith(".0")) {
						cntStr = cntStr.substring(0, cntStr.length() - 2) + "w";
					}else {
						cntStr = cntStr + "w";
					}
				} else if (value >= 100 && value < 1000) {
					value = Math.round(value);
					cntStr = df.format(value) + "w";
				} else {
					cntStr = "999w+";
				}
			}
		}
		return cntStr;
	}
	
    /**
     * Negatives give "0", and below 100000 the count is printed as is. Otherwise it shows one
     * truncated decimal with 万, as 123456 gives "12.3万". From 100000000 on it divides again and
     * uses 亿: 250000000 gives 25000, then 2.5, so "2.5亿".
     */
    public static String formatCountWanDecimal(final long count) {
        String cntStr = "";
        DecimalFormat df = new DecimalFormat("#.#");
        df.setRoundingMode(RoundingMode.DOWN);
        if (count <0) {
            cntStr = "0";
        }else if (count < 100000) {
            cntStr = "" + count;
        } else {
            double value = count / 10000.00d;
            if (value > 1) {
                if (value < 10000) {
                	cntStr = df.format(value) + "万";
                } else {
                	cntStr = df.format(value / 10000) + "亿";
                }
            }
        }
        return cntStr;
    }

    /**
     * 0..999 is printed as is. 1000..9999 gives whole thousands with "k+", so 2500 gives "2k+".
     * 10000..999999 gives whole ten-thousands with "w+", so 345678 gives "34w+". Negatives and
     * counts from 1000000 on give "99w+".
     */
    public static String formatCountShort(long count) {
        if (count >= 0L && count < 1000L) {
            return String.valueOf(count);
        } else if (count >= 1000L && count < 10000L) {
            return count / 1000L + "k+";
        } else if (count >= 10000L && count < 1000000L) {
            return count / 10000L + "w+";
        }
        return "99w+";
    }

    /**
     * Anything under 1024 bytes, 0 and negatives included, prints "0M". Larger sizes use binary
     * units with two decimals: 1536 gives "1.50K" and 1048576 gives "1.00M".
     */
    public static String formatByteSize(long size) {
        String result;
        if (size == 0L) {
            result = "0M";
        } else {
            DecimalFormat format = new DecimalFormat("#.00");
            if (size < 1024L) {
                result = "0M";
            } else if (size < 1048576L) {
                result = format.format(size / 1024.0) + "K";
            } else if (size < 1073741824L) {
                result = format.format(size / 1048576.0) + "M";
            } else {
                result = format.format(size / 1073741824.0) + "G";
            }
        }
        return result;
    }

	/**
	 * Half-open range: 600000000 is inside and 700000000 is not. Several aliases near the end
	 * forward here.
	 */
	public static boolean isSpecialIdRange(long id) {
		return id >= 600000000L && id < 700000000L;
	}

    /**
     * Internal-cache version of getCrashLogDir. saveCrashReport uses it when external cache is
     * unavailable, and it returns null when the folder cannot be created.
     */
    public static File getCrashDir(Context context) {
        File dir = new File(context.getCacheDir(), "renren_log");
        dir = new File(dir, "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
    
    private static int spToPxWithContext(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue / scale + 0.5f);
    }
    
    /**
     * Returns a new two-element array holding the x and y of the view's top-left corner on screen.
     */
    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
        
    }
    
    /**
     * 获取imageview的bitmap
     */
    public static final Bitmap getImageViewBitmap(View view) {
        // Only an ImageView whose drawable is a BitmapDrawable yields a bitmap. Any other view or
        // drawable, or null, yields null.
        if (view != null && view instanceof ImageView) {
            ImageView imgView = (ImageView)view;
            Drawable drawable = imgView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bgDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bgDrawable.getBitmap();
                return bitmap;
            }
        }
        return null;
    }
    
    /**
     * Posts to the application handler. The toast path it calls drops a null string, so no toast
     * appears for a missing message.
     */
    private static void postNetworkToast(final String str) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {

            @Override
            public void run() {
                showToast(str, false);
            }
        });
    }
    
    public static void showToastByNetworkError() {
        showToast(RenrenApplication.getContext().getResources().getString(2131428541), false);
    }

    /**
     * Passes true as the last flag, so this toast is posted whatever the app state is.
     */
    public static void showToast(int res, boolean isShort) {
        String text = RenrenApplication.getContext().getString(res);
        showToast(text, isShort, true);
    }
    
    /**
     * Resolves the string through the given context and passes true as the post flag.
     */
    public static void showToast(Context context, int res, boolean isShort) {
        String text = context.getString(res);
        showToast(text, isShort, true);
    }
    
    /**
     * A null text is dropped here instead of reaching the posted Runnable.
     */
    public static void showToast(CharSequence text, boolean isShort) {
        if (text == null) {
            return;
        }
        showToast(text, isShort, true);
    }
    
    /**
     * Nothing is shown when the third flag is false, and noError passes its narrowed canToast
     * here, so the flag is the on/off switch. The Toast is created inside a Runnable on the
     * application handler, so callers on any thread hand the work to that handler's thread. Text
     * longer than 20 characters always gets LENGTH_LONG, even when isShort is true.
     */
    public static void showToast(final CharSequence text, final boolean isShort, boolean fromDisk) {
        if (fromDisk) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    Toast toast;
                    if (text.length() > 20) {
                        toast = Toast.makeText(RenrenApplication.getContext(), text, Toast.LENGTH_LONG);
                    } else {
                        toast = Toast.makeText(RenrenApplication.getContext(), text, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                    }
                    toast.show();
                }
            };
            RenrenApplication.getApplicationHandler().post(runnable);
        }
    }
    
    /**
     * Hides the keyboard for the window that holds the view, using the view's window token.
     */
    public static void hideKeyboard(View view) {
        if (null != RenrenApplication.getContext()) {
            InputMethodManager m = (InputMethodManager) RenrenApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The boolean is passed on as showToast's isShort, so this default of false gives a long
     * toast.
     */
    public static void showToastWithResStr(final int resId) {
        showToastWithResStr(resId, false);
    }
    
    /**
     * The boolean named fromDisk reaches showToast as isShort, and the toast is always posted.
     * Nothing happens when the application context is null.
     */
    public static void showToastWithResStr(final int resId, boolean fromDisk) {
        if (RenrenApplication.getContext() != null) {
            String msg = RenrenApplication.getContext().getResources().getString(resId);
            showToast(msg, fromDisk);
        }
    }
    
    /**
     * Same as the variant above, using the given context to resolve the string and asking for a
     * long toast.
     */
    public static void showToastWithResStr(final Context context, final int resId) {
        showToastWithResStr(context,resId, false);
    }
    
    /**
     * Uses the given context, does nothing when it is null, and passes fromDisk on as isShort.
     */
    public static void showToastWithResStr(final Context context, final int resId, boolean fromDisk) {
        if (context != null) {
            String msg = context.getString(resId);
            showToast(msg, fromDisk);
        }
    }

    /**
     * True for any non-zero from-id in AppConfig.
     */
    public static boolean hasAppFlag() {
        return AppConfig.getFromId() != 0;
    }
    
    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is turned into
     * false. An empty name gives false without a lookup.
     */
    public static boolean hasPackageInfo(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            PackageInfo info = null;
            try {
                PackageManager pm = RenrenApplication.getContext().getPackageManager();
                info = pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
            }
            return info != null;
        }
        return false;
        
    }

    /** 按显示宽度（非ASCII字符计为2）判断是否超过 maxLength */
    private static boolean isDisplayLengthOver(String text, int maxLength) {
        // Code points up to U+00FF count 1 and higher ones 2, so "ab中" measures 4 and is over a
        // limit of 3. The loop steps by char, so a surrogate pair adds 2 at each half, 4 in all.
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.codePointAt(i) > 255) {
                length += 2;
            } else {
                length++;
            }
        }
        return length > maxLength;
    }

    /** 将屏幕方向锁定为当前方向 */
    private static void lockCurrentOrientation(Activity activity) {
        // Maps the display rotation to degrees, then to ActivityInfo constants: 0° to 1
        // (portrait), 90° to 0 (landscape), 180° to 9 (reverse portrait) and 270° to 8 (reverse
        // landscape). This pins the requested orientation to the current rotation.
        if (activity != null) {
            int degrees;
            if (activity != null) {
                switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                    case 0:
                        degrees = 0;
                        break;
                    case 1:
                        degrees = 90;
                        break;
                    case 2:
                        degrees = 180;
                        break;
                    case 3:
                        degrees = 270;
                        break;
                    default:
                        degrees = 0;
                        break;
                }
            } else {
                degrees = 0;
            }
            switch (degrees) {
                case 0:
                    activity.setRequestedOrientation(1);
                    break;
                case 90:
                    activity.setRequestedOrientation(0);
                    break;
                case 180:
                    activity.setRequestedOrientation(9);
                    break;
                case 270:
                    activity.setRequestedOrientation(8);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same rotation-to-orientation mapping as lockCurrentOrientation.
     */
    @TargetApi(9)
    private static void lockCurrentOrientationCompat(Activity activity) {
        int degrees;
        if (activity != null) {
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case 0:
                    degrees = 0;
                    break;
                case 1:
                    degrees = 90;
                    break;
                case 2:
                    degrees = 180;
                    break;
                case 3:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        } else {
            degrees = 0;
        }
        switch (degrees) {
            case 0:
                activity.setRequestedOrientation(1);
                break;
            case 90:
                activity.setRequestedOrientation(0);
                break;
            case 180:
                activity.setRequestedOrientation(9);
                break;
            case 270:
                activity.setRequestedOrientation(8);
                break;
            default:
                break;
        }
    }

    /**
     * Display rotation in degrees. A null activity or rotation 0 gives 0.
     */
    private static int getRotationDegrees(Activity activity) {
        int degrees = 0;
        if (activity != null) {
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case 1:
                    degrees = 90;
                    break;
                case 2:
                    degrees = 180;
                    break;
                case 3:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        return degrees;
    }

    /**
     * -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the system choose the orientation again. A
     * null activity is ignored.
     */
    public static void unlockOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(-1);
        }
    }

    /**
     * Same reset without the null check.
     */
    public static void unlockOrientationUnchecked(Activity activity) {
        activity.setRequestedOrientation(-1);
    }

    /**
     * Same reset without the null check. The boolean has no effect on it.
     */
    private static void releaseOrientation(Activity activity, boolean ignored) {
        activity.setRequestedOrientation(-1);
    }

    /** 获取屏幕真实高度（包含虚拟按键区域） */
    private static int getRealScreenHeight(Activity activity) {
        // Starts from getMetrics, which can leave out system decoration areas. On API 14–16 it
        // calls Display.getRawHeight by reflection, and on 17 and later getRealSize. Any
        // reflection failure is printed and keeps the getMetrics height.
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                heightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(defaultDisplay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point point = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(defaultDisplay, point);
                heightPixels = point.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return heightPixels;
    }

    /** 按宽高比将尺寸限制在 maxSize 以内 */
    private static Pair<Integer, Integer> computeDisplaySize(int maxSize, int width, int height) {
        // Zero width or height gives a maxSize square, and sizes under maxSize on both sides are
        // kept. With maxSize 300, 800×400 has ratio 2 and gives 300×150, while 400×800 has ratio
        // 0.5 and gives 150×300. Ratios above 3 cap the width and keep a smaller height. Ratios
        // under 0.333 cap the height and keep a smaller width.
        if (width == 0 || height == 0) {
            return Pair.create(maxSize, maxSize);
        }
        float ratio = width * 1.0F / height;
        if (width < maxSize && height < maxSize) {
            return Pair.create(width, height);
        }
        if (ratio > 3.0F) {
            return height < maxSize ? Pair.create(maxSize, height) : Pair.create(maxSize, maxSize);
        }
        if (ratio <= 3.0F && ratio >= 1.0F) {
            return Pair.create(maxSize, (int) (maxSize / ratio + 0.5F));
        }
        if (ratio < 1.0F && ratio >= 0.333F) {
            return Pair.create((int) (ratio * maxSize + 0.5F), maxSize);
        }
        return width < maxSize ? Pair.create(width, maxSize) : Pair.create(maxSize, maxSize);
    }

    /**
     * Returns null when decoding fails or memory runs out, and the error message is logged under
     * tag. Null data throws NullPointerException inside the try and also gives null.
     */
    public static Bitmap decodeBitmapSafely(Object tag, byte[] data) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            recycleBitmap(null);
            logOrPrintError(tag, e.getMessage());
        } catch (OutOfMemoryError e) {
            recycleBitmap(null);
            logOrPrintError(tag, e.getMessage());
        }
        return bitmap;
    }

    /**
     * Resource form of decodeBitmapSafely: null on any exception or OutOfMemoryError, logged under
     * the context.
     */
    private static Bitmap decodeResourceSafely(Context context, int resId) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Exception e) {
            recycleBitmap(null);
            logOrPrintError(context, e.getMessage());
        } catch (OutOfMemoryError e) {
            recycleBitmap(null);
            logOrPrintError(context, e.getMessage());
        }
        return bitmap;
    }

    /** 解码图片，超过 5M 像素内存时按比例采样，失败时返回默认图 */
    private static Bitmap decodeBitmapLimited(byte[] data) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // Estimates ARGB_8888 memory as width × height × 4. For 2000×1500 that is 12000000
            // bytes, over 5242880 (5 MB), so inSampleSize = ceil(2.29) = 3. BitmapFactory rounds
            // it down to a power of two, so the image decodes at half size per side. A failure
            // falls back to a fixed drawable resource after System.gc().
            float size = (float) options.outHeight * options.outWidth * 4.0F;
            options.inJustDecodeBounds = false;
            if (size > 5242880F) {
                options.inSampleSize = (int) Math.ceil(size / 5242880F);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } else {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (Exception | OutOfMemoryError e) {
            recycleBitmap(null);
            System.gc();
            bitmap = BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(), 2130840157);
        }
        return bitmap;
    }

    /**
     * Picks the external crash folder, then the internal one, and writes nothing when both are
     * null. The report holds the stack trace, each cause's trace again, version name and code,
     * BaseActivity's current activity and fragment names, the crash time, AppConfig revision and
     * from-id, and every declared field of Build read by reflection.
     */
    public static void saveCrashReport(Context context, Throwable e) {
        File dir = getCrashLogDir();
        if (dir == null) {
            dir = getCrashDir(context);
        }
        if (dir != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                cause.printStackTrace(printWriter);
            }
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    printWriter.append("\r\n" + packageInfo.versionName);
                    printWriter.append("\r\nversionCode=" + packageInfo.versionCode);
                }
            } catch (PackageManager.NameNotFoundException e1) {
                Log.e(TAG, "Error while collect package info", e1);
            }
            printWriter.append("\r\nactivity=" + BaseActivity.currentActivityName);
            printWriter.append("\r\nfragment=" + BaseActivity.currentFragmentName + ", popfragment="
                    + BaseActivity.currentFragmentExtraA + ", goingfragment=" + BaseActivity.currentFragmentExtraB);
            long crashTime = System.currentTimeMillis();
            printWriter.append("\r\ncrashTime=" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(crashTime));
            printWriter.append("\r\nbuildTime=" + AppConfig.getRev());
            printWriter.append("\r\nfromid=" + AppConfig.getFromId());
            for (Field field : Build.class.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    printWriter.append("\r\n" + field.getName() + ": " + field.get(null));
                } catch (Exception e1) {
                    Log.e(TAG, "Error while collect crash info", e1);
                }
            }
            String report = stringWriter.toString();
            printWriter.close();
            try {
                File reportFile = new File(dir, buildCrashFileName());
                FileWriter fileWriter = new FileWriter(reportFile, true);
                try {
                    fileWriter.write(report);
                    fileWriter.flush();
                } finally {
                    fileWriter.close();
                }
            } catch (Exception e1) {
                Log.e(TAG, "an error occured while writing report file...", e1);
            }
        }
    }

    /**
     * Name pattern "crash-" + time to the second + "-" + user id + "-.txt". Two crashes in the
     * same second for the same user share a file, which saveCrashReport opens in append mode.
     */
    private static String buildCrashFileName() {
        long now = System.currentTimeMillis();
        return "crash-" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(now) + "-" + Variables.user_id + "-.txt";
    }

    /**
     * The span is added only when a listener is given, and it carries the given color.
     */
    private static void setClickableSpan(SpannableString string, int color, int start, int end,
            View.OnClickListener listener) {
        if (listener != null) {
            string.setSpan(new TextViewClickableSpan(color, listener), start, end, 33);
        }
    }

    /**
     * Same as above, using TextViewClickableSpan's constructor without a color.
     */
    private static void setClickableSpan(SpannableString string, int start, int end, View.OnClickListener listener) {
        if (listener != null) {
            string.setSpan(new TextViewClickableSpan(listener), start, end, 33);
        }
    }

    /**
     * The factory builds plain TextViews for the switcher's two children, and the platform fade
     * animations run on each text change.
     */
    private static void setupTextSwitcher(TextSwitcher switcher, final Activity activity) {
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return new TextView(activity);
            }
        });
        Animation inAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        Animation outAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        switcher.setInAnimation(inAnimation);
        switcher.setOutAnimation(outAnimation);
    }

    public static void postToFragment(final BaseFragment fragment, final boolean flag) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Writes the bitmap into the given stream as JPEG at the given quality (0..100).
     */
    private static void compressJpeg(OutputStream stream, Bitmap bitmap, int quality) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    /**
     * Returns null when compression throws or memory runs out. The byte stream is closed either
     * way.
     */
    private static byte[] bitmapToJpegBytes(Bitmap bitmap, int quality) {
        byte[] bytes = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            bytes = stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        closeStream(stream);
        return bytes;
    }

    /**
     * Values within ±0.000001 are stored as exactly 0.0, so noise such as 1e-9 becomes zero.
     * org.json rejects NaN and infinite values with JSONException, which is printed, and the key
     * stays removed.
     */
    private static void putJsonDouble(JSONObject object, String name, double value) {
        if (object.has(name)) {
            object.remove(name);
        }
        try {
            if (value >= -1e-06 && value <= 1e-06) {
                object.put(name, 0.0);
            } else {
                object.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value is stored as an empty string, so the key is always present after the call.
     */
    private static void putJsonString(JSONObject object, String name, String value) {
        if (object.has(name)) {
            object.remove(name);
        }
        try {
            if (value == null) {
                object.put(name, "");
            } else {
                object.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any existing value under the key with the int.
     */
    private static void putJsonInt(JSONObject object, String name, int value) {
        if (object.has(name)) {
            object.remove(name);
        }
        try {
            object.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key or a JSON null makes getString throw, and the method then returns the default
     * "0.0".
     */
    private static String getJsonString(JSONObject object, String name) {
        String value = "0.0";
        try {
            value = object.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns 0 when the key is missing or the value cannot be read as a long.
     */
    private static long getJsonLong(JSONObject object, String name) {
        long value = 0L;
        try {
            value = object.getLong(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /** 获取已安装且启用的非系统应用包名 */
    public static List<String> getInstalledUserPackages() {
        // Drops packages with FLAG_SYSTEM set and packages that are disabled. Updated system apps
        // still carry FLAG_SYSTEM, so they are left out too.
        List<ApplicationInfo> installedApplications = RenrenApplication.getContext().getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        List<String> packages = new ArrayList<String>();
        for (ApplicationInfo info : installedApplications) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM && info.enabled) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }

    /**
     * True when the package manager can parse the archive. Any exception counts as invalid.
     */
    private static boolean isValidApkFile(Context context, String apkPath) {
        try {
            return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares package names ignoring case and walks every installed package, so the cost grows
     * with the installed count.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the first launcher activity of the package and starts it with "from" and "uid" extras.
     * An unknown package or one with no launcher activity does nothing beyond a log call.
     */
    private static void launchPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            logInfo("publisherqbb", packageName + " not exit");
            return;
        }
        Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
        queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        queryIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> infos = packageManager.queryIntentActivities(queryIntent, 0);
        ResolveInfo info = infos.isEmpty() ? null : infos.get(0);
        if (info != null) {
            String targetPackage = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("from", "com.meltavex.camera.android");
            intent.putExtra("uid", Variables.user_id);
            intent.setComponent(new ComponentName(targetPackage, className));
            context.startActivity(intent);
        }
    }

    /**
     * Wraps each key in an img tag whose src is the key itself. Replacement runs key by key, so a
     * later key found inside an earlier tag is rewritten too: keys "[a]" then "a" turn "[a]" into
     * <img src="[<img src="a">]">.
     */
    private static String replaceWithImgTags(String[] keys, String text) {
        for (int i = 0; i < keys.length; i++) {
            text = text.replace(keys[i], "<img src=\"" + keys[i] + "\">");
        }
        return text;
    }

    /**
     * A null text becomes "" before replacement. Keys come from the shared emoticon map in keySet
     * order, which fixes the order of replacement.
     */
    private static String replaceEmoticonsWithImgTags(String text) {
        if (text == null) {
            text = "";
        }
        if (Variables.emoticonMap != null) {
            String[] keys = new String[Variables.emoticonMap.size()];
            Variables.emoticonMap.keySet().toArray(keys);
            if (text != null) {
                for (int i = 0; i < keys.length; i++) {
                    text = text.replace(keys[i], "<img src=\"" + keys[i] + "\">");
                }
            }
        }
        return text;
    }

    private static void logInChunks(String tag, String msg) {
        for (; logEnabled && msg.length() > 4000; msg = msg.substring(4000)) {
            msg.substring(0, 4000);
        }
    }

    private static void logLongMessage(String msg) {
        if (logEnabled && msg.length() > 4000) {
            msg.substring(0, 4000);
            logInfo("renren", msg.substring(4000));
        }
    }

    private static void logOrPrintError(Object classOrName, String msg) {
        if (logEnabled) {
            if (classOrName != null) {
                if (classOrName instanceof String) {
                    new StringBuilder().append(classOrName).append(":").append(msg);
                } else {
                    new StringBuilder().append(classOrName.getClass().getName()).append(":").append(msg);
                }
            } else {
                System.err.println(msg);
            }
        }
    }

    /**
     * True when there is no application context or no stored counters. Read errors are printed and
     * leave it true.
     */
    private static boolean isActionLogEmpty() {
        boolean empty = true;
        if (RenrenApplication.getContext() != null) {
            SharedPreferences pre = RenrenApplication.getContext().getSharedPreferences("action_logs", Context.MODE_PRIVATE);
            try {
                if (pre.getAll().size() != 0) {
                    empty = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return empty;
    }

    /**
     * Writes the counters by hand as {"key":value,...}, with keys not escaped. The trailing comma
     * is removed before the closing brace, so counters a=2 and b=5 give {"a":2,"b":5} in HashMap
     * order.
     */
    private static String buildActionLogJson() {
        SharedPreferences pre = RenrenApplication.getContext().getSharedPreferences("action_logs", Context.MODE_PRIVATE);
        StringBuffer buffer = new StringBuffer("{");
        synchronized (actionLogLock) {
            for (Map.Entry<String, ?> entry : pre.getAll().entrySet()) {
                buffer.append("\"");
                buffer.append(entry.getKey());
                buffer.append("\":");
                buffer.append(entry.getValue());
                buffer.append(",");
            }
        }
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.append("}").toString();
    }

    /**
     * Clearing under the same lock as the increments means each increment lands either wholly
     * before or wholly after the clear.
     */
    private static void clearActionLogs() {
        SharedPreferences pre = RenrenApplication.getContext().getSharedPreferences("action_logs", Context.MODE_PRIVATE);
        synchronized (actionLogLock) {
            pre.edit().clear().commit();
        }
    }

    /** 将调试日志文件逐行发送后删除 */
    public static void flushDebugLog() {
        // In debug builds only, reads debug_log.txt line by line, hands each line to
        // sendDebugLogLine, then deletes the file. A failure while reading keeps the file, so its
        // lines are handed over again on the next call.
        if (DebugManager.isDebugBuild()) {
            BufferedReader reader = null;
            try {
                File file = new File(new File(getLogDirPath("renren_log")), "debug_log.txt");
                if (!file.exists() || !file.canRead()) {
                    return;
                }
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    sendDebugLogLine(line, 523256316L);
                }
                reader.close();
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Appends one line to debug_log.txt in debug builds, with the same 100000-byte reset as
     * writeLog. The writer is flushed and closed in finally.
     */
    private static void writeDebugLog(String msg) {
        if (DebugManager.isDebugBuild()) {
            BufferedWriter writer = null;
            try {
                File dir = new File(getLogDirPath("renren_log"));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, "debug_log.txt");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (file.length() > 100000L) {
                    try {
                        file.delete();
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                writer = new BufferedWriter(new FileWriter(file, true));
                writer.write(msg);
                writer.newLine();
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void sendDebugLogLine(final String line, long ignored) {
        if (DebugManager.isDebugBuild()) {
            DBEvent.sendDbRequest(new DBRequest<Object, Long>(523256316L) {
                @Override
                public Object dbOperation(Long arg) {
                    return null;
                }

                @Override
                public void onDbOperationFinish(Long arg, Object model) {
                }
            });
        }
    }

    /**
     * API level 7 or later.
     */
    private static boolean isEclairMr1OrLater() {
        return isSdkAtLeast(7);
    }

    public static void doNothing() {
    }

    /** 距上次调用不足1秒时返回 true */
    public static boolean isFastRepeatCall() {
        // Only a call that returns false updates the timestamp. Calls at 5000, 5500 and 6000 ms
        // return false, true and false; at 6000 the gap is exactly 1000, which is not below the
        // limit.
        if (SystemClock.elapsedRealtime() - lastRapidCallTime < 1000L) {
            return true;
        }
        lastRapidCallTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * Clears the shared emoticon map, then fills it from the content provider, one drawable per
     * row keyed by the emotion text. Any exception stops the load and leaves the map partly
     * filled, and the cursor is closed in finally.
     */
    private static void loadEmoticons(Context context) {
        Variables.emoticonMap.clear();
        Cursor cursor = context.getContentResolver()
                .query(EmonticonsModel.getInstance().getUri(), null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                int emotionIndex = cursor.getColumnIndexOrThrow("emotion");
                int imgIndex = cursor.getColumnIndexOrThrow("img");
                do {
                    Bitmap bitmap = decodeBitmapSafely(context, cursor.getBlob(imgIndex));
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    Variables.emoticonMap.put(cursor.getString(emotionIndex), drawable);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            return;
        } finally {
            cursor.close();
        }
    }

    /**
     * Hands the audio cache to AudioCacheFactory's gc for this context.
     */
    public static void gcAudioCache(Context context) {
        AudioCacheFactory.getInstance(context).gc();
    }

    /**
     * Clears the whole audio cache through AudioCacheFactory.
     */
    public static void clearAudioCache(Context context) {
        AudioCacheFactory.getInstance(context).clearAll();
    }

    /**
     * CookieSyncManager.createInstance must run before getInstance, which otherwise throws
     * IllegalStateException. All cookies of the web view are then removed.
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Deletes the advertisement folder under FileTools' storage root.
     */
    public static void clearAdvertisementCache(Context context) {
        FileTools.getInstance(context);
        String path = FileTools.getStorageRoot() + "/Renren/advertisement";
        FileTools.getInstance(context).deletePath(path);
    }

    /**
     * Resets loginStatusText, loads every stored account into Variables.accountInfo, and copies
     * each entry whose isdefault is "1" into Variables and ServiceProvider, then initializes
     * TalkManager. The loop does not stop at a match, so with several defaults the last in key
     * order wins. Unlike loadDefaultAccount it also sets the head and VIP fields and leaves a null
     * sessionKey as null.
     */
    public static void loadAccountInfo(Context context) {
        Variables.loginStatusText = "";
        try {
            Variables.accountInfo = ((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT))
                    .getUserInfo(context);
            if (Variables.accountInfo != null) {
                String[] keys = Variables.accountInfo.getKeys();
                if (keys != null) {
                    for (String accountKey : keys) {
                        JsonObject jsonObject = Variables.accountInfo.getJsonObject(accountKey);
                        if (jsonObject != null) {
                            String isDefault = jsonObject.getString("isdefault");
                            if (isDefault != null && "1".equals(isDefault)) {
                                Variables.user_id = jsonObject.getNum("uid");
                                Variables.userEmail = jsonObject.getString("account");
                                Variables.sessionId = jsonObject.getString("pwd");
                                Variables.accessToken = jsonObject.getString("ticket");
                                Variables.thirdToken = jsonObject.getString("third_token");
                                Variables.openId = jsonObject.getString("open_id");
                                Variables.loginType = (int) jsonObject.getNum("login_type");
                                Variables.deviceModel = jsonObject.getString("web_ticket");
                                Variables.deviceBrand = jsonObject.getString("uniq_key");
                                Variables.user_name = jsonObject.getString("name");
                                Variables.head_url = jsonObject.getString("head_url");
                                Variables.vipIconUrl = jsonObject.getString("vip_icon_url");
                                Variables.vipUrl = jsonObject.getString("vip_url");
                                ServiceProvider.sessionKey = jsonObject.getString("sessionkey");
                                ServiceProvider.signSecret = jsonObject.getString("srt_key");
                                TalkManager.INSTANCE.initUser(RenrenApplication.getContext(), Variables.user_name,
                                        Variables.user_id, ServiceProvider.signSecret);
                            }
                        }
                    }
                }
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first entry marked isdefault "1", copies it into Variables and ServiceProvider,
     * and returns true. A null sessionKey becomes "". It returns false when the DAO is missing, no
     * accounts are stored, or none is marked default.
     */
    public static boolean loadDefaultAccount(Context context) {
        AccountDAO dao;
        try {
            dao = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
            dao = null;
        }
        if (dao != null) {
            JsonObject userInfo = dao.getUserInfo(context);
            if (userInfo != null) {
                String[] keys = userInfo.getKeys();
                if (keys != null && keys.length > 0) {
                    for (int i = 0; i < keys.length; i++) {
                        JsonObject jsonObject = userInfo.getJsonObject(keys[i]);
                        if (jsonObject != null && jsonObject.getString("isdefault").equals("1")) {
                            Variables.user_id = jsonObject.getNum("uid");
                            Variables.userEmail = jsonObject.getString("account");
                            Variables.sessionId = jsonObject.getString("pwd");
                            Variables.accessToken = jsonObject.getString("ticket");
                            Variables.thirdToken = jsonObject.getString("third_token");
                            Variables.openId = jsonObject.getString("open_id");
                            Variables.loginType = (int) jsonObject.getNum("login_type");
                            Variables.deviceModel = jsonObject.getString("web_ticket");
                            Variables.deviceBrand = jsonObject.getString("uniq_key");
                            Variables.user_name = jsonObject.getString("name");
                            ServiceProvider.sessionKey = jsonObject.getString("sessionkey");
                            ServiceProvider.signSecret = jsonObject.getString("srt_key");
                            if (ServiceProvider.sessionKey == null) {
                                ServiceProvider.sessionKey = "";
                            }
                            TalkManager.INSTANCE.initUser(RenrenApplication.getContext(), Variables.user_name,
                                    Variables.user_id, ServiceProvider.signSecret);
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Sets four cookies on the site's domain: t from Variables.deviceModel, mt from accessToken,
     * deviceId from IMEI and appVersion from AppConfig. sync() then pushes them to storage.
     * createInstance must come before CookieSyncManager.getInstance.
     */
    public static void syncWebCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String ticketCookie = "t=" + Variables.deviceModel;
        cookieManager.setCookie(".social.example", ticketCookie);
        new StringBuilder("t cookie:").append(ticketCookie);
        String mobileTicketCookie = "mt=" + Variables.accessToken;
        cookieManager.setCookie(".social.example", mobileTicketCookie);
        new StringBuilder("mt cookie:").append(mobileTicketCookie);
        String deviceIdCookie = "deviceId=" + Variables.IMEI;
        cookieManager.setCookie(".social.example", deviceIdCookie);
        new StringBuilder("deviceId cookie:").append(deviceIdCookie);
        String versionCookie = "appVersion=" + AppConfig.getVersion();
        cookieManager.setCookie(".social.example", versionCookie);
        new StringBuilder("appVersion cookie:").append(versionCookie);
        CookieSyncManager.getInstance().sync();
    }

    /** 清除输入法对当前 context 中 view 的引用，避免内存泄漏 */
    public static void fixInputMethodLeak(Context context) {
        // Reads three private InputMethodManager fields by reflection and sets each to null when
        // it holds a View created by this context. It returns at the first field holding a view
        // from another context, leaving the later fields unchecked. A reflection failure on one
        // field is printed and the loop moves to the next.
        if (context != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
                for (int i = 0; i < 3; i++) {
                    String fieldName = fieldNames[i];
                    try {
                        Field declaredField = manager.getClass().getDeclaredField(fieldName);
                        if (!declaredField.isAccessible()) {
                            declaredField.setAccessible(true);
                        }
                        Object value = declaredField.get(manager);
                        if (value != null && value instanceof View) {
                            if (((View) value).getContext() != context) {
                                return;
                            }
                            declaredField.set(manager, null);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** 删除文件；对目录只删除其中的内容 */
    public static boolean deleteFile(File file) {
        try {
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            deleteFile(files[i]);
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True for null or size 0.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * True for null or size 0.
     */
    public static boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    /**
     * In debug mode it returns true without any lookup. Otherwise both packages must be found and
     * carry signature arrays, which are compared as sets, so order and duplicates do not matter. A
     * null context or a missing package gives false.
     */
    private static boolean isSameSignature(Context context, String packageName, String otherPackageName) {
        PackageInfo otherInfo = null;
        boolean same = true;
        if (!AppConfig.isDebugMode()) {
            if (context == null) {
                same = false;
            } else {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo info = null;
                try {
                    info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                    otherInfo = packageManager.getPackageInfo(otherPackageName, PackageManager.GET_SIGNATURES);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (info != null && otherInfo != null) {
                    Signature[] signatures = info.signatures;
                    Signature[] otherSignatures = otherInfo.signatures;
                    if (signatures != null && otherSignatures != null) {
                        HashSet<Signature> set = new HashSet<Signature>();
                        for (Signature signature : signatures) {
                            set.add(signature);
                        }
                        HashSet<Signature> otherSet = new HashSet<Signature>();
                        for (Signature signature : otherSignatures) {
                            otherSet.add(signature);
                        }
                        if (!set.equals(otherSet)) {
                            same = false;
                        }
                    } else {
                        same = false;
                    }
                } else {
                    same = false;
                }
            }
        }
        return same;
    }

    /**
     * Returns the second field only when there are at least three dash-separated parts: "a-b-c"
     * gives "b" and "a-b" gives "0". split drops trailing empty strings, so "a-b-" also gives "0".
     */
    public static String getSecondDashPart(String text) {
        if (!TextUtils.isEmpty(text)) {
            String[] parts = text.split("-");
            if (parts.length > 2) {
                return parts[1];
            }
        }
        return "0";
    }

    /**
     * Needs at least four parts: "a-b-c-d" gives "c" and "a-b-c" gives "0".
     */
    public static String getThirdDashPart(String text) {
        if (!TextUtils.isEmpty(text)) {
            String[] parts = text.split("-");
            if (parts.length > 3) {
                return parts[2];
            }
        }
        return "0";
    }

    /**
     * Escapes HTML special characters, and null passes through as null.
     */
    private static String htmlEncode(String text) {
        return text != null ? TextUtils.htmlEncode(text) : null;
    }

    /**
     * Parses the HTML and keeps only its text; null passes through as null.
     */
    public static String htmlToText(String html) {
        return html != null ? Html.fromHtml(html).toString() : null;
    }

    public static void traceStack(String msg) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null) {
            for (int i = 0; i < stackTrace.length; i++) {
                stackTrace[i].toString();
            }
        }
    }

    /**
     * Requires at least 10 MB free on mounted shared storage. blockSize is held as long, so the
     * product with the int block count is computed in long and cannot overflow.
     */
    public static boolean hasEnoughSdcardSpace(int ignored) {
        boolean enough = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs fs = new StatFs(path);
            long blockSize = fs.getBlockSize();
            if (10L <= fs.getAvailableBlocks() * blockSize / 1048576L) {
                enough = true;
            }
        }
        return enough;
    }

    /**
     * Uses Variables.density when it is set, else the display metrics, and adds 0.5 before
     * truncating: density 1.5 and 15 dp give 22.5 + 0.5 = 23.
     */
    public static int dipToPx(int dip) {
        return (int) ((Variables.density != 0.0F ? Variables.density
                : RenrenApplication.getContext().getResources().getDisplayMetrics().density) * dip + 0.5);
    }

    /** The same as dipToPx, under the name most callers use. */
    public static int densityToPx(int dip) {
        return dipToPx(dip);
    }

    /**
     * Same rounding as dipToPx, using the scaled density, which includes the user's font scale.
     */
    public static int spToPx(int sp) {
        return (int) ((Variables.scaledDensity != 0.0F ? Variables.scaledDensity
                : RenrenApplication.getContext().getResources().getDisplayMetrics().scaledDensity) * sp + 0.5);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the intent starts from the application context, not
     * an Activity. A null or missing file does nothing.
     */
    private static void installApk(File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            RenrenApplication.getContext().startActivity(intent);
        }
    }

    // The names the callers use for the methods above.
    public static int dpToPx(int dip) {
        return densityToPx(dip);
    }

    /**
     * Another name for dipToPx.
     */
    public static int dip2px(int dip) {
        return densityToPx(dip);
    }

    /**
     * Another name for spToPx.
     */
    public static int scaledDensityToPx(int sp) {
        return spToPx(sp);
    }

    /**
     * Same null-or-empty test as isEmpty(Collection).
     */
    public static boolean isEmptyCollection(Collection collection) {
        return isEmpty(collection);
    }

    /**
     * Same null-or-empty test as isEmpty(Map).
     */
    public static boolean isEmptyMap(Map map) {
        return isEmpty(map);
    }

    /**
     * Forwards to postToFragment with the same arguments.
     */
    public static void postFragmentTask(BaseFragment fragment, boolean flag) {
        postToFragment(fragment, flag);
    }

    /**
     * isPageId, isPageAccount, isNormalUser and isTerminalUid all apply the same
     * 600000000–699999999 range test, whatever their names suggest.
     */
    public static boolean isPageId(long id) {
        return isSpecialIdRange(id);
    }

    public static boolean isPageAccount(long id) {
        return isSpecialIdRange(id);
    }

    public static boolean isNormalUser(long id) {
        return isSpecialIdRange(id);
    }

    public static boolean isTerminalUid(long id) {
        return isSpecialIdRange(id);
    }

    /**
     * Compares with Variables.user_id, so the result changes when the account loaders replace that
     * field.
     */
    public static boolean isCurrentUser(long id) {
        return id == Variables.user_id;
    }

    /**
     * Both isNetworkError and isNetError are isSessionError, so they are true for -97, -99 and a
     * null object.
     */
    public static boolean isNetworkError(JsonObject json) {
        return isSessionError(json);
    }

    public static boolean isNetError(JsonObject json) {
        return isSessionError(json);
    }

    /**
     * These four names all forward to formatCountShort, with its k+, w+ and 99w+ rules.
     */
    public static String formatCountCompactLong(long count) {
        return formatCountShort(count);
    }

    public static String formatCountCompact(long count) {
        return formatCountShort(count);
    }

    public static String formatCount(long count) {
        return formatCountShort(count);
    }

    public static String formatNumber(long count) {
        return formatCountShort(count);
    }

    /**
     * isRapidCall and isActionBlocked share isFastRepeatCall's timestamp, so a call through any of
     * the three names counts against the others.
     */
    public static boolean isRapidCall() {
        return isFastRepeatCall();
    }

    public static boolean isActionBlocked() {
        return isFastRepeatCall();
    }

    /**
     * Forwards to loadDefaultAccount, so it stops at the first default account.
     */
    public static boolean restoreDefaultAccount(Context context) {
        return loadDefaultAccount(context);
    }

    /**
     * Forwards to createFilledList, with every slot holding the same reference.
     */
    public static <T> List<T> filledList(int size, T value) {
        return createFilledList(size, value);
    }

    /**
     * Same rules as clampByType: out-of-range months and days become 1, not 0.
     */
    public static int clampZeroByType(int value, DataCheckType type) {
        return clampByType(value, type);
    }

    public static int clamp(int value, DataCheckType type) {
        return clampByType(value, type);
    }

    /**
     * The tag argument becomes logTrace's methodname, and logDebug below does the same.
     */
    public static void logWithTag(Object classOrName, String tag, String msg) {
        logTrace(classOrName, tag, msg);
    }

    public static void logDebug(Object classOrName, String tag, String msg) {
        logTrace(classOrName, tag, msg);
    }

    /**
     * getPicturesDir, getRenrenPicturesDir and getImageSaveDir all forward to getAppPicturesDir
     * with the album name.
     */
    public static String getPicturesDir(String albumName) {
        return getAppPicturesDir(albumName);
    }

    public static String getRenrenPicturesDir(String albumName) {
        return getAppPicturesDir(albumName);
    }

    public static String getImageSaveDir(String albumName) {
        return getAppPicturesDir(albumName);
    }

    /**
     * ASCII digits only, and empty or null input gives false.
     */
    public static boolean isNumeric(String input) {
        return isAllDigits(input);
    }

    /**
     * fitApiLevel, isApiLevelAtLeast, isSdkVersionAtLeast and hasApiLevel all forward to
     * isSdkAtLeast.
     */
    public static boolean fitApiLevel(int sdkInt) {
        return isSdkAtLeast(sdkInt);
    }

    public static boolean isApiLevelAtLeast(int sdkInt) {
        return isSdkAtLeast(sdkInt);
    }

    public static boolean isSdkVersionAtLeast(int sdkInt) {
        return isSdkAtLeast(sdkInt);
    }

    public static boolean hasApiLevel(int sdkInt) {
        return isSdkAtLeast(sdkInt);
    }

    /**
     * Forwards to getImageViewBitmap, so views other than an ImageView with a BitmapDrawable give
     * null.
     */
    public static Bitmap getViewBitmap(View view) {
        return getImageViewBitmap(view);
    }

    /**
     * Forwards to getLocationOnScreen.
     */
    public static int[] getViewLocation(View view) {
        return getLocationOnScreen(view);
    }

    /** Puts the text on the system clipboard. */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Height in pixels of the text laid out across the screen width in a default text view, lines spaced by spacing px. */
    public static int computeTextHeight(String text, int spacing) {
        // Empty or null text returns 0 without building a layout.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // A new TextView is made on each call only to borrow its default paint. The layout width
        // is Variables.screenWidthForPortrait, and spacing is added between lines at a multiplier
        // of 1.0.
        TextPaint paint = new TextView(RenrenApplication.getContext()).getPaint();
        return new StaticLayout(text, paint, Variables.screenWidthForPortrait,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, spacing, false).getHeight();
    }

    /**
     * Forwards to scaleDimension, which rescales from a 2.0-density design size.
     */
    public static int computePixelsHigh(int dpi) {
        return scaleDimension(dpi);
    }

    /**
     * Forwards to getSecondDashPart, which needs at least three parts.
     */
    public static String getDashSegment1(String text) {
        return getSecondDashPart(text);
    }

    /**
     * Forwards to getThirdDashPart, which needs at least four parts.
     */
    public static String getDashSegment2(String text) {
        return getThirdDashPart(text);
    }

    /**
     * Forwards to syncWebCookies.
     */
    public static void syncCookies(Context context) {
        syncWebCookies(context);
    }

    /**
     * Forwards to isAppInForeground.
     */
    public static boolean isAppForeground(Context context) {
        return isAppInForeground(context);
    }

    /**
     * Forwards to formatByteSize, where anything under 1024 bytes prints "0M".
     */
    public static String formatSizeBytes(long size) {
        return formatByteSize(size);
    }

    /**
     * Both logStackTrace and trace forward to traceStack.
     */
    public static void logStackTrace(String msg) {
        traceStack(msg);
    }

    public static void trace(String msg) {
        traceStack(msg);
    }

    /**
     * Forwards to isOnMainThread.
     */
    public static boolean isMainThread() {
        return isOnMainThread();
    }

    /**
     * Runs the debug-log flush, which does anything only in debug builds.
     */
    public static void uploadDebugLog() {
        flushDebugLog();
    }

    /**
     * Forwards to doNothing.
     */
    public static void noOp() {
        doNothing();
    }

    /**
     * The threshold is hasEnoughSdcardSpace's fixed 10 MB.
     */
    public static boolean hasEnoughStorage(int size) {
        return hasEnoughSdcardSpace(size);
    }

    /**
     * Forwards to fixInputMethodLeak.
     */
    public static void clearInputMethodViews(Context context) {
        fixInputMethodLeak(context);
    }

    /**
     * Opens the inner web view with the given arguments, and a null or empty url does nothing.
     */
    public static void openUrl(String url, Context context, Bundle args) {
        openInnerWebView(url, context, args);
    }

    /**
     * Encodes as PNG through bitmapToPngBytes.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return bitmapToPngBytes(bitmap);
    }

    /**
     * Prints to System.err and passes the trace to writeLog.
     */
    public static void logException(Throwable t) {
        printStackToLog(t);
    }

    /**
     * getStoragePath and getExternalDir both forward to getExternalAppDir.
     */
    public static String getStoragePath(String type) {
        return getExternalAppDir(type);
    }

    public static String getExternalDir(String type) {
        return getExternalAppDir(type);
    }

    /**
     * Six names forward to buildNetworkParam, so each returns the same
     * ",availability,wifi,direction:size" string.
     */
    public static String buildRequestFlag(Context mContext, int tag, boolean send, int size) {
        return buildNetworkParam(mContext, tag, send, size);
    }

    public static String getShareParams(Context mContext, int tag, boolean send, int size) {
        return buildNetworkParam(mContext, tag, send, size);
    }

    public static String buildStatisticsFlag(Context mContext, int tag, boolean send, int size) {
        return buildNetworkParam(mContext, tag, send, size);
    }

    public static String buildRequestExtra(Context mContext, int tag, boolean send, int size) {
        return buildNetworkParam(mContext, tag, send, size);
    }

    public static String buildRequestParams(Context mContext, int tag, boolean send, int size) {
        return buildNetworkParam(mContext, tag, send, size);
    }

    public static String buildPrivacyJson(Context mContext, int tag, boolean send, int size) {
        return buildNetworkParam(mContext, tag, send, size);
    }

    /**
     * Keeps only the boolean of the pair. The toasts and error reports from noError still happen
     * as side effects.
     */
    public static boolean noErrorInServerResult(JsonValue response) {
        return noError(response).first;
    }
}
