/*
 * Watches package-replaced broadcasts, and when the replaced package is this app, sends an
 * ACTION_AUTOSTARTER broadcast. Broadcasts for other packages or other actions are ignored.
 */
package com.meltavex.camera.android.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageReplacedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive( Context context, Intent intent ) {
        String sAction = intent.getAction();
        // This is null when no package is named, and then nothing is relayed.
        Uri broadcastData = intent.getData();
        String sComponent = null;
        if ( broadcastData != null ) {
            // For data "package:com.meltavex.camera.android" the scheme-specific part is the bare
            // package name.
            sComponent = broadcastData.getSchemeSpecificPart();
        }
        // 已替换本应用
        if ( sAction != null && sComponent != null && sAction.equals( "android.intent.action.PACKAGE_REPLACED" )
                && sComponent.equals( "com.meltavex.camera.android" ) ) {
        	// The broadcast carries no data, only the action.
        	context.sendBroadcast( new Intent( "com.meltavex.camera.android.ACTION_AUTOSTARTER" ) );
        }
    }
}
