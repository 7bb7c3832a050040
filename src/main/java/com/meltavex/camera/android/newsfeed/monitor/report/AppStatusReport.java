/*
 * Tracks ad-driven app downloads, installs, activity, clicks and views, and sends a report URL for
 * each to a server, most of them through one queue. Report methods build a signed query, persist
 * it in ReportList and put it on the static sendQueue, which one looping task drains through send;
 * a zero response marks the rows sent, another code deletes them, and an exception re-queues the
 * report up to 30 times. Status tables record each downloaded package, an install report moves it
 * from 1001 to 1002 and an activity report deletes it, and the in-memory lists of packages
 * awaiting activity are rebuilt from those tables at start-up. Database work runs as small
 * Runnables on a shared cached thread pool.
 */
package com.meltavex.camera.android.newsfeed.monitor.report;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.monitor.dao.AppStatusDaoHelper;
import com.meltavex.camera.android.newsfeed.monitor.utils.AppInfo;
import com.meltavex.camera.android.newsfeed.monitor.utils.DataProcessUtils;
import com.meltavex.camera.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.camera.android.newsfeed.monitor.utils.HttpUtils;
import com.meltavex.camera.android.newsfeed.monitor.utils.MCUtils;
import com.meltavex.camera.android.newsfeed.monitor.utils.SecureKit;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Singleton: getInstance builds it once with the first context given, and later contexts are
 * ignored.
 */
public class AppStatusReport {
    private static final String TAG = "AppStatusReport";

    /**
     * After a failure send increments retryCount and re-queues while it is at most 30, so one
     * report is tried at most 31 times in a run.
     */
    private static int maxRetryCount = 30;

    /*
     * Encoded report addresses for app center apps (location type 3002)
     */
    private static final String appCenterDownloadUrl = "aHR0cDovL3dhbGwuYWRiYy5yZW5yZW4uY29tL2F3L3JlcG9ydC9kb3dubG9hZA==";
    private static final String appCenterActivityUrl = "aHR0cDovL3dhbGwuYWRiYy5yZW5yZW4uY29tL2F3L3JlcG9ydC9hY3RpdmF0ZQ==";
    private static final String appCenterInstallUrl = "aHR0cDovL3dhbGwuYWRiYy5yZW5yZW4uY29tL2F3L3JlcG9ydC9zZXR1cA==";

    /*
     * Encoded report addresses for newsfeed apps (location type 3001)
     */
    private static final String feedDownloadUrl = "aHR0cDovL21vYi5qZWJlLnJlbnJlbi5jb20vZmVlZGFkL2Rvd25sb2Fk";
    private static final String feedInstallUrl = "aHR0cDovL21vYi5qZWJlLnJlbnJlbi5jb20vZmVlZGFkL3NldHVw";
    private static final String feedActivityUrl = "aHR0cDovL21vYi5qZWJlLnJlbnJlbi5jb20vZmVlZGFkL2FjdGl2YXRl";
    private static final String feedClickUrl = "aHR0cDovL21vYi5qZWJlLnJlbnJlbi5jb20vZmVlZGFkL2NsaWNrZWQ=";
    private static final String feedViewUrl = "aHR0cDovL21vYi5qZWJlLnJlbnJlbi5jb20vZmVlZGFkL2V4cG9zZWQ=";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AppStatusReport instance = null;

    /**
     * Context from the first getInstance call; used for running-package lookups and by the gather
     * task.
     */
    Context mContext;

    // package names whose activity still has to be reported
    List<String> needActivityAppList;
    // key: package name, value: location type of the package (3001 newsfeed, 3002 app center)
    HashMap<String, Integer> packageTypes;
    /**
     * Packages known to have after-download records, each mapped to 3003; filled by $2 and
     * reportInstalledAfter and emptied by $15.
     */
    HashMap<String, Integer> installAfterPackages;

    // 发送Report请求的异步队列
    static BlockingQueue<AppStatusReport$SendQueueInfo> sendQueue = null;
    /**
     * Both are static and created only when null, so any later instance shares them; the cached
     * pool adds threads as needed, so submitted tasks run concurrently in no fixed order.
     */
    static ExecutorService executor = null;

