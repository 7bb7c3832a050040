/*
 * Listens for package-added broadcasts for the detail activity, re-checks whether the advertised
 * app is installed, and if it is, relabels the action button "打开" on the UI thread.
 */
package com.meltavex.camera.android.newsfeed.insert.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.utils.Methods;

class IntegralVideoAppDetailActivity$AppInstallReceiver extends BroadcastReceiver {
    final IntegralVideoAppDetailActivity activity;

    IntegralVideoAppDetailActivity$AppInstallReceiver(IntegralVideoAppDetailActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	if (intent != null) {
	    // Package broadcasts carry a "package:<name>" URI, so dropping the first 8 characters
	    // leaves the bare package name, which is only logged.
	    String pkName = intent.getDataString().substring(8);
	    Methods.logInfo("marion", "AppInstallReceiver ---> "
		    + pkName);
	    activity.refreshInstalledState();
	    if (activity.installed) {
		// The button is changed on the UI thread because widgets may only be touched there.
		activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
			activity.actionButton.setText("打开");
		    }
		});
	    }
	}
    }
}
