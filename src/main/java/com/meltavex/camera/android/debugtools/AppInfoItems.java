/*
 * Builds the rows of a debug screen that shows application facts. create reads the string array
 * app_info_items and makes one DebugInfoItem per entry, tagged with that entry's text. Each row's
 * value is chosen by the entry's 1-based position in the array, so the order of the resource array
 * decides which value each row shows, and entries past position 11 get a tag but no value. Items
 * are appended to the items list inherited from DebugInfoItems. init runs the same loop on an
 * existing instance and adds to items rather than replacing them.
 */
package com.meltavex.camera.android.debugtools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.utils.Config;
import com.meltavex.camera.android.service.ServiceProvider;

public class AppInfoItems extends DebugInfoItems {
    /**
     * Position of each row in app_info_items, counted from 1; the loops compare their index
     * against these, so reordering the array changes which value a row receives.
     */
    private static int ITEM_VERSION = 1;
    private static int ITEM_APP_NAME = 2;
    private static int ITEM_FLAG = 3;
    private static int ITEM_TEST_TEXT = 4;
    private static int ITEM_SERVER_A = 5;
    private static int ITEM_TALK = 6;
    private static int ITEM_SERVER_B = 7;
    private static int ITEM_SERVER_C = 8;
    private static int ITEM_SERVER_D = 9;
    private static int ITEM_VIDEO_UPLOAD = 10;
    private static int ITEM_SERVER_E = 11;
    private static String APP_INFO_TAG = "appinfo";
    /**
     * Supplies the Context used for package and app-name lookups, while the tag array itself is
     * read through the application-wide context.
     */
    private DebugManager debugManager;
    
    private AppInfoItems(DebugManager debugManager) {
        this.debugManager = debugManager;
    }
    
