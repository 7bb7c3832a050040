/*
 * Runs location requests against a bound LocationService and reports progress to a
 * LocateStatusListener. locate and locateWithCallback post a LocateTask at the front of the
 * main-thread queue. That task either answers from the preference-backed LocationCache or, once
 * the service is connected, creates a LocateHandler and hands it to the service with the timeout
 * and accuracy settings. Binding happens lazily inside the task, or early in onStart when
 * bindOnStart is set; the ServiceConnection fills locationService and notifies locateLock, and
 * onStop unbinds and stops the service. LocateHandler turns the service's numeric messages into
 * listener callbacks and records results and flags on this object under syncLock. onCreate must
 * run before setTimeoutSeconds, because it creates the prefs that method writes to.
 */
package com.meltavex.camera.android.lbs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.meltavex.camera.android.ui.base.DexLoadActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import org.json.JSONObject;

public class BaseLocationImpl implements BaseLocation {
    /**
     * Stale-cache threshold in milliseconds: 60 * 60 * 1000 = 3,600,000. onStart re-locates when
     * the cached fix is older than this.
     */
    private static final int ONE_HOUR_MS = 60 * 60 * 1000;
    Context mContext;
    protected long lastLocateTime = 0;
    protected long lastCheckTime = 0;
    /**
     * Seconds passed to LocationService.locate. onCreate replaces the default of 20 with the
     * stored "edittimeout" value, and setTimeoutSeconds updates both the field and the stored
     * value.
     */
    int timeoutSeconds = DEFAULT_TIMEOUT;
    private boolean initialized = false;
    private String tag;
    private int locateState;
    private boolean wasStarted;
    /**
     * Assigned only in onCreate and null until then.
     */
    private SharedPreferences prefs;
    /**
     * Monitor exposed through getSyncLock; LocateHandler holds it while it writes locateDone,
     * fallbackMode and the stored result.
     */
    private final byte[] syncLock = new byte[0];

    private boolean serviceEnabled = true;
    // 是不是定位过了
    private boolean locateDone = false;
    private boolean fallbackMode = false;
    private boolean pendingResult;

    private boolean autoLocateEnabled = true;
    private boolean offlineMode = false;

    /**
     * Volatile because the polling thread in LocateTask reads it while the connection callback
     * writes it on the main thread.
     */
    protected volatile LocationService locationService;

    private JsonObject locateResult = null;
    /**
     * Held by LocateTask while it checks for the service or starts a bind, and notified in
     * onServiceConnected.
     */
    final Object locateLock = "a";
    /**
     * When true, onStart binds the service up front and startLocate passes false as the last
     * argument to LocationService.locate; when false, startLocate passes true.
     */
    boolean bindOnStart = false;
    boolean highAccuracy = false;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean locateEnabled = true;
    /**
     * Tasks from locate go to the front of this main-looper queue, so a new request runs before
     * anything already queued there.
     */
    private Handler queueHandler = new Handler(Looper.getMainLooper());
    /** The latest locate's handler: LocationService holds its handlers only weakly. */
    private LocateHandler locateHandler;


    /**
     * A DexLoadActivity is swapped for its application Context, so binding and preferences use the
     * longer-lived context instead of that activity.
     */
    public BaseLocationImpl(Context context) {
        //处理DEX加载模式下的Context
        if (context instanceof DexLoadActivity) {
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }
    }

    /**
     * @see BaseLocationImpl#BaseLocationImpl(Context context)
     */
    private BaseLocationImpl(Context context, String within) {
        //处理DEX加载模式下的Context
        if (context instanceof DexLoadActivity) {
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }
    }

    protected static void initStatics() {
    }


    /**
     * A single connection instance is used for every bind and unbind, because unbindService must
     * receive the same object that bindService got.
     */
    private ServiceConnection serviceConnection = new LocationServiceConnection(this);

    /**
     * Set when bindService is called. It is cleared once the connection arrives or when onStop
     * unbinds. The polling thread in LocateTask keeps looping while this is true and the service
     * is still null.
     */
    volatile boolean bound = false;

    private static class LocationServiceConnection implements ServiceConnection {

        private BaseLocationImpl locationImpl;

