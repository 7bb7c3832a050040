/*
 * Collects the identifiers for one feed, app-center or picture ad and forwards download, install,
 * activation, click and view reports to AppStatusReport. Callers first store identifiers with
 * setFreshParams, setAppCenterParams or setPicParams, then call reportClick, reportWithPackage or
 * dispatchReport. Those identifiers, plus the last package name and click position, stay in fields
 * across calls. flush asks AppStatusReport to start gathering info.
 */
package com.meltavex.camera.android.newsfeed.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.camera.android.newsfeed.monitor.report.AppStatusReport;
import com.meltavex.camera.android.utils.Methods;

public class MonitorManager {

    private static final String TAG = "MonitorManager";

    private static int ALL = 3000;

    private static int CLICK = 4004;

    private int clickPosition;

    private static int ACTION_REPORT = 4001;
    private static int ACTION_SAVE = 4002;
    private static int ACTION_ACTIVATED = 4003;
    private static int ACTION_EXPOSE = 4005;

    private static int TYPE_FRESH = 3001;
    private static int TYPE_APP_CENTER = 3002;
    private static int TYPE_PIC = 3003;

    private String freshNewsId;
    private String freshNewsUrl;
    private int freshNewsType;

    private String appCenterSsnId;
    private String appCenterAppId;
    private String appCenterDevMode;
    private String appCenterAdId;

    private String packageName;

    private String picAdId;
    private String picAdAppId;
    private String picPosition;

    private AppStatusReport statusReport;

    private MonitorManager(Context context) {
        statusReport = AppStatusReport.getInstance(context);
    }

    /**
     * Returns null for a null context, so callers must check the result before use.
     */
    public static MonitorManager create(Context context) {
        if (context == null) {
            return null;
        }
        return new MonitorManager(context);

    }

    public final void setAppCenterParams(String id, String ssnId, String appId, String mode) {
        this.appCenterAdId = id;
        this.appCenterAppId = appId;
        this.appCenterSsnId = ssnId;
        this.appCenterDevMode = mode;
    }

    public final void setPicParams(String adId, String appId, String position) {
        this.picAdId = adId;
        this.picAdAppId = appId;
        this.picPosition = position;
    }

    /**
     * The first argument becomes freshNewsId and the second freshNewsUrl; fresh download and click
     * reports need both non-empty, views only the first.
     */
    public final void setFreshParams(String url, String packageName, int type) {
        this.freshNewsId = url;
        this.freshNewsUrl = packageName;
        this.freshNewsType = type;
    }

    /**
     * Always dispatches as a fresh-feed click (part 3001, report 4004), after recording position
     * for AppStatusReport.reportClick.
     */
    public final void reportClick(int part, int type, int position) {
        this.clickPosition = position;
        dispatchReport(TYPE_FRESH, CLICK);
    }

    /**
     * For types 4001, 4002 and 3003 an empty pkgName ends the call without reporting; for other
     * types packageName keeps whatever an earlier call stored.
     */
    public final void reportWithPackage(int part, int type, String pkgName) {
        if (type == 4002 || type == 4001 || type == 3003) {
            if (TextUtils.isEmpty(pkgName)) {
                // no package name to report with
                return;
            } else {
                this.packageName = pkgName;
            }
        }
        dispatchReport(part, type);
    }

    public final void flush() {
        statusReport.startGatherInfo();
    }

    public final void dispatchReport(int part, int report) {
        // Case values are literals equal to the ACTION_ constants and CLICK, and part codes match
        // TYPE_FRESH, TYPE_APP_CENTER and TYPE_PIC; any other report code does nothing.
        switch (report) {
            case 4001:// ACTION_REPORT:
                // Each part needs its own identifiers set first; if any is empty the report is
                // logged and dropped, and an unknown part is ignored.
                if (part == 3002) {// TYPE_APP_CENTER:
                    if (TextUtils.isEmpty(appCenterAdId) || TextUtils.isEmpty(appCenterAppId)
                            || TextUtils.isEmpty(appCenterDevMode) || TextUtils.isEmpty(appCenterSsnId)) {
                        Methods.logInfo("reporter", "应用中心汇报参数设置错误");
                    } else {
                        statusReport.reportAppCenterDownload(appCenterAdId, appCenterAppId, appCenterDevMode,
                                appCenterSsnId, packageName);
                    }
                } else if (part == 3001) {// TYPE_FRESH
                    if (TextUtils.isEmpty(freshNewsId) || TextUtils.isEmpty(freshNewsUrl)) {
                        Methods.logInfo("reporter", "新鲜事汇报参数设置错误");
                    } else {
                        statusReport.reportDownload(freshNewsId, freshNewsUrl, freshNewsType, packageName);
                    }
                } else if (part == 3003) {// TYPE_PIC
                    if (TextUtils.isEmpty(picAdId) || TextUtils.isEmpty(picAdAppId)) {
                        Methods.logInfo("reporter", "大小图汇报参数设置错误");
                    } else {
                        statusReport.reportDownloadAfter(picPosition, picAdId, picAdAppId, packageName);
                    }
                }
                break;
            case 4002:// ACTION_SAVE:
                // Install reports pass the part through with the stored package name, with no
                // identifier check.
                statusReport.onPackageInstalled(part, packageName);
                break;
            case 4003:// ACTION_ACTIVATED:
                Methods.logInfo("reporter", "---report ACTIVITIED---");
                // Activation reports use only the part code.
                statusReport.reportAppsByType(part);
                break;
            case 4004:// CLICK:
                if (part == 3001 && !TextUtils.isEmpty(freshNewsId) && !TextUtils.isEmpty(freshNewsUrl)) {
                    statusReport.reportClick(freshNewsId, freshNewsUrl, freshNewsType, clickPosition);
                }
                break;
            case 4005://ACTION_EXPOSE
                // Views need only freshNewsId; freshNewsUrl may be empty.
                if (part == 3001 && !TextUtils.isEmpty(freshNewsId)){
                    statusReport.reportView(freshNewsId, freshNewsUrl, freshNewsType);
                }
        }
    }

}
