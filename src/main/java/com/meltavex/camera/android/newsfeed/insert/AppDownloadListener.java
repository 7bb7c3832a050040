/*
 * Handles download events for newsfeed-insert apps. onStart records the network type, and onFailed
 * posts a failure notification whose text depends on that type. onFailedWithMessage turns the
 * finished file into an APK and opens the system installer. For AppDownloadInfo downloads it also
 * reports the result through MonitorManager, using the package name read from the APK. It then
 * cancels the download's notification. networkType stays 0 until onStart has run.
 */
package com.meltavex.camera.android.newsfeed.insert;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.downloadWithNotify.DownloadBaseInfo;
import com.meltavex.camera.android.downloadWithNotify.onProgressDownloadListener;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.newsfeed.insert.model.AppDownloadInfo;
import com.meltavex.camera.android.newsfeed.monitor.MonitorManager;
import com.meltavex.camera.android.newsfeed.monitor.report.AppStatusReport;
import com.meltavex.camera.android.notificationManager.NotificationHelper;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;

public class AppDownloadListener extends onProgressDownloadListener {
    private static final String TAG = "NewsfeedAppDownloadListener";
    private Context mContext;
    /**
     * Set by onStart; only the value 1 changes which failure text onFailed shows.
     */
    private int networkType = 0;
    private SharedPreferences prefs;

	public AppDownloadListener(Context context, int notificationID) {
        super(context, notificationID);
        mContext = context;
        prefs = mContext.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
    }
    private void showNotification(String text1, String text2) {
        NotificationHelper notificationHelper = 
        	new NotificationHelper(this.mContext);
        String text3 = this.mContext.getResources().getString(R.string.network_notices_menu);
        Intent intent = new Intent();
        int flags = 257;
        // Uses the listener's own notificationId, the same id that onFailedWithMessage cancels;
        // the Intent passed here carries no target.
        notificationHelper.showNotification(this.notificationId, R.drawable.app_icon, R.drawable.app_logo, text1, 
                text3, text2, true, false, intent, flags);
    }

    /**
     * Parses the archive at the given path and returns its package name, or an empty string when
     * the file can't be read as an APK.
     */
    private String getApkPackageName(String packageName) {
    	PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(packageName, 
    			PackageManager.GET_ACTIVITIES);
        if (info != null) {
        	return info.applicationInfo.packageName;
        }
    	return "";
    }

    @Override public final void onStart(DownloadBaseInfo info) {
        super.onStart(info);
        this.networkType = Methods.getNetworkType(this.mContext);
    }

    @Override public final void onFailed(DownloadBaseInfo info) {
    	if (info != null) {
    		Methods.logInfo("avery", "AppDownloadListener onFailed...");
            // networkType 1 selects one failure text; any other value selects the other.
            if (this.networkType == 1) {
            	showNotification(info.name, this.mContext.getResources().getString(R.string.newsfeed_bottom_floater_insert_network_download_tips6));
            } else {
            	showNotification(info.name, this.mContext.getResources().getString(R.string.newsfeed_bottom_floater_insert_network_download_tips4));
            }
            // Sets the shared NewsfeedInsertUtil.allowMobileDownload flag after each failure with
            // non-null info.
            NewsfeedInsertUtil.allowMobileDownload = true;
    	}
    }

    @Override public final void onFailedWithMessage(DownloadBaseInfo info, String path) {
    	if (info != null) {
	        Log.i(TAG, "onSuccess");
	        // A .tmp download is renamed to .apk after any existing .apk of that name is deleted;
	        // for example /sdcard/x.tmp becomes /sdcard/x.apk, and path is switched to the new
	        // name.
	        if (path.endsWith(".tmp")) {
	            File file = new File(path);
	            File apkFile = new File(path.substring(0, path.indexOf(".tmp")) + ".apk");
    			if (apkFile.exists())
    				apkFile.delete();
    			boolean result = file.renameTo(apkFile);
    			path = apkFile.getAbsolutePath();
    			Methods.logInfo("avery", "Download File Rename: " + result + " & Name --> " + path);
	        }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because mContext need not be an Activity, and Android requires
            // this flag to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(path)), 
            		"application/vnd.android.package-archive");
            this.mContext.startActivity(intent);  
            Methods.showToast(this.mContext
            		.getString(R.string.NewsfeedInsert_Navigation_install_tips), 
            		false);
            
            //report新鲜事监测
            if(info instanceof AppDownloadInfo){
            	// Package name read from the installed file, left empty if the file can't be
            	// parsed, is attached to the monitor report.
            	String pkgName = "";
            	PackageInfo apkInfo = mContext.getPackageManager().getPackageArchiveInfo(path, 
                		PackageManager.GET_ACTIVITIES);
                if (apkInfo != null) {
                	pkgName = apkInfo.applicationInfo.packageName;
                }
                
                AppDownloadInfo appinfo = (AppDownloadInfo)info;
    			// Removes this app, by name, from AppStatusReport's wait-Wi-Fi entries before
    			// reporting.
    			AppStatusReport.getInstance(RenrenApplication.getContext()).removeWaitWifi(appinfo.name);
    			// isPaused selects the report: pic params with codes 3003/4001, otherwise fresh
    			// params with 3001/4001.
    			if (appinfo.isPaused) {
    				Methods.logInfo("avery", "---AppDownload onSuccess New Good---" + appinfo.savePath);
        			MonitorManager snsManager = MonitorManager.create(mContext);
        			snsManager.setPicParams(appinfo.adId, appinfo.downloadUrl, appinfo.savePath);
        			snsManager.reportWithPackage(3003, 4001, pkgName);
    			}else{
    				Methods.logInfo("avery", "---AppDownload onSuccess Old ---");
        			MonitorManager snsManager = MonitorManager.create(mContext);
        			snsManager.setFreshParams(appinfo.adId, appinfo.downloadUrl, appinfo.downloadStatus);
        			snsManager.reportWithPackage(3001, 4001, pkgName);
    			}
    			
            }
            
            
            // Cancelled last, after the installer and the report, whenever info is non-null.
            this.notificationManager.cancel(this.notificationId);
    	}
    }
}