        /**
         * @param locationImpl
         */
        LocationServiceConnection(BaseLocationImpl locationImpl) {
            this.locationImpl = locationImpl;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be a LocationService$LocationBinder; any other binder type throws
            // ClassCastException here.
            locationImpl.locationService = ((LocationService$LocationBinder) service).service;
            if (null != locationImpl.locationService) {
                // The polling thread stops once the service is non-null, so bound can be cleared.
                // After a later disconnect nulls the service, the next locate can bind again.
                locationImpl.bound = false;
                synchronized (locationImpl.locateLock) {
                    Methods.logInfo(null, "*************** service notifyall===== " + System.currentTimeMillis());
                    locationImpl.locateLock.notifyAll();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is dropped; bound keeps its current value.
            locationImpl.locationService = null;
        }

    }


    /**
     * Synchronized and guarded by bound so repeated calls do not bind twice. With locating
     * disabled nothing is bound, and locationService stays null.
     */
    final synchronized void bindLocationService() {
        if (!bound && locateEnabled) { // 防止double-bind
            Intent intent = new Intent(mContext, LocationService.class);
            mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        }
    }

    /**
     * Each request gets a new handler, which is kept in locateHandler. If locationService is still
     * null, nothing is sent and the listener receives no callback; this happens when the poll
     * ended because onStop cleared bound.
     */
    private void startLocate(LocateStatusListener listener, boolean allowCallback) {
        LocateHandler handler = new LocateHandler(this, listener, this.getClass().getName());
        handler.setNotifyEnabled(allowCallback);
        locateHandler = handler;
        if (locationService != null) {
            locationService.locate(handler, timeoutSeconds, highAccuracy, !bindOnStart);

        }

    }

    private JsonObject getLocateResult() {
        return this.locateResult;
    }

    // 缓存的定位结果超过一小时时重新定位并检查
    private void checkNoticeIfStale() {
        // A cache 2 hours old is 7,200,000 ms old, above 3,600,000, so a cache-first locate runs
        // with CheckNoticeListener; it is skipped while PoiCheckManager.isChecking is set.
        LocationCache result = LocationCache.loadFromPrefs(mContext);
        if (System.currentTimeMillis() - result.time > ONE_HOUR_MS && !PoiCheckManager.isChecking) {
            locate(true, new CheckNoticeListener(this));
        }
    }

    private void onDestroy() {
        try {
            // Acts only while connected; any exception from unbinding or stopping is printed and
            // swallowed.
            if (null != locationService && null != serviceConnection) {
                mContext.unbindService(serviceConnection);
                locationService.stopService(new Intent(mContext, LocationService.class));
                locationService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过主线程队列的方式执行定位任务
     */
    @Override
    public final void locate(boolean alwaysNotify, LocateStatusListener listener) {

        // With locating turned off through enableLocate(false), the request is dropped without any
        // listener callback.
        if (!locateEnabled) {
            Methods.logInfo(null, "======disable locate===");
            return;
        }
        Methods.logInfo(null, "=========check location====");
        // alwaysNotify becomes the task's useCache flag, and notification is always enabled here;
        // locateWithCallback is the variant that lets the caller turn notification off.
        boolean optResult = queueHandler.postAtFrontOfQueue(new LocateTask(this, alwaysNotify, listener, true));
        Methods.logInfo(null, "=========handler result=========" + optResult);
    }

    protected static class LocateTask implements Runnable {

        final BaseLocationImpl locationImpl;
        private boolean useCache;
        final LocateStatusListener listener;
        final boolean notifyEnabled;

        LocateTask(BaseLocationImpl locationImpl, boolean useCache, LocateStatusListener listener, boolean notifyEnabled) {
            this.locationImpl = locationImpl;
            this.useCache = useCache;
            this.listener = listener;
            this.notifyEnabled = notifyEnabled;

        }

        @Override
        public void run() {
            Methods.logInfo(null, "---get location object--" + useCache);
            // A valid cached fix answers at once with cached=true and alwaysNotify=false, and no
            // service request is made. An invalid cache falls through to a live locate.
            if (useCache) {
                LocationCache info = LocationCache.loadFromPrefs(locationImpl.mContext);
                if (info.isValid) {
                    listener.onLocateSuccess(info.lat, info.lon, null, info.need2deflect, false, true);
                    if (info.lat != 255000000L) {
                        long lon = info.lon;
                    }
                    return;
                }

            }

            // The lock pairs with notifyAll in onServiceConnected. The actual wait is done by
            // polling on a separate thread, so the main thread, which delivers onServiceConnected,
            // is not blocked.
            synchronized (locationImpl.locateLock) {
                if (locationImpl.locationService == null) {// load service
                    locationImpl.bindLocationService();
                    new Thread() {
                        @Override
                        public void run() {
                            // Polls every 20 ms until the connection sets locationService, or
                            // until onStop unbinds before it came.
                            while (locationImpl.locationService == null && locationImpl.bound) {
                                try {
                                    Thread.currentThread();
                                    Thread.sleep(20);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // wake up on main thread
                            locationImpl.mainHandler.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            locationImpl.startLocate(listener, notifyEnabled);
                                        }

                                    }
                            );
                        }
                    }.start();
                } else {
                    // Already connected, so the request starts immediately on this main-thread
                    // task.
                    locationImpl.startLocate(listener, notifyEnabled);
                }
            }
        }
    }

    @Override
    public final void locateWithCallback(boolean alwaysNotify, LocateStatusListener listener, boolean allowCallback) {
        if (!locateEnabled) {
            Methods.logInfo(null, "======disable locate===");
            return;
        }
        Methods.logInfo(null, "=========check location====");
        boolean optResult = queueHandler.postAtFrontOfQueue(new LocateTask(this, alwaysNotify, listener, allowCallback));
        Methods.logInfo(null, "=========handler result=========" + optResult);
    }

    /**
     * onLocateSuccess reports cached=true only for a LocationCache hit in LocateTask;
     * LocateHandler always passes false.
     */
    public static interface LocateStatusListener {
        public void onLocateFailed();

        public void onLocateStart();

        public void onLocateStop();

        public void onLocateSuccess(
                long lat,
                long lon,
                JsonObject locationDetails,
                int need2deflect,
                boolean alwaysNotify,
                boolean cached
        );

    }

    /**
     * Ignores start, stop and failure. On success it forwards the fix, the cached flag and the
     * Context to PoiCheckManager.checkNotice.
     */
    private static class CheckNoticeListener implements LocateStatusListener {
        private BaseLocationImpl locationImpl;

        CheckNoticeListener(BaseLocationImpl locationImpl) {
            this.locationImpl = locationImpl;
        }

        @Override
        public final void onLocateFailed() {
        }

        @Override
        public final void onLocateStart() {
        }

        @Override
        public final void onLocateStop() {
        }

        @Override
        public final void onLocateSuccess(long lat, long lon, JsonObject locationDetails, int need2deflect, boolean alwaysNotify, boolean cached) {
            Methods.logInfo(null, "=====shua pao locate success======");
            PoiCheckManager.checkNotice(lat, lon, need2deflect, locationDetails, locationImpl.mContext, cached, true);
        }

    }

    public final boolean getPendingResult() {
        return this.pendingResult;
    }

    public final int getLocateState() {
        return this.locateState;
    }

    @Override
    public final void onConfigured() {
    }

    public final boolean getLocateDone() {
        return this.locateDone;
    }

    public final boolean getServiceEnabled() {
        return this.serviceEnabled;
    }

    public final boolean getOfflineMode() {
        return this.offlineMode;
    }

    public final boolean getFallbackMode() {
        return this.fallbackMode;
    }

    public final byte[] getSyncLock() {
        return this.syncLock;
    }

    public final void setLocateResult(JsonObject result) {
        this.locateResult = result;
    }

    @Override
    public final void enableLocate(boolean locate) {
        // Checked by locate, locateWithCallback, bindLocationService and onStart.
        this.locateEnabled = locate;
    }

    @Override
    public final void disableAutoLocate(boolean disable) {

        // Only onStart reads this flag; explicit locate calls still work when auto-locate is off.
        this.autoLocateEnabled = !disable;
    }

    public final void setLocateDone(boolean b) {
        this.locateDone = b;
    }

    public final void setServiceEnabled(boolean e) {
        this.serviceEnabled = e;
    }

    public final void setOfflineMode(boolean o) {
        this.offlineMode = o;
    }

    public final void setFallbackMode(boolean o) {
        this.fallbackMode = o;
    }

    public final void clearPendingResult(boolean r) {
        pendingResult = false;
    }

    @Override
    public final void setTimeoutSeconds(int seconds) {
        this.timeoutSeconds = seconds;
        // prefs is null until onCreate has run, so calling this earlier throws. commit writes
        // synchronously.
        SharedPreferences.Editor mEditor = prefs.edit();
        mEditor.putInt("edittimeout", seconds);
        mEditor.commit();
    }

    public final void setLocateState(int state) {
        this.locateState = 1;
    }

    public final void onCreate() {
        // Reads back the timeout saved by setTimeoutSeconds so it persists across instances,
        // defaulting to 20.
        prefs = mContext.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        this.timeoutSeconds = prefs.getInt("edittimeout", DEFAULT_TIMEOUT);
    }

    public final void onStart() {
        // The bind happens before the enable checks, so with bindOnStart set the service connects
        // even when locating or auto-locating is off.
        if (bindOnStart) {
            this.bindLocationService();
        }

        if (!this.locateEnabled) {
            return;
        }
        if (!autoLocateEnabled) {
            return;
        }
        LocationCache result = LocationCache.loadFromPrefs(mContext);
        // A fix cached 90 minutes ago is 5,400,000 ms old, above 3,600,000, so a cache-first
        // locate runs with CheckNoticeListener; at 30 minutes nothing happens.
        if (System.currentTimeMillis() - result.time > ONE_HOUR_MS && !PoiCheckManager.isChecking) {
            locate(true, new CheckNoticeListener(this));
        }
    }

    public final void onStop() {
        try {
            // Covers a bind still in flight (bound true, service null) as well as a live
            // connection. Clearing bound also ends the polling thread, whose startLocate then
            // finds no service.
            if ((null != locationService || bound) && null != serviceConnection) {
                mContext.unbindService(serviceConnection);
                bound = false;
                if (null != locationService) {
                    locationService.stopService(new Intent(mContext, LocationService.class));
                }
                locationService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void setLocateOptions(boolean highAccuracy, boolean bindOnStart) {
        // Both values are read afresh by startLocate and onStart, so changes apply from the next
        // request or start.
        this.bindOnStart = bindOnStart;
        this.highAccuracy = highAccuracy;
    }

    /**
     * Receives status messages from LocationService on the main looper. If the service has
     * disconnected, each message is turned into onLocateFailed.
     */
    static class LocateHandler extends Handler {
        private boolean handled = false;
        private boolean notifyEnabled = true;
        private BaseLocationImpl locationImpl;
        private LocateStatusListener listener;
        private String name;
        private boolean stopped;
        private boolean timedOut;
        private boolean cancelled;

        public LocateHandler(BaseLocationImpl locationImpl, LocateStatusListener listener, String name) {
            super();
            this.locationImpl = locationImpl;
            this.listener = listener;
            this.name = name;
        }

        /**
         * Converts the org.json result into the app's JsonObject by serialising and reparsing it;
         * a parse that does not yield an object gives null details. A null locationInfo throws
         * inside the try and is printed, so the listener hears nothing.
         */
        private void notifyResult(JSONObject locationInfo, boolean retrack) {
            try {

                if (listener == null || !notifyEnabled) {
                    return;
                }

                String o = locationInfo.toString();
                JsonObject object = null;
                if (o != null) {
                    JsonValue uo = JsonParser.parse(o);
                    if (uo instanceof JsonObject) {
                        object = (JsonObject) uo;
                    }
                }

                // The latitude and longitude arguments are fixed constants, not values read from
                // locationInfo.
                listener.onLocateSuccess(255000000L, 255000000L, object, 1, retrack, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setName(String name) {
            this.name = name;
        }

        public final boolean isHandled() {
            return this.handled;
        }

        public final void setNotifyEnabled(boolean notifyEnabled) {
            this.notifyEnabled = notifyEnabled;
        }

        public final void markHandled(boolean handled) {
            this.handled = true;
        }

        public final String getName() {
            return name;
        }

        @Override
        public void handleMessage(Message msg) {

            if (null == locationImpl.locationService) {
                if (listener != null) {
                    listener.onLocateFailed();
                }
                return;
            }

            // Fetched once per message from LocationService's static accessor, before the switch
            // uses it.
            JSONObject locationInfo = LocationService.getLocationInfo();
            // Codes handled: 0 start, 1 result, 2 failure, 4 finished, 6 finished in fallback
            // mode, 7 result with retrack true. Other codes are ignored.
            switch (msg.what) {
                case 0:
                    if (listener != null) {
                        listener.onLocateStart();
                    }
                    break;
                case 1:
                    notifyResult(locationInfo, false);
                    break;
                case 2:
                    if (listener != null) {
                        listener.onLocateFailed();
                    }
                    break;
                // 定位成功
                case 4:
                    synchronized (locationImpl.getSyncLock()) {
                        //定位结束
                        locationImpl.setLocateDone(true);
                        // With serviceEnabled (true by default), the result is stored on the impl
                        // instead of going to the listener; only when it is off does code 4
                        // notify.
                        if (locationImpl.getServiceEnabled()) {
                            if (null != locationInfo) {
                                String o = locationInfo.toString();
                                JsonObject object = null;
                                if (o != null) {
                                    JsonValue uo = JsonParser.parse(o);
                                    if (uo instanceof JsonObject) {
                                        object = (JsonObject) uo;
                                    }
                                }

                                locationImpl.setLocateState(1);
                                locationImpl.setLocateResult(object);

                                locationImpl.clearPendingResult(false);
                            }
                        } else {
                            notifyResult(locationInfo, false);
                        }
                        // This break leaves the switch after the lock is released, so code 4 does
                        // not run on into code 6.
                        break;
                    }
                case 6:
                    synchronized (locationImpl.getSyncLock()) {
                        locationImpl.setLocateDone(true);
                        // Marks the locate finished and turns fallbackMode on; the listener is not
                        // called for this code.
                        locationImpl.setFallbackMode(true);
                    }
                    break;

                case 7:
                    // Same as code 1, except that true is passed through as the listener's
                    // alwaysNotify argument.
                    notifyResult(locationInfo, true);
                    break;
                default:
                    break;

            }
        }
    }
}