    /**
     * The constructor is private, so instances come only from here. Example: with a three-entry
     * array, rows 1 to 3 get the version name, the app name and the from-id flag, in that order.
     */
    public static AppInfoItems create(DebugManager debugManager) {
        PackageManager packageManager;
        PackageInfo packageInfo;
        String versionName;
        String appName;
        
        AppInfoItems appInfoItems = new AppInfoItems(debugManager);
        Context context = RenrenApplication.getContext();
        Resources resources = context.getResources();
        // The array length decides how many items are made; an empty array yields an instance with
        // nothing added.
        String[] items = resources.getStringArray(R.array.app_info_items);
        // i starts at 1 so it lines up with the ITEM_* constants, while items[i - 1] still reads
        // the array from index 0.
        for(int i = 1; i <= items.length; i++) {
            DebugInfoItem item = new DebugInfoItem();
            item.setTag(items[i - 1]);
            if (i == ITEM_VERSION) {
                packageManager = appInfoItems.debugManager.getContext().getPackageManager();
                packageInfo = null;
                try {
                    // Flags 0 asks only for basic package data, which is enough for versionName.
                    packageInfo = packageManager.getPackageInfo(appInfoItems.debugManager.getContext().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                versionName = packageInfo.versionName;
                item.put(DebugInfoItem$KEY.COMMENT, versionName);
            }else if (i == ITEM_APP_NAME) {
                appName = appInfoItems.debugManager.getContext().getResources().getString(R.string.app_name);
                item.put(DebugInfoItem$KEY.COMMENT, appName);
            }else if (i == ITEM_FLAG) {
                // The from-id is passed through String.valueOf so it is stored as text under
                // COMMENT like the other rows.
                item.put(DebugInfoItem$KEY.COMMENT, String.valueOf(AppConfig.getFromId()));
            }else if (i == ITEM_TEST_TEXT) {
                item.put(DebugInfoItem$KEY.COMMENT, "测试文案");
            }else if (i == ITEM_SERVER_A) {
                item.put(DebugInfoItem$KEY.COMMENT, ServiceProvider.getServerAddress());
            }else if (i == ITEM_SERVER_B) {
                item.put(DebugInfoItem$KEY.COMMENT, ServiceProvider.getSecondServerAddress());
            }else if (i == ITEM_SERVER_C) {
                item.put(DebugInfoItem$KEY.COMMENT, ServiceProvider.getThirdServerAddress());
            }else if (i == ITEM_SERVER_D) {
                item.put(DebugInfoItem$KEY.COMMENT, ServiceProvider.getFourthServerAddress());
            }else if (i == ITEM_TALK) {
                // The talk row stores the host and two ports under separate keys instead of
                // COMMENT, and setType marks it TALK so it can be told apart from plain text rows.
                item.put(DebugInfoItem$KEY.TALK_HOST, Config.host);
                item.put(DebugInfoItem$KEY.TALK_HTTP_PORT, Config.httpPort);
                item.put(DebugInfoItem$KEY.TALK_SOCKET_PORT, Config.socketPort);
                item.setType(DebugInfoItem$TYPE.TALK);
            }else if (i == ITEM_VIDEO_UPLOAD) {
                item.put(DebugInfoItem$KEY.COMMENT, ServiceProvider.getVideoUploadServer());
            }else if (i == ITEM_SERVER_E) {
                item.put(DebugInfoItem$KEY.COMMENT, AppConfig.getRev());
            }
            // Every entry gets an item, even one with no matching branch, so the list keeps the
            // same length and order as the resource array.
            appInfoItems.items.add(item);
        }
        return appInfoItems;
    }
    
    /**
     * Fills this instance's items with the same rows that create builds, using this.debugManager
     * directly; calling it on an instance that create has already filled appends a second set.
     */
    private void init() {
        PackageManager packageManager;
        PackageInfo packageInfo;
        String versionName;
        String appName;
        
        Context context = RenrenApplication.getContext();
        Resources resources = context.getResources();
        String[] items = resources.getStringArray(R.array.app_info_items);
        for(int i = 1; i <= items.length; i++) {
            DebugInfoItem item = new DebugInfoItem();
            item.setTag(items[i - 1]);
            if (i == ITEM_VERSION) {
                packageManager = debugManager.getContext().getPackageManager();
                packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(debugManager.getContext().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                versionName = packageInfo.versionName;
                item.put(DebugInfoItem$KEY.COMMENT, versionName);
            }else if (i == ITEM_APP_NAME) {
                appName = debugManager.getContext().getResources().getString(R.string.app_name);
                item.put(DebugInfoItem$KEY.COMMENT, appName);
            }else if (i == ITEM_FLAG) {
                item.put(DebugInfoItem$KEY.COMMENT, String.valueOf(AppConfig.getFromId()));
            }else if (i == ITEM_TEST_TEXT) {
                item.put(DebugInfoItem$KEY.COMMENT, "测试文案");
            }else if (i == ITEM_SERVER_A) {
                item.put(DebugInfoItem$KEY.COMMENT, ServiceProvider.getServerAddress());
            }else if (i == ITEM_SERVER_B) {
                item.put(DebugInfoItem$KEY.COMMENT, ServiceProvider.getSecondServerAddress());
            }else if (i == ITEM_SERVER_C) {
                item.put(DebugInfoItem$KEY.COMMENT, ServiceProvider.getThirdServerAddress());
            }else if (i == ITEM_SERVER_D) {
                item.put(DebugInfoItem$KEY.COMMENT, ServiceProvider.getFourthServerAddress());
            }else if (i == ITEM_TALK) {
                item.put(DebugInfoItem$KEY.TALK_HOST, Config.host);
                item.put(DebugInfoItem$KEY.TALK_HTTP_PORT, Config.httpPort);
                item.put(DebugInfoItem$KEY.TALK_SOCKET_PORT, Config.socketPort);
                item.setType(DebugInfoItem$TYPE.TALK);
            }else if (i == ITEM_VIDEO_UPLOAD) {
                item.put(DebugInfoItem$KEY.COMMENT, ServiceProvider.getVideoUploadServer());
            }else if (i == ITEM_SERVER_E) {
                item.put(DebugInfoItem$KEY.COMMENT, AppConfig.getRev());
            }
            // Appends without clearing, so earlier items stay ahead of these.
            this.items.add(item);
        }
    }
}
