/*
 * Background service that keeps the talk connection and upload queues alive for a logged-in user.
 * Start-up loads account data and asks to stop itself if there is no user. Otherwise it schedules
 * a connect five seconds later, then starts the queue send thread and, when the app flag is set,
 * an hourly wake-up alarm. onCreate registers a connectivity receiver and count receivers that
 * feed a main-looper handler, which rebroadcasts counts. onDestroy unregisters them, stops the
 * thread, disconnects, and sets an alarm that broadcasts to AutoStarter five seconds later. Static
 * flags expose the running state to other code.
 */
package com.meltavex.camera.android.news;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.SystemClock;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatSessionContentFragment;
import com.meltavex.camera.android.contact.ContactObserveService;
import com.meltavex.camera.android.debugtools.DebugManager;
import com.meltavex.camera.android.desktop.CountBroadcastReceiver;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.service.AutoStarter;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.UploadCrashLogService;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.talk.LatestUserMsg;
import com.meltavex.camera.android.ui.base.AckOnline;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.util.Calendar;
import java.util.Timer;

import org.json.JSONObject;

public class NewsPushService extends Service {

    private static final String TAG = "NewsPushService";
    private static String hotSpotPushAction = "com.meltavex.camera.android.hot_spot_receive_push_message";
    private static String updateMessageCountAction = "com.meltavex.camera.android.update_message_count";
    private static String extraUpdateMessageType = "extra_int_update_message_type";
    private static String newsPushAction = "com.meltavex.camera.android.desktop.newspush";
    private static String poiActivityAction = "com.meltavex.camera.android.desktop.poiActivity";
    private static String chatAction = "com.meltavex.camera.android.desktop.chat";
    private static String rtPushAction = "com.meltavex.camera.android.desktop.rtpush";
    private static String groupInfoAction = "com.meltavex.camera.android.desktop.getGroupInfo";
    private static String newsFeedCountAction = "com.meltavex.camera.android:desktop.update_news_feed_count";
    private static String reconnectServerAction = "manual_reconnect_server";
    private static String sendQueueAction = "manul_send_queue";
    private static String residentHeartAction = "com.meltavex.android.RESIDENT_HEART";

    /**
     * Static so that repeated starts reuse a live thread instead of spawning another;
     * startSendThread checks and replaces it under sendLock.
     */
    private static volatile NewsPushService$QueueSendThread sendThread = null;
    /**
     * Schedules only the delayed connect task and is cancelled for good in onDestroy.
     */
    private final Timer timer = new Timer();
    private BroadcastReceiver connectivityReceiver;
    private CountBroadcastReceiver countReceiver;
    private static JSONObject emptyJson;

    /**
     * Set when init finds a user id and cleared in onDestroy.
     */
    public static boolean serviceRunning = false;
    public static boolean created = false;
    /**
     * While false with a known user, onCreate asks for the news list; no code in this class sets
     * it.
     */
    public static boolean newsListLoaded = false;

    /**
     * Fetched lazily by cancelResidentAlarm2, which startResidentAlarm calls first, so it is
     * non-null before setRepeating runs.
     */
    private AlarmManager alarmManager = null;
    /**
     * Read by the queue thread at the start of each run; startSendThread sets it and
     * stopSendThread clears it.
     */
    public boolean sendRunning = true;
    private static final Object sendLock = new Object();

    /**
     * init cancels this task and schedules a fresh one, because a cancelled TimerTask cannot be
     * scheduled again.
     */
    private NewsPushService$MyTimerTask myTask = new NewsPushService$MyTimerTask(this);