    /**
     * Helper created with report_info; every Runnable reaches the tables through this field.
     */
    AppStatusDaoHelper daoHelper = null;

    /**
     * Submitted once by the constructor; its endless loop holds one pool thread for the life of
     * the process.
     */
    private Runnable sendTask = new AppStatusReport$1(this);

    private AppStatusReport(Context appContext) {
        mContext = appContext;
        if (sendQueue == null) {
            sendQueue = new LinkedBlockingQueue<AppStatusReport$SendQueueInfo>();
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // The send loop starts before daoHelper is set, but it waits in take until something is
        // queued.
        executor.submit(sendTask);

        daoHelper = new AppStatusDaoHelper(mContext, "report_info");
        // The queue is cleared before $8 refills it, and the activity collections exist before $2
        // fills them; after that the three loads run concurrently on the pool.
        reloadSendQueue();
        initNeedActivityAppList();
        initWifiDownloadAppList2();
    }

    /**
     * Creates the three collections on the calling thread so they are usable at once, then submits
     * $2 to fill them from the status tables.
     */
    private void initNeedActivityAppList() {
        Methods.logInfo("AppStatusLog", " initNeedActivityAppList called...");
        needActivityAppList = new ArrayList<String>();
        packageTypes = new HashMap<String, Integer>();
        installAfterPackages = new HashMap<String, Integer>();
        Runnable initNeedActivityAppListTask = new AppStatusReport$2(this);
        executor.submit(initNeedActivityAppListTask);
    }

    private void reloadSendQueue() {
        // Drops anything already in memory; $8 then refills the queue from ReportList rows still
        // at 2002.
        sendQueue.clear();

        Runnable getSQLiteReportRecordTask = new AppStatusReport$8(this);
        executor.submit(getSQLiteReportRecordTask);

    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer one from each building an instance.
     */
    public static AppStatusReport getInstance(Context context) {
        if (instance == null) {
            synchronized (AppStatusReport.class) {
                if (instance == null) {
                    instance = new AppStatusReport(context);
                }
            }
        }
        return instance;
    }

    public final void startGatherInfo() {
        Runnable startGatherInfoTask = new AppStatusReport$12(this);
        executor.submit(startGatherInfoTask);
    }

    /*
     * Called once a package is installed.
     */
    public final void onPackageInstalled(int locationType, String packageName) {
        // Adds the package to the activity state at once so later tasks can see it, then starts
        // both install paths: after-download reports through reportInstalledAfter and the
        // stored-record reports through $6. Installing the same package twice adds it to
        // needActivityAppList twice.
        Methods.logInfo("AppStatusLog", "AppStatusReport Report Installed... " + packageName);
        needActivityAppList.add(packageName);
        packageTypes.put(packageName, locationType);
        reportInstalledAfter(packageName);
        Runnable onPackageInstalledTask = new AppStatusReport$6(this, packageName, locationType);
        executor.submit(onPackageInstalledTask);

    }

    /**
     * Queues a newsfeed click report, type 3001 and action 4004, with click_pos added to the
     * common parameters; packageName is empty, so a successful send changes no package state.
     */
    public final void reportClick(String adID, String appID, int cardPosition, int clickPosition) {
        HashMap<String, String> params = buildReportParams(adID, appID, cardPosition,
                String.valueOf(Variables.user_id));
        params.put("click_pos", String.valueOf(clickPosition));
        String query = mapToQuery(params);
        String url = getReportUrl(3001, 4004, query);
        if (url != null) {
            AppStatusReport$SendQueueInfo sqi = new AppStatusReport$SendQueueInfo(this);
            sqi.reportAction = 4004;
            sqi.reportUrl = url;
            sqi.packageName = "";
            sqi.retryCount = 0;
            try {
                // The save is only submitted to the pool, so it may finish after the report has
                // already been taken and sent.
                saveReportRecord(sqi, sqi.reportAction);
                sendQueue.put(sqi);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveNewsfeedAppStatus(final String adId, final String adAppId,
            final int cardPosition,
            final String packageName) {
        Runnable saveNewsfeedAppStatusTask = new AppStatusReport$4(this, adId, adAppId, cardPosition,
                packageName);
        executor.submit(saveNewsfeedAppStatusTask);
    }

    private void saveAppCenterStatus(final String adId, final String appId, final String devMode,
            final String ssnId, final String packageName) {
        Runnable saveAppCenterStatusTask = new AppStatusReport$3(this, adId, appId, ssnId, devMode,
                packageName);
        executor.submit(saveAppCenterStatusTask);
    }

    /**
     * Same as reportClick without click_pos, using action 4005.
     */
    public final void reportView(String adID, String appID, int cardPosition) {
        HashMap<String, String> params = buildReportParams(adID, appID, cardPosition,
                String.valueOf(Variables.user_id));

        String query = mapToQuery(params);
        String url = getReportUrl(3001, 4005, query);
        if (url != null) {
            AppStatusReport$SendQueueInfo sqi = new AppStatusReport$SendQueueInfo(this);
            sqi.reportAction = 4005;
            sqi.reportUrl = url;
            sqi.packageName = "";
            sqi.retryCount = 0;
            try {
                saveReportRecord(sqi, sqi.reportAction);
                sendQueue.put(sqi);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the newsfeed parameters shared by download, click and view: ids URL-encoded, sdk_ts
     * in whole seconds, and mc signed from that same timestamp. Example: 12,345,678 ms gives
     * sdk_ts 12345 and a signature over 12345.
     */
    private static HashMap<String, String> buildReportParams(String adId, String adAppId,
            int cardPosition, String userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        long currentTime = System.currentTimeMillis() / 1000;
        String signature = MCUtils.getSignature(currentTime);
        // The one-argument URLEncoder.encode uses the platform default charset.
        params.put("ad_id", URLEncoder.encode(adId));
        params.put("adappid", URLEncoder.encode(adAppId));
        params.put("app_id", URLEncoder.encode(String.valueOf(Variables.appid)));
        params.put("card_pos", String.valueOf(cardPosition));
        params.put("uid", URLEncoder.encode(userId));
        params.put("sdk_ts", String.valueOf(String.valueOf(currentTime)));
        params.put("mc", URLEncoder.encode(signature));
        return params;
    }

    /**
     * Records the download in NewsfeedAppStatus, which later install and activity reports read
     * back, and queues the newsfeed download report, 3001 and 4001, tied to the package so its
     * ReportList row carries the packagename.
     */
    public final void reportDownload(String adId, String adAppId, int cardPosition,
            String packageName) {
        new StringBuilder("newsfeed download report ").append(packageName);
        HashMap<String, String> params = buildReportParams(adId, adAppId, cardPosition,
                String.valueOf(Variables.user_id));

        saveNewsfeedAppStatus(adId, adAppId, cardPosition, packageName);
        String query = mapToQuery(params);
        String url = getReportUrl(3001, 4001, query);
        if (url != null) {
            AppStatusReport$SendQueueInfo sqi = new AppStatusReport$SendQueueInfo(this);
            sqi.reportAction = 4001;
            sqi.reportUrl = url;
            sqi.packageName = packageName;
            sqi.retryCount = 0;
            try {
                saveReportRecord(sqi, sqi.reportAction);
                sendQueue.put(sqi);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * AppCenter
     */
    public final void reportAppCenterDownload(String adId, String appId, String devMode,
            String ssnId,
            String packageName) {
        new StringBuilder("app center report download ").append(packageName);
        // App-center download: the parameters add ssn_id, unencoded dev_mode and a mid derived
        // from the ids, the device IMEI, the session id and the timestamp; the record goes to
        // AppCenterStatus and the 3002/4001 report is queued.
        HashMap<String, String> params = new HashMap<String, String>();
        long currentTime = System.currentTimeMillis() / 1000;
        String imei = DeviceInfoUtils.getImei();
        // mid and mc are both computed from the same currentTime that is sent as sdk_ts.
        String mid = SecureKit.createMid(adId, appId, imei, ssnId, currentTime);
        String signature = MCUtils.getSignature(currentTime);
        params.put("ad_id", URLEncoder.encode(adId));
        params.put("app_id", URLEncoder.encode(appId));
        params.put("sdk_ts", URLEncoder.encode(String.valueOf(currentTime)));
        params.put("mc", URLEncoder.encode(signature));
        params.put("ssn_id", URLEncoder.encode(ssnId));
        params.put("dev_mode", devMode);
        params.put("mid", URLEncoder.encode(mid));
        saveAppCenterStatus(adId, appId, devMode, ssnId, packageName);

        String query = mapToQuery(params);
        String url = getReportUrl(3002, 4001, query);
        if (url != null) {
            AppStatusReport$SendQueueInfo sqi = new AppStatusReport$SendQueueInfo(this);
            sqi.reportAction = 4001;
            sqi.reportUrl = url;
            sqi.packageName = packageName;
            sqi.retryCount = 0;
            try {
                saveReportRecord(sqi, sqi.reportAction);
                sendQueue.put(sqi);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private static HashMap<String, String> buildAppCenterParams(String adId, String appId,
            String devMode, String ssnId) {
        HashMap<String, String> params = new HashMap<String, String>();
        long currentTime = System.currentTimeMillis() / 1000;
        String mid = SecureKit.createMid(adId, appId, DeviceInfoUtils.getImei(), ssnId, currentTime);
        String signature = MCUtils.getSignature(currentTime);
        params.put("ad_id", URLEncoder.encode(adId));
        params.put("app_id", URLEncoder.encode(appId));
        params.put("sdk_ts", URLEncoder.encode(String.valueOf(currentTime)));
        params.put("mc", URLEncoder.encode(signature));
        params.put("ssn_id", URLEncoder.encode(ssnId));
        params.put("dev_mode", devMode);
        params.put("mid", URLEncoder.encode(mid));
        return params;
    }

    /*
     * type: 3001 newsfeed, 3002 app center.
     * reportAction: 4001 download, 4002 install, 4003 activity, 4004 click, 4005 view.
     */
    static String getReportUrl(int type, int reportAction, String query) {
        // Picks the stored address for the type and action, decodes it with SecureKit.decode, and
        // appends AppInfo's query string for the type followed by the caller's query. Unsupported
        // pairs, such as app center with 4004, return null, which each caller treats as nothing to
        // queue.
        String url = "";
        if (type == 3002) {
            switch (reportAction) {
                case 4001:
                    url = appCenterDownloadUrl;
                    break;
                case 4002:
                    url = appCenterInstallUrl;
                    break;
                case 4003:
                    url = appCenterActivityUrl;
                    break;
                default:
                    return null;
            }
        } else if (type == 3001) {
            switch (reportAction) {
                case 4001:
                    url = feedDownloadUrl;
                    break;
                case 4002:
                    url = feedInstallUrl;
                    break;
                case 4003:
                    url = feedActivityUrl;
                    break;
                case 4004:
                    url = feedClickUrl;
                    break;
                case 4005:
                    url = feedViewUrl;
                    break;
                default:
                    return null;
            }
        }

        url = new String(SecureKit.decode(url)) + "?" + AppInfo.getInstance().buildQueryString(type)
                + query;

        return url;
    }

    /**
     * Records the package in installAfterPackages and submits $14, which reports the install for
     * any after-download records of the package and otherwise does nothing.
     */
    private void reportInstalledAfter(String packageName) {
        Methods.logInfo("AppStatusLog", "InsertApp Report Installed After... " + packageName);
        installAfterPackages.put(packageName, 3003);
        Runnable reportInstalledAfterTask = new AppStatusReport$14(this, packageName);
        executor.submit(reportInstalledAfterTask);
    }

    private void saveAfterDownloadInfo(final String reportUrl, final String adId,
            final String adAppId,
            final String packageName) {
        Runnable saveAfterDownloadInfoTask = new AppStatusReport$13(this, adId, adAppId, reportUrl,
                packageName);
        executor.submit(saveAfterDownloadInfoTask);
    }

    /**
     * Sends the download report, spread code 4, directly through NewsfeedInsertUtil rather than
     * sendQueue, then stores the record so codes 5 and 6 can follow on install and activity.
     */
    public final void reportDownloadAfter(String reportUrl, String adId, String adAppId,
            final String packageName) {
        Methods.logInfo("AppStatusLog", "---AppStatusReport reportDownload After--- " + packageName);

        NewsfeedInsertUtil.reportFeedWithSpread(reportUrl, adId, adAppId, 4);

        saveAfterDownloadInfo(reportUrl, adId, adAppId, packageName);
    }

    /**
     * Returns one map per NewsfeedAfterAppStatus row of the package, ids URL-encoded under ad_id
     * and adappid and reporturl as stored; null when there is no database or no row, and the rows
     * read so far if reading fails.
     */
    final ArrayList<HashMap<String, String>> getAfterDownloadInfos(String packageName) {
        Cursor cursor = null;
        Methods.logInfo("AppStatusLog", "-----get download APP Info After----- " + packageName);
        ArrayList<HashMap<String, String>> afterDownloadAppInfos = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = daoHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        try {
            String[] columns = new String[] {
                    "ad_id", "ad_app_id", "appstatus", "reporturl"
            };
            String selectionStatement = "packagename=?";
            String[] selectionArgs = new String[] {
                    packageName
            };

            cursor = db.query(
                    "NewsfeedAfterAppStatus", columns,
                    selectionStatement, selectionArgs, null, null, null);
            Methods.logInfo("AppStatusLog", "Cursor count: " + cursor.getCount());
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }
            while (cursor != null && cursor.moveToNext()) {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("ad_id", URLEncoder.encode(cursor.getString(cursor
                        .getColumnIndex("ad_id"))));
                info.put("adappid", URLEncoder.encode(cursor.getString(cursor
                        .getColumnIndex("ad_app_id"))));
                info.put("app_id", URLEncoder.encode(String.valueOf(Variables.appid)));
                info.put("uid", URLEncoder.encode(String.valueOf(Variables.user_id)));
                info.put("reporturl", cursor.getString(cursor
                        .getColumnIndex("reporturl")));
                afterDownloadAppInfos.add(info);
            }
            Methods.logInfo("AppStatusLog", "return appInfos size: " + afterDownloadAppInfos.size());
            cursor.close();
            return afterDownloadAppInfos;
        } catch (Exception e) {
            Methods.logInfo("AppStatusLog",
                    "getNewsfeedAfterDownloadAppInfo Cursor Exception... " + e.toString());
            return afterDownloadAppInfos;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * For each NewsfeedAppStatus row of the package, rebuilds the newsfeed query from ad_id,
     * ad_app_id and card_pos with the current user and app ids. Each entry is only a query string;
     * $6 and $7 prepend the address through getReportUrl. Returns null when there is no database
     * or no row.
     */
    final ArrayList<String> getNewsfeedReportUrls(String packageName) {
        ArrayList<String> reportUrls = new ArrayList<String>();
        SQLiteDatabase db = daoHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.query(
                "NewsfeedAppStatus", new String[] {
                        "ad_id", "ad_app_id", "card_pos"
                }, "packagename=?",
                new String[] {
                        packageName
                }, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        while (cursor.moveToNext()) {
            /*
             * ad_id, adappid, app_id, card_pos, uid, sdk_ts, mc
             */
            HashMap<String, String> params = new HashMap<String, String>();
            String adId = cursor.getString(cursor.getColumnIndex("ad_id"));
            String adAppId = cursor.getString(cursor.getColumnIndex("ad_app_id"));
            String cardPosition = cursor.getString(cursor.getColumnIndex("card_pos"));
            // A fresh timestamp and signature are taken per row, so every query is signed when it
            // is built, not when the download happened.
            long currentTimer = System.currentTimeMillis() / 1000;
            String signature = MCUtils.getSignature(currentTimer);
            params.put("ad_id", URLEncoder.encode(adId));
            params.put("adappid", URLEncoder.encode(adAppId));
            params.put("app_id", URLEncoder.encode(String.valueOf(Variables.appid)));
            params.put("card_pos", URLEncoder.encode(cardPosition));
            params.put("uid", URLEncoder.encode(String.valueOf(Variables.user_id)));
            params.put("sdk_ts", URLEncoder.encode(String.valueOf(currentTimer)));
            params.put("mc", URLEncoder.encode(signature));
            reportUrls.add(mapToQuery(params));
        }
        cursor.close();
        return reportUrls;
    }

    /**
     * App-center version: for each AppCenterStatus row it rebuilds the query with a new timestamp,
     * mid and signature; dev_mode is added unencoded. Returns null when there is no database or no
     * row.
     */
    private ArrayList<String> getAppCenterReportUrls(String packageName) {
        ArrayList<String> reportUrls = new ArrayList<String>();
        SQLiteDatabase db = daoHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.query(
                "AppCenterStatus", new String[] {
                        "ad_id", "app_id", "ssn_id", "dev_mode"
                }, "packagename=?", new String[] {
                    packageName
                }, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        while (cursor.moveToNext()) {
            HashMap<String, String> params = new HashMap<String, String>();
            String adId = cursor.getString(cursor.getColumnIndex("ad_id"));
            String appId = cursor.getString(cursor.getColumnIndex("app_id"));
            String ssnId = cursor.getString(cursor.getColumnIndex("ssn_id"));
            String devMode = cursor.getString(cursor.getColumnIndex("dev_mode"));
            long currentTimer = System.currentTimeMillis() / 1000;
            String imei = DeviceInfoUtils.getImei();
            String mid = SecureKit.createMid(adId, appId, imei, ssnId, currentTimer);
            String signature = MCUtils.getSignature(currentTimer);
            params.put("ad_id", URLEncoder.encode(adId));
            params.put("app_id", URLEncoder.encode(appId));
            params.put("ssn_id", URLEncoder.encode(ssnId));
            params.put("sdk_ts", URLEncoder.encode(String.valueOf(currentTimer)));
            params.put("mid", URLEncoder.encode(mid));
            params.put("mc", URLEncoder.encode(signature));
            params.put("dev_mode", devMode);
            reportUrls.add(mapToQuery(params));
        }
        cursor.close();
        return reportUrls;
    }

    /**
     * Dispatches on the package's entry in packageTypes: 3002 reads AppCenterStatus and 3001
     * NewsfeedAppStatus; a package with no entry or with any other type gives null.
     */
    ArrayList<String> getReportUrlsByType(String packageName) {
        ArrayList<String> reportUrls = null;
        if (packageTypes.get(packageName) == null) {
            return null;
        }
        if (packageTypes.get(packageName) == 3002) {
            reportUrls = getAppCenterReportUrls(packageName);
        } else if (packageTypes.get(packageName) == 3001) {
            reportUrls = getNewsfeedReportUrls(packageName);
        }

        return reportUrls;
    }

    /**
     * Submits $15 and then $7; the pool may run them concurrently, so the after-download and
     * stored-record activity reports come in no fixed order. Passing 3000 reports every location
     * type.
     */
    public final void reportAppsByType(final int type) {
        reportAfterActivity();
        Runnable reportAppsByTypeTask = new AppStatusReport$7(this, type);
        executor.submit(reportAppsByTypeTask);
    }

    /**
     * Returns the running packages that are also awaiting activity. retainAll trims the list
     * DeviceInfoUtils returns, so needActivityAppList is left unchanged; example: running [a, b,
     * c] with awaiting [b, d] gives [b].
     */
    public final List<String> getNeedActivityAppList() {
        Methods.logInfo("AppStatusLog", "--- needActivityAppList ---\n");
        if (Methods.logEnabled) {
            for (int i = 0; i < needActivityAppList.size(); i++) {
                Methods.logInfo("AppStatusLog", " ->" + needActivityAppList.get(i));
            }
        }
        List<String> apps = DeviceInfoUtils.getRunningPackageNames(mContext);
        apps.retainAll(needActivityAppList);
        return apps;
    }

    private void reportAfterActivity() {
        Runnable reportAppAfterActivityTask = new AppStatusReport$15(this);
        executor.submit(reportAppAfterActivityTask);
    }

    /*
     * 更改应用状态，或删除对应表中该应用的记录
     */
    void updateStatus(final int type, final int reportAction, final String packageName) {
        // $11 runs later on the pool, in no fixed order with other submitted tasks.
        Runnable updateStatusTask = new AppStatusReport$11(this, type, reportAction, packageName);
        executor.submit(updateStatusTask);

    }

    /**
     * Stores the report in ReportList as not yet sent, 2002, on the pool; reloadSendQueue reads
     * those rows at the next start.
     */
    final void saveReportRecord(final AppStatusReport$SendQueueInfo sqi, final int reportAction) {
        Runnable saveReportRecordTask = new AppStatusReport$5(this, sqi, reportAction);
        executor.submit(saveReportRecordTask);
    }

    /**
     * Runs $9 on the pool to set the URL's ReportList rows to 2001.
     */
    private void markReportSent(final String sendedReportUrl) {
        Runnable markReportSentTask = new AppStatusReport$9(this, sendedReportUrl);
        executor.submit(markReportSentTask);
    }

    /**
     * Runs $10 on the pool to delete the URL's ReportList rows.
     */
    private void removeReport(final String sendedReportUrl) {
        Runnable removeReportTask = new AppStatusReport$10(this, sendedReportUrl);
        executor.submit(removeReportTask);
    }

    /**
     * Joins the entries as key=value pairs, each followed by &, in HashMap iteration order, then
     * cuts the last &. Example: {a=1, b=2} may give a=1&b=2 or b=2&a=1. Values are appended as
     * given, so callers encode them first.
     */
    static String mapToQuery(Map<String, String> map) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            query.append(String.format("%s=%s&", entry.getKey(), entry.getValue()));
        }
        return query.toString().substring(0, query.length() - 1);
    }

    /**
     * Blocks until a report is queued, then opens its URL. Code 0 marks the report sent and, for
     * action 4003, drops the package from needActivityAppList and packageTypes; any other code
     * deletes its ReportList rows without retry. A null stream is neither marked, removed nor
     * retried.
     */
    public final void send() throws InterruptedException {
        AppStatusReport$SendQueueInfo sendQueueInfo = sendQueue.take();
        try {
            InputStream stream = HttpUtils.openStream(sendQueueInfo.reportUrl);
            if (stream != null) {
                int ret = DataProcessUtils.parseResponseCode(stream);
                String.format("%s response code:%d", sendQueueInfo.reportUrl, ret);
                if (ret == 0) {
                    markReportSent(sendQueueInfo.reportUrl);
                    switch (sendQueueInfo.reportAction) {
                        case 4003:
                            needActivityAppList.remove(sendQueueInfo.packageName);
                            packageTypes.remove(sendQueueInfo.packageName);
                            break;
                        default:
                            break;
                    }
                } else {
                    removeReport(sendQueueInfo.reportUrl);
                }
            }
        } catch (Exception e) {
            // Example: the 31st failure raises retryCount to 31, above maxRetryCount, so the
            // report leaves the queue; its ReportList row stays at 2002 and comes back after the
            // next restart. Re-queued reports go to the tail, behind newer ones.
            sendQueueInfo.retryCount++;
            if (sendQueueInfo.retryCount <= maxRetryCount) {
                sendQueue.put(sendQueueInfo);
            }
            e.printStackTrace();
        }
    }

    /**
     * 保存等待 wifi 下载的应用信息
     */
    public final void storeWaitWifi(final String userId, final String adId, final String adAppId,
            final String appname,
            final String downloadUrl, final String reportUrl, final int cardPosition,
            final boolean isNew) {
        // Saves the waiting app on the pool; the arguments are reordered to match $16's
        // constructor.
        Runnable storeWaitWifiTask = new AppStatusReport$16(this, appname, userId, adId, adAppId,
                downloadUrl, isNew, cardPosition, reportUrl);
        executor.submit(storeWaitWifiTask);
    }

    /**
     * 读取当前用户缓存的待下载信息
     */
    final ArrayList<AppStatusReport$AppWaitWifi> loadWaitWifiList() {
        // Reads the current user's waiting apps into AppWaitWifi objects; returns null when there
        // is no database or no row, and the objects read so far if reading fails.
        ArrayList<AppStatusReport$AppWaitWifi> appWList = new ArrayList<AppStatusReport$AppWaitWifi>();
        SQLiteDatabase db = daoHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "AppDownloadWaitWifiList", null,
                    "user_id=?", new String[] {
                        String.valueOf(Variables.user_id)
                    }, null, null, null);
            Methods.logInfo("AppStatusLog", "-----get download cursor count ----- " + cursor.getCount());
            if (cursor.getCount() == 0) {
                // The finally block still closes the cursor on this early return.
                return null;
            }
            while (cursor != null && cursor.moveToNext()) {
                AppStatusReport$AppWaitWifi appWaitWifi = new AppStatusReport$AppWaitWifi(this);
                cursor.getString(cursor.getColumnIndex("user_id"));
                String adId = cursor.getString(cursor.getColumnIndex("ad_id")),
                        adAppId = cursor.getString(cursor.getColumnIndex("ad_app_id")),
                        appname = cursor.getString(cursor.getColumnIndex("appname")),
                        appdownloadurl = cursor.getString(cursor.getColumnIndex("appdownloadurl"));
                int cardPosition = cursor.getInt(cursor.getColumnIndex("cardposition")),
                        isNew = cursor.getInt(cursor.getColumnIndex("isnewapp"));
                String reportUrl = cursor.getString(cursor.getColumnIndex("reporturl"));

                appWaitWifi.adId = adId;
                appWaitWifi.adAppId = adAppId;
                appWaitWifi.appName = appname;
                appWaitWifi.downloadUrl = appdownloadurl;
                appWaitWifi.cardPosition = cardPosition;
                // Stored as 1 or 0 by $16, so any positive value reads as true.
                appWaitWifi.isNew = isNew > 0;
                appWaitWifi.reportUrl = reportUrl;

                appWList.add(appWaitWifi);
            }
        } catch (Exception e) {
            Methods.logInfo("AppStatusLog", "get2DownloadList Cursor Exception... " + e.toString());
            return appWList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return appWList;
    }

    /**
     * For each waiting app, finds the package from the trimmed app name; an installed one has its
     * wait rows removed and is skipped, and the rest start downloading through
     * NewsfeedInsertUtil.startDownloadNoJudge. A null or empty list does nothing.
     */
    void add2DownloadList(ArrayList<AppStatusReport$AppWaitWifi> appWList) {
        if (appWList != null && appWList.size() > 0) {
            Methods.logInfo("AppStatusLog",
                    "---------------------->add2DownloadList size: " + appWList.size());
            for (AppStatusReport$AppWaitWifi appWaitWifi : appWList) {
                String appName = appWaitWifi.appName;
                String packageName = DeviceInfoUtils.getPackageNameByAppName(appName.trim());
                if (Methods.isPackageInstalled(Methods.getApplication(), packageName)) {
                    removeWaitWifi(appWaitWifi.appName);
                    continue;
                }
                NewsfeedInsertUtil.startDownloadNoJudge(appWaitWifi.appName, appWaitWifi.downloadUrl,
                        appWaitWifi.adId, appWaitWifi.cardPosition, appWaitWifi.adAppId,
                        appWaitWifi.reportUrl, appWaitWifi.isNew);
            }

        }
    }

    private static boolean isAppInstalled(String appName) {
        return Methods.isPackageInstalled(Methods.getApplication(),
                DeviceInfoUtils.getPackageNameByAppName(appName.trim()));
    }

    /**
     * Deletes, on the pool, every wait-list row with this app name.
     */
    public final void removeWaitWifi(final String appName) {
        Runnable removeWaitWifiTask = new AppStatusReport$17(this, appName);
        executor.submit(removeWaitWifiTask);
    }

    /**
     * wifi 可用时开始下载等待 wifi 的应用
     */
    private void initWifiDownloadAppList2() {
        Methods.logInfo("AppStatusLog", "initWifiDownloadAppList() called...");
        // Only when Wi-Fi is active at construction; initAllDownloadAppList2 runs the same load
        // without this check.
        if (Methods.isWifiActive(RenrenApplication.getContext())) {
            Runnable add2DownloadListTask = new AppStatusReport$18(this);
            executor.submit(add2DownloadListTask);
        }
    }

    /**
     * 开始下载所有等待 wifi 的应用
     */
    public final void initAllDownloadAppList2() {
        Methods.logInfo("AppStatusLog", "initAllDownloadAppList() called...");
        Runnable add2DownloadListTask = new AppStatusReport$19(this);
        executor.submit(add2DownloadListTask);

    }
}
