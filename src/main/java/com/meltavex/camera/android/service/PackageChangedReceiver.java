/*
 * Reacts to package broadcasts. Each time, it resets the "multi_list_last_sync" value in the
 * "setting" preferences to 0. When a user id is set, it also deletes that user's external files
 * folder. For package-added broadcasts it then reports the package name from the intent data to
 * MonitorManager with the fixed codes 3001 and 4002. The static listener fields are only declared
 * here.
 */
package com.meltavex.camera.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.newsfeed.monitor.MonitorManager;
import com.meltavex.camera.android.setting.EmotionListAdapter;
import com.meltavex.camera.android.setting.SkinListAdapter;
import com.meltavex.camera.android.ui.emotion.common.EmotionComponent$EmotionDownloadListener;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.FileUtils;

import java.io.File;

public final class PackageChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageChangedReceiver";
    public static String packageName;

    public static EmotionListAdapter.EmotionDownloadApkListener emotionDownloadApkListener;

    private static SkinListAdapter.EmotionDownloadApkListener skinDownloadApkListener;

    private static EmotionComponent$EmotionDownloadListener emotionDownloadListener;

    @SuppressWarnings("unused")
    private static void reportInstalledPackage( String packageAndName ) {
        // Data such as "package:com.example.app" splits into two parts, and the second part is the
        // package name; any other number of parts sends no report.
        String[] temp = packageAndName.split( ":" );
        if ( temp.length == 2 ) {
            String packageName = temp[1];
            MonitorManager.create( RenrenApplication.getContext() )
            		.reportWithPackage( 3001, 4002, packageName );
        }
    }

    @Override
    public final void onReceive( Context context, Intent intent ) {
        // Zero marks the list as never synced. commit writes synchronously on the receiver's
        // thread.
        context.getSharedPreferences( "setting", 0 ).edit().putLong( "multi_list_last_sync", ( long ) 0 ).commit();
        // A user id of 0 means no user, so the folder deletion and the report both need a nonzero
        // id.
        if ( Variables.user_id != 0 ) {
            // For user id 42 the folder is "/42/" under the app's external files directory, which
            // is null when external storage is unavailable.
            File f = context.getExternalFilesDir( "/" + Variables.user_id + "/" );
            if ( f != null ) {
            	FileUtils.deleteDir( f );
            }

            if ( intent.getAction().equals( Intent.ACTION_PACKAGE_ADDED ) ) {
                // Same split as reportInstalledPackage, applied to the broadcast's data string.
                String[] temp = intent.getDataString().split( ":" );
                if ( temp.length == 2 ) {
                    String packageName = temp[1];
                    MonitorManager.create( RenrenApplication.getContext() )
                    		.reportWithPackage( 3001, 4002, packageName );
                }
            }
            intent.getAction().equals( Intent.ACTION_PACKAGE_REMOVED );
        }
    }

}