    private static SharedPreferences preferences;
    /**
     * Set at the end of init and cleared in onDestroy, so onStartCommand repeats init only when it
     * has not completed for this instance.
     */
    private boolean initialized = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; returning null refuses any bind.
        return null;
    }

    @Override
    public void onCreate() {

        Methods.logInfo(TAG, "---------onCreate()");
        // init runs before super.onCreate, so the user check, the delayed connect and the send
        // thread start before the receivers are registered.
        init();
        super.onCreate();

        // 启动崩溃日志上传服务
        if (!DebugManager.isDebugMode()) {
            startService(new Intent(NewsPushService.this, UploadCrashLogService.class));
        }

        // 启动联系人数据上传服务
        if (SettingManager.getInstance().isContactUploadEnabled()) {
            startService(new Intent(NewsPushService.this, ContactObserveService.class));
        }

        // One receiver handles the manual reconnect, send-queue and system connectivity
        // broadcasts.
        this.connectivityReceiver = new NewsPushService$3(this);
        IntentFilter filter = new IntentFilter(reconnectServerAction);
        filter.addAction(sendQueueAction);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(this.connectivityReceiver, filter);

        // The handler runs on the main looper, so the count updates from the receivers below are
        // processed on the main thread.
        NewsPushService$4 countHandler = new NewsPushService$4(NewsPushService.this, NewsPushService.this.getMainLooper());

        IntentFilter countScreenFilter = new IntentFilter();
        countScreenFilter.addAction(Intent.ACTION_SCREEN_ON);
        countScreenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // The five count receivers share this handler; each one is unregistered again in
        // onDestroy.
        countReceiver = new CountBroadcastReceiver(countHandler);
        registerReceiver(countReceiver.screenReceiver, countScreenFilter);

        IntentFilter newsPushFilter = new IntentFilter(newsPushAction);
        registerReceiver(countReceiver.newsPushReceiver, newsPushFilter);

        IntentFilter newsFeedCountFilter = new IntentFilter(newsFeedCountAction);
        registerReceiver(countReceiver.newsFeedCountReceiver, newsFeedCountFilter);

        IntentFilter chatFilter = new IntentFilter(chatAction);
        registerReceiver(countReceiver.chatReceiver, chatFilter);

        IntentFilter groupFilter = new IntentFilter(groupInfoAction);
        registerReceiver(countReceiver.groupInfoReceiver, groupFilter);

        created = true;

        // Loads the news list only for a logged-in user and only if it has not been loaded yet.
        if (!newsListLoaded && Variables.user_id > 0) {
            GetNewsListHelper.getInstance().loadNewsRequests(true);
        }
    }

    @Override
    public void onDestroy() {

        Methods.logInfo(TAG, "----onDestroy()");
        created = false;

        // Cancel the pending connect task and then the timer, so a delayed connect does not fire
        // after teardown.
        if (myTask != null) {
            myTask.cancel();
            myTask = null;
        }
        timer.cancel();
        // One try covers every unregistration; an exception is printed and teardown goes on with
        // the send thread and the disconnect.
        try {
            unregisterReceiver(connectivityReceiver);
            if (countReceiver != null) {
                unregisterReceiver(countReceiver.screenReceiver);
                unregisterReceiver(countReceiver.newsPushReceiver);
                unregisterReceiver(countReceiver.chatReceiver);
                unregisterReceiver(countReceiver.groupInfoReceiver);
                unregisterReceiver(countReceiver.newsFeedCountReceiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRunning = false;
        stopSendThread();

        T.v("talk stop by NewsPushService");

        // The disconnect runs directly on the calling thread here, unlike disconnectTalk, which
        // uses a background task.
        com.meltavex.camera.android.network.talk.TalkManager.INSTANCE.disconnect();

        serviceRunning = false;
        initialized = false;

        // Sets the auto-start alarm five seconds ahead, then removes the hourly heartbeat alarm.
        scheduleAutoStarter();
        cancelResidentAlarm2();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs init again for a start where it has not completed for this instance.
        if (!initialized)
            init();

        // Reports presence on every start command: "1" when the app is not in the foreground and
        // "0" when it is.
        if (!com.meltavex.camera.android.utils.Methods.isAppInForeground(NewsPushService.this)) {
            AckOnline sendOnline = new AckOnline("1");
            new NodeMessage<>(sendOnline, EventType.DIRECT).send();
        } else {
            AckOnline sendOnline = new AckOnline("0");
            new NodeMessage<>(sendOnline, EventType.DIRECT).send();
        }
        return super.onStartCommand(intent, 3, startId);
    }

    /**
     * Sets a one-shot RTC wake-up alarm that broadcasts the auto-starter action to AutoStarter
     * five seconds from now by wall-clock time. Request code 0 with flags 0 gives an equal
     * PendingIntent on each call, so a newer alarm replaces an older one.
     */
    private void scheduleAutoStarter() {
        Intent intent = new Intent(this, AutoStarter.class);
        intent.setAction("com.meltavex.camera.android.ACTION_AUTOSTARTER");
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 5);
        AlarmManager am = (AlarmManager) RenrenApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        long firstTime = calendar.getTimeInMillis();
        am.set(AlarmManager.RTC_WAKEUP, firstTime, sender);
    }

    /**
     * Replaces any heartbeat alarm with one that broadcasts the resident-heart action at once and
     * then every 60 * 60 * 1000 = 3,600,000 ms on the elapsed-realtime clock, waking the device.
     */
    private void startResidentAlarm() {
        Methods.logInfo(TAG, ">>startResident()");
        // Also makes sure alarmManager is set, which setRepeating below needs.
        cancelResidentAlarm2();

        Intent intent = new Intent();
        intent.setAction(residentHeartAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(RenrenApplication.getContext(), 0, intent, 0);
        long firstTime = SystemClock.elapsedRealtime();
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 60 * 60 * 1000, pendingIntent);
    }

    /**
     * Builds a PendingIntent equal to the one startResidentAlarm uses (same action, request code
     * 0), so that cancel matches it and removes that alarm.
     */
    private void cancelResidentAlarm2() {
        Methods.logInfo(TAG, ">>cancelResidentAlarm()");
        if (alarmManager == null)
            alarmManager = (AlarmManager) RenrenApplication.getContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent();
        intent.setAction(residentHeartAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(RenrenApplication.getContext(), 0, intent, 0);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Loads account data when no user id is set yet. If the id is still 0, it asks the system to
     * stop this service; otherwise it marks the service running and schedules a connect 5000 ms
     * later.
     */
    private void init() {
        getSharedPreferences("setting", 0);
        if (Variables.user_id == 0) {
            Variables.init(getApplicationContext());
            Methods.loadAccountInfo(this);
        }
        if (Variables.user_id == 0) {
            // The stop intent names the action and sets this package, which makes it explicit to
            // this app.
            stopService(new Intent("com.meltavex.camera.android.NewsPushService").setPackage(getPackageName()));
        } else {
            serviceRunning = true;

            NewsConstant.pushServiceState = 1;

            if (myTask != null) {
                myTask.cancel();
                myTask = null;
            }
            myTask = new NewsPushService$MyTimerTask(this);
            timer.schedule(myTask, 5000);
        }
        // The send thread starts whether or not a user was found; the thread itself skips its work
        // while user_id is 0.
        startSendThread();
        initialized = true;

        if (Methods.hasAppFlag())
            startResidentAlarm();
    }

    /**
     * Also called by the connectivity receiver. It sets the flag, then under sendLock starts a new
     * thread only when none exists or the previous one has finished, so concurrent callers do not
     * each start one.
     */
    public final void startSendThread() {
        sendRunning = true;
        synchronized (sendLock) {
            if (sendThread == null || !sendThread.isAlive()) {
                sendThread = new NewsPushService$QueueSendThread(this);
                sendThread.start();
            }
        }
    }

    /**
     * Clears the flag and interrupts a live thread; a pass that has already passed its sendRunning
     * check still runs to its end. Dropping the reference makes the next start create a new
     * thread.
     */
    private void stopSendThread() {
        sendRunning = false;
        if (sendThread != null) {
            if (sendThread.isAlive())
                sendThread.interrupt();
            sendThread = null;
        }
    }

    /**
     * Requests the public account list at most once while Variables.isLoadingA is set; no code in
     * this class resets that flag.
     */
    private static void fetchAccountInfo() {
        if (!Variables.isLoadingA) {
            Variables.isLoadingA = true;
            ServiceProvider.getPublicAccounts(new ChatSessionContentFragment.GetAccountResponse(), 1, 200, false);
        }
    }

    /**
     * Connects synchronously on the caller's thread; it is called from the timer thread and from a
     * background task. The cold-start request and the account fetch follow only when the connect
     * leaves TalkManager.connected true.
     */
    static void connectTalk() {
        TalkManager tm = com.meltavex.camera.android.network.talk.TalkManager.INSTANCE;
        // 连接Node
        tm.connect();
        if (TalkManager.connected) {
            sendSessionCountMessage();
            fetchAccountInfo();
        }
    }

    /**
     * Runs releaseTalk on a background task and returns at once.
     */
    static void disconnectTalk() {
        new NewsPushService$2().execute(new Void[0]);
    }

    /**
     * Runs connectTalk on a background task and does not disconnect first.
     */
    static void reconnectTalk() {
        new NewsPushService$1().execute(new Void[0]);
    }

    static void releaseTalk() {
        com.meltavex.camera.android.network.talk.TalkManager tm = com.meltavex.camera.android.network.talk.TalkManager.INSTANCE;
        tm.disconnect();
    }

    /**
     * Synchronized, so two connects cannot both pass the check together. When the local store
     * holds zero sessions and no refresh is flagged, it sets the flag and sends a cold-start
     * request for the latest messages. With a count of 5, for example, nothing is sent.
     */
    private static synchronized void sendSessionCountMessage() {

        final int COUNT = BaseTalkDao.getTotalSessionCount();
        new StringBuilder("snMessage() is executed--count ").append(COUNT);
        if (!Variables.isRefreshing && COUNT == 0) {
            Variables.isRefreshing = true;
            IqNodeMessage message = new IqNodeMessage(LatestUserMsg.buildColdStartRequest(), new LatestUserMsg());
            message.send();
        }
    }

    private void initVariables() {
        Variables.init(getApplicationContext());
        com.meltavex.camera.android.utils.Methods.loadAccountInfo(this);
    }

    @Override
    public void onTrimMemory(int level) {

        new StringBuilder("onTrimMemory ").append(level);
        super.onTrimMemory(level);
    }
}
